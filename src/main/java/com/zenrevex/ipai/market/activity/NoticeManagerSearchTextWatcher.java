/*
 * Clears the activity's keyword when the search field is emptied; typed text is never copied into
 * it here.
 */
package com.zenrevex.ipai.market.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Search field of the notice manager: an emptied field drops the keyword; the search itself runs
 * from the editor action.
 */
class NoticeManagerSearchTextWatcher implements TextWatcher {
    /**
     * Target whose keyword field is reset; final, so it stays the same activity for the watcher's
     * whole life.
     */
    final NoticeManagerActivity activity;

    NoticeManagerSearchTextWatcher(NoticeManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only a fully cleared field resets the keyword; shortening the text to something
        // non-empty keeps the old keyword.
        if (s.length() == 0) {
            activity.keyword = "";
        }
    }
}
