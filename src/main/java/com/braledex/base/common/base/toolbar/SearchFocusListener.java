/*
 * Recolours the line under the SearchHeader's search field on focus changes: line_color while the
 * field has focus, line_light_color once it loses focus, both read from the header's activity
 * resources.
 */
package com.braledex.base.common.base.toolbar;

import android.view.View;

import com.braledex.base.R;

class SearchFocusListener implements View.OnFocusChangeListener {
    final SearchHeader header;

    SearchFocusListener(SearchHeader header) {
        this.header = header;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            header.bottomLine.setBackgroundColor(header.activity.getResources().getColor(R.color.line_color));
        } else {
            header.bottomLine.setBackgroundColor(header.activity.getResources().getColor(R.color.line_light_color));
        }
    }
}
