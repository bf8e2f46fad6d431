/*
 * Recolors a separate line view when the watched view gains or loses focus: line_color while
 * focused and line_light_color otherwise. The context is kept only to read those colors.
 */
package com.zenrevex.ipai.util;

import android.content.Context;
import android.view.View;

import com.zenrevex.ipai.R;

final  class FocusLineListener implements View.OnFocusChangeListener {

    final View lineView;
    final Context context;

    FocusLineListener(View view, Context context) {
        this.lineView = view;
        this.context = context;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            lineView.setBackgroundColor(context.getResources().getColor(R.color.line_color));
        } else {
            lineView.setBackgroundColor(context.getResources().getColor(R.color.line_light_color));
        }
    }
}
