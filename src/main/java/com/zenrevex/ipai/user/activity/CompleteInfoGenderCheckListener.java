/*
 * Makes three separate checkable buttons behave as one exclusive gender choice. When one becomes
 * checked, all three labels are reset to the normal colour, the other two are unchecked, and the
 * checked button's label text is stored in selectedGender and drawn in the highlight colour.
 */
package com.zenrevex.ipai.user.activity;

import android.widget.CompoundButton;

import com.zenrevex.ipai.R;

class CompleteInfoGenderCheckListener implements CompoundButton.OnCheckedChangeListener {

    final CompleteInfoActivity activity;

    CompleteInfoGenderCheckListener(CompleteInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if (b) {// 只有一个回调会产生效果
            activity.manRadio.setTextColor(activity.getResources().getColor(R.color.lable_text_color));
            activity.womanRadio.setTextColor(activity.getResources().getColor(R.color.lable_text_color));
            activity.secrecyRadio.setTextColor(activity.getResources().getColor(R.color.lable_text_color));

            // Each button stays checked only if it is the one that fired. For example, a tap on
            // womanRadio leaves man and secrecy unchecked. Any callback caused by these unchecks
            // arrives with b false and is skipped by the outer if.
            activity.manRadio.setChecked(activity.manRadio == compoundButton);
            activity.womanRadio.setChecked(activity.womanRadio == compoundButton);
            activity.secrecyRadio.setChecked(activity.secrecyRadio == compoundButton);

            // Exactly one of the three is checked at this point, so only one branch runs and
            // selectedGender gets that button's visible text.
            if (activity.manRadio.isChecked()) {
                activity.selectedGender = activity.manRadio.getText().toString();
                activity.manRadio.setTextColor(activity.getResources().getColor(R.color.content_text_color));
            } else if (activity.womanRadio.isChecked()) {
                activity.selectedGender = activity.womanRadio.getText().toString();
                activity.womanRadio.setTextColor(activity.getResources().getColor(R.color.content_text_color));
            } else if (activity.secrecyRadio.isChecked()) {
                activity.selectedGender = activity.secrecyRadio.getText().toString();
                activity.secrecyRadio.setTextColor(activity.getResources().getColor(R.color.content_text_color));
            }
        }
    }
}
