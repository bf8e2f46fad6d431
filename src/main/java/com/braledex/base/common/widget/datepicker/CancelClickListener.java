/*
 * Click handler for the cancel button that dismisses the given dialog without notifying any date
 * listener.
 */
package com.braledex.base.common.widget.datepicker;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final DatePickerDialog dialog;

    CancelClickListener(DatePickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
