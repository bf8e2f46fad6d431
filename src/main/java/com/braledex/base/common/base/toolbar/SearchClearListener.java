/*
 * Clear-button listener for SearchHeader: a click empties the search field only when it holds
 * text, so an empty field gets no setText call and no text-change events.
 */
package com.braledex.base.common.base.toolbar;

import android.view.View;

import com.braledex.base.common.utils.StringUtils;

class SearchClearListener implements View.OnClickListener {
    final SearchHeader header;

    SearchClearListener(SearchHeader header) {
        this.header = header;
    }

    @Override
    public void onClick(View view) {
        if (StringUtils.isNotEmpty(header.searchEditText.getText().toString())) {
            header.searchEditText.setText("");
        }
    }
}
