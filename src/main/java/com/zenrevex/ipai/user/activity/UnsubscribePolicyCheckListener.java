/*
 * Responds to a change in the policy group by storing the checked button's label in the activity
 * and showing that button's explanation text.
 */
package com.zenrevex.ipai.user.activity;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.zenrevex.ipai.R;

class UnsubscribePolicyCheckListener implements RadioGroup.OnCheckedChangeListener {

    final UnsubscribePolicyActivity activity;

    UnsubscribePolicyCheckListener(UnsubscribePolicyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        int radioButtonId = radioGroup.getCheckedRadioButtonId();
        RadioButton radioButton = (RadioButton)activity.findViewById(radioButtonId);
        // If no button is checked, getCheckedRadioButtonId returns -1 and findViewById finds no
        // view, so the null check keeps the previous selectedPolicy.
        if (radioButton != null) {
            activity.selectedPolicy = radioButton.getText().toString();
        }
        // Dispatches on the group's checked id rather than the i argument. Both name the same
        // button after a normal check.
        switch (radioButtonId) {
            case R.id.rb_flexible:
                activity.showFlexibleView();
                break;
            case R.id.rb_relaxed:
                activity.showRelaxedView();
                break;
            case R.id.rb_medium:
                activity.showMediumView();
                break;
            case R.id.rb_strict:
                activity.showStrictView();
                break;
            // An id outside the four buttons, such as -1, changes no visibility.
            default:
                break;
        }
    }

}
