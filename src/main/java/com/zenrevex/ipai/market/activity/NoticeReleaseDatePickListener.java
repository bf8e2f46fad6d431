/*
 * Checks a date picked on the release screen. When yesterday comes before the picked date
 * according to DateUtil.isBefore, the date is written into the given text view and the dialog is
 * dismissed. Otherwise a toast is shown and dismiss is not called.
 */
package com.zenrevex.ipai.market.activity;

import android.app.Dialog;
import android.widget.TextView;

import com.braledex.base.common.utils.DateUtil;
import com.braledex.base.common.widget.datepicker.DatePickerDialog;

class NoticeReleaseDatePickListener extends DatePickerDialog.OnDateSelectedListener {
    final NoticeReleaseActivity activity;
    final DatePickerDialog dateFormatter;
    final TextView textView;

    NoticeReleaseDatePickListener(NoticeReleaseActivity activity, DatePickerDialog outerPicker, DatePickerDialog datePicker, TextView textView) {
        // Qualified super call, needed because OnDateSelectedListener is an inner class of
        // DatePickerDialog.
        outerPicker.super();
        this.activity = activity;
        this.dateFormatter = datePicker;
        this.textView = textView;
    }

    @Override
    public void onDateSelected(Dialog dialog, String year, String month) {
        // The year and month arguments are ignored, and the full date is read back from the picker
        // as yyyy-MM-dd. Comparing with yesterday rather than today lets a pick of today itself
        // pass, since yesterday is before it.
        String currentDate = this.dateFormatter.getFormattedDate("yyyy-MM-dd");
        String formatDate = DateUtil.getFormatDate("yyyy-MM-dd");
        formatDate = DateUtil.getYestoday(formatDate, "yyyy-MM-dd");
        if (DateUtil.isBefore(formatDate, currentDate, "yyyy-MM-dd")) {
            this.textView.setText(currentDate);
            dialog.dismiss();
            return;
        }
        this.activity.showToast("拍摄日期不可在今天之前");
    }
}
