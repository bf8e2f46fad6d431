/*
 * Puts the down-arrow drawable back at the right end of the given text view when the watched
 * dialog is dismissed. Passing null for the other three positions clears any left, top or bottom
 * compound drawables.
 */
package com.zenrevex.ipai.market.activity;

import android.content.DialogInterface;
import android.widget.TextView;

import com.zenrevex.ipai.R;

class NoticeReleaseDismissListener implements DialogInterface.OnDismissListener {
    final NoticeReleaseActivity activity;
    final TextView view;

    NoticeReleaseDismissListener(NoticeReleaseActivity activity, TextView textView) {
        this.activity = activity;
        this.view = textView;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        this.view.setCompoundDrawablesWithIntrinsicBounds(null, null, this.activity.getResources().getDrawable(R.drawable.ic_down), null);
    }
}
