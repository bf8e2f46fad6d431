/*
 * Handles the search row's clear button in two steps. A tap while the box has text empties it; a
 * tap on an empty box hides the search row and brings back the filter row.
 */
package com.zenrevex.ipai.order.activity;

import android.view.View;

import com.braledex.base.common.utils.StringUtils;

class SearchClearClickListener implements View.OnClickListener {
    final OrderManagerActivity activity;

    SearchClearClickListener(OrderManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (StringUtils.isNotEmpty(activity.searchInput.getText().toString())) {
            activity.searchInput.setText("");
        } else {
            activity.topLayout.setVisibility(View.VISIBLE);
            activity.searchLayout.setVisibility(View.GONE);
        }
    }
}
