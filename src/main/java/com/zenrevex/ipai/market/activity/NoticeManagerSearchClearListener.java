/*
 * Handles the search bar's clear control in two steps. A tap while text is present only empties
 * the field. A tap on an empty field closes search, shows the top bar again, clears the keyword
 * and hides the keyboard.
 */
package com.zenrevex.ipai.market.activity;

import android.view.View;

import com.braledex.base.common.utils.StringUtils;

class NoticeManagerSearchClearListener implements View.OnClickListener {
    final NoticeManagerActivity activity;

    NoticeManagerSearchClearListener(NoticeManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (StringUtils.isNotEmpty(activity.searchEditText.getText().toString())) {
            activity.searchEditText.setText("");
            return;
        }
        activity.topLayout.setVisibility(View.VISIBLE);
        activity.searchLayout.setVisibility(View.GONE);
        activity.keyword = "";
        activity.hideKeyboard(activity.searchEditText);
    }
}
