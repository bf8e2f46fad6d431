package com.zenrevex.ipai.market.activity;

import android.app.Dialog;
import android.widget.TextView;

import com.braledex.base.common.utils.DateUtil;

/**
 * Confirm handler for the shoot-date picker, bound to an outer picker instance.
 */
class NoticeReleaseDatePickListener extends com.braledex.base.common.widget.datepicker.DatePickerView.OnConfirmListener {
    final NoticeReleaseActivity activity;
    final com.braledex.base.common.widget.datepicker.DatePickerView dateFormatter;
    final TextView textView;

    NoticeReleaseDatePickListener(NoticeReleaseActivity activity, com.braledex.base.common.widget.datepicker.DatePickerView outerPicker, com.braledex.base.common.widget.datepicker.DatePickerView datePicker, TextView textView) {
        // Qualified super call, needed because OnConfirmListener is an inner class of
        // DatePickerView.
        outerPicker.super();
        this.activity = activity;
        this.dateFormatter = datePicker;
        this.textView = textView;
    }

    @Override
    public void onConfirm(Dialog dialog, String year, String month) {
        String currentDate = this.dateFormatter.getDate("yyyy-MM-dd");
        String formatDate = DateUtil.getFormatDate("yyyy-MM-dd");
        // Compares against yesterday so that today passes: today 2020-05-10 gives 2020-05-09, and
        // 2020-05-10 is after it.
        formatDate = DateUtil.getYestoday(formatDate, "yyyy-MM-dd");
        // On failure the dialog stays open and a toast is shown.
        if (DateUtil.isBefore(formatDate, currentDate, "yyyy-MM-dd")) {
            this.textView.setText(currentDate);
            dialog.dismiss();
            return;
        }
        this.activity.showToast("拍摄日期不可在今天之前");
    }
}
