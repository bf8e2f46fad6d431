/*
 * Handles a date chosen for a new rest entry: the picked day, formatted yyyy-MM-dd, is accepted
 * only if DateUtil.isBefore places yesterday before it.
 */
package com.zenrevex.ipai.schedule.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.braledex.base.common.utils.DateUtil;
import com.braledex.base.common.widget.datepicker.DatePickerDialog;
import com.zenrevex.ipai.R;

class RestDateCallback extends DatePickerDialog.OnDateSelectedListener {
	final DatePickerDialog picker;
	final NewRestActivity activity;
	final TextView dateView;
	final View lineView;
	RestDateCallback(NewRestActivity activity, DatePickerDialog owner, DatePickerDialog picker, TextView dateView, View lineView) {
		owner.super();
		this.activity = activity;
		this.picker = picker;
		this.dateView = dateView;
		this.lineView = lineView;
	}

	@Override
	public void onDateSelected(Dialog dialog, String cancel, String confirm) {
		String date = picker.getFormattedDate("yyyy-MM-dd");
		String today = DateUtil.getFormatDate("yyyy-MM-dd");
		if (DateUtil.isBefore(DateUtil.getYestoday(today, "yyyy-MM-dd"), date, "yyyy-MM-dd")) {
			dateView.setText(date);
			// On acceptance the date is shown in the text view and its underline is recoloured
			// with line_color before the dialog closes; a rejected date leaves the dialog open and
			// shows a toast.
			lineView.setBackgroundColor(activity.getResources().getColor(R.color.line_color));
			dialog.dismiss();
		} else {
			activity.showToast("休息日不可在今天之前");
		}
	}
}
