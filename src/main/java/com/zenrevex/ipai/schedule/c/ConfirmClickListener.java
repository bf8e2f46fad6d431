/*
 * Handles the click bound to the dialog's sureButton. It reads the wheels as a yyyyMMdd string
 * through initViews and as a yyyy-MM-dd string through getFormattedDate, then passes both to the
 * OnConfirmListener if one is set.
 */
package com.zenrevex.ipai.schedule.c;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
    final DatePickerDialog dialog;

    ConfirmClickListener(DatePickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String original = dialog.initViews();
        String formatted = dialog.getFormattedDate("yyyy-MM-dd");
        if (dialog.confirmListener != null) {
            dialog.confirmListener.onConfirm(dialog, original, formatted);
        }
    }
}
