/*
 * Click handler for the account search box's clear control: it does nothing when the box is
 * already empty, and otherwise empties it and calls the add-member activity's showNearbyPrompt.
 */
package com.zenrevex.ipai.team.activity;

import android.view.View;

import com.braledex.base.common.utils.StringUtils;

/**
 * 账号搜索内容清空事件
 */
class AddNumberClearListener implements View.OnClickListener{

    final TeamAddNumberActivity activity;

    AddNumberClearListener(TeamAddNumberActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (StringUtils.isNotEmpty(activity.searchInput.getText().toString())) {
            activity.searchInput.setText("");
            activity.showNearbyPrompt();
        }
    }
}
