/*
 * Saves the "push message" switch to shared preferences under "switch_push_message" and recolors
 * the matching label. `SettingActivity` reads the same key when it builds the screen.
 */
package com.zenrevex.ipai.setting.activity;

import android.widget.CompoundButton;

import com.braledex.base.common.utils.SystemSharePrefs;

class PushMessageCheckListener implements CompoundButton.OnCheckedChangeListener {
    final SettingActivity activity;
    PushMessageCheckListener(SettingActivity activity) {
        this.activity = activity;
    }

    /**
     * The preference is written before the label is recolored. The label color comes from
     * `setTextColorState`: normal text when checked, dark grey when not.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SystemSharePrefs.getInstance().setBoolean("switch_push_message", isChecked);
        activity.setTextColorState(isChecked, activity.acceptMessageText);
    }
}
