/*
 * Recolors an input's underline as focus changes: darker `line_color` while focused,
 * `line_light_color` otherwise.
 */
package com.zenrevex.ipai.setting.activity;

import android.view.View;

import com.zenrevex.ipai.R;

class FeedbackFocusListener implements View.OnFocusChangeListener {
    final FeedbackActivity activity;
    final View line;
    FeedbackFocusListener(FeedbackActivity activity, View line) {
        this.activity = activity;
        this.line = line;
    }

    /**
     * Colors are looked up on each change through the activity's resources. The view argument is
     * ignored in favor of the stored line.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if(hasFocus){
            line.setBackgroundColor(activity.getResources().getColor(R.color.line_color));
        }else{
            line.setBackgroundColor(activity.getResources().getColor(R.color.line_light_color));
        }
    }
}
