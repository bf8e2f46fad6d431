package com.braledex.base.common.base.toolbar;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the cancel button while the search field holds text.
 */
class SearchTextWatcher implements TextWatcher {
    final SearchHeader header;

    SearchTextWatcher(SearchHeader header) {
        this.header = header;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        header.cancelButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
    }
}
