/*
 * TextWatcher that swaps the icon of OrderManagerActivity's clearButton after every edit, based
 * only on whether the field's new length is zero.
 */
package com.zenrevex.ipai.order.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.zenrevex.ipai.R;

/**
 * Keeps the clear button's icon in step with what its tap will do (see SearchClearClickListener):
 * with text it clears the text, on an empty field it closes the search bar.
 */
class SearchTextWatcher implements TextWatcher {
    /**
     * The watcher reaches into the activity's clearButton field directly, so that field must be
     * set before the first text change, or afterTextChanged throws NullPointerException.
     */
    final OrderManagerActivity activity;

    SearchTextWatcher(OrderManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * This runs after every change, including a setText from code, so clearing the text in code
     * also switches the icon.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > 0) {
            activity.clearButton.setImageResource(R.drawable.ic_action_clear);
        } else {
            activity.clearButton.setImageResource(R.drawable.ic_action_cancel);
        }
    }
}
