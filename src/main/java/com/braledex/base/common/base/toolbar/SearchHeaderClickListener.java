/*
 * Search-button listener created by SearchHeader; it holds the header, and its onClick leaves
 * everything unchanged.
 */
package com.braledex.base.common.base.toolbar;

import android.view.View;

class SearchHeaderClickListener implements View.OnClickListener {
    final SearchHeader header;

    SearchHeaderClickListener(SearchHeader header) {
        this.header = header;
    }

    @Override
    public void onClick(View view) {

    }
}
