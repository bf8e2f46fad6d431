/*
 * Confirms a day picked as a free day. The picked yyyyMMdd date is accepted when DateUtil.isBefore
 * places yesterday before it; it is then submitted alone to the activity as "free" and the dialog
 * closes, and otherwise a toast is shown.
 */
package com.zenrevex.ipai.schedule.activity;

import android.app.Dialog;

import com.braledex.base.common.utils.DateUtil;
import com.zenrevex.ipai.schedule.c.DatePickerDialog;

import java.util.ArrayList;
import java.util.List;

class FreeDayCallback extends DatePickerDialog.OnConfirmListener {
	final ScheduleActivity activity;
	final DatePickerDialog picker;

	FreeDayCallback(ScheduleActivity activity, DatePickerDialog owner, DatePickerDialog picker) {
		// The listener is an inner class of DatePickerDialog, so it needs the owning dialog as its
		// enclosing instance.
		owner.super();
		this.activity = activity;
		this.picker = picker;
	}

	@Override
	public void onConfirm(Dialog dialog, String cancel, String confirm) {
		String date = picker.getFormattedDate("yyyyMMdd");
		String today = DateUtil.getFormatDate("yyyyMMdd");
		if (DateUtil.isBefore(DateUtil.getYestoday(today, "yyyyMMdd"), date, "yyyyMMdd")) {
			List<String> timestamps = new ArrayList<String>();
			timestamps.add(date);
			activity.submitRest(timestamps, "free");
			dialog.dismiss();
		} else {
			activity.showToast("休息日不可在今天之前");
		}
	}
}
