/*
 * As soon as a button in the group is checked, its label text becomes the activity's sex value and
 * the activity finishes with that value, so a single tap both selects and returns.
 */
package com.zenrevex.ipai.user.activity;

import android.widget.RadioButton;
import android.widget.RadioGroup;

class SelecteSexCheckListener implements RadioGroup.OnCheckedChangeListener {

    final SelecteSexActivity activity;

    SelecteSexCheckListener(SelecteSexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        int radioButtonId = radioGroup.getCheckedRadioButtonId();
        RadioButton radioButton = (RadioButton) activity.findViewById(radioButtonId);
        activity.sex = radioButton.getText().toString();
        activity.defaultFinishWithSex(activity.sex);
    }
}
