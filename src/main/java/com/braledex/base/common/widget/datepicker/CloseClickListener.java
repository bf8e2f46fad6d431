/*
 * Click handler for the close image at the top of the dialog that only dismisses the given dialog.
 */
package com.braledex.base.common.widget.datepicker;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final DatePickerDialog dialog;

    CloseClickListener(DatePickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
