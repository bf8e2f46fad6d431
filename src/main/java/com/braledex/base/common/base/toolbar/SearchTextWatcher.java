/*
 * A TextWatcher that holds the SearchHeader it was built for. Its before, on and after callbacks
 * are all empty, so attaching it to a field changes nothing while the text is edited.
 */
package com.braledex.base.common.base.toolbar;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Nothing on the bar follows the text: the screens keep the cancel button shown and, with their
 * own watchers, switch its icon between clearing the text and closing the search bar.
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
    }
}
