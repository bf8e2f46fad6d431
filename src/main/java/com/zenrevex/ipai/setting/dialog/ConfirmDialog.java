/*
 * Shows a confirm prompt inside BaseDialog's frame, with a reminder text and an optional title,
 * and reports confirmation with the integer position given at construction. Each constructor
 * stores the listener, texts and position, then calls initViews, which inflates
 * custom_alert_dialog_layout into the base content area and labels the base cancel and sure
 * buttons. onClick lets BaseDialog handle the click first, then on the sure button calls
 * onConfirm(position) when a listener exists and slides the dialog out.
 */
package com.zenrevex.ipai.setting.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.braledex.base.common.base.BaseDialog;
import com.braledex.base.common.utils.StringUtils;
import com.braledex.base.common.widget.ViewFinder;
import com.zenrevex.ipai.R;

public class ConfirmDialog extends BaseDialog {

	/**
	 * Receives, unchanged, the position the dialog was built with.
	 */
	public interface OnConfirmListener {
		public void onConfirm(final int position);
	}

	private OnConfirmListener listener;

	private TextView reminderView;

	/**
	 * Empty defaults mean a constructor that takes no title leaves the title blank, and an empty
	 * reminder leaves the inflated reminder view as it is.
	 */
	private String title = "";
	private String reminderText = "";
	private int position = 0;

	public ConfirmDialog(final Activity activity, final OnConfirmListener listener, final String reminderText, final int position) {
		super(activity);
		this.listener = listener;

		this.reminderText = reminderText;
		this.position = position;
		// Must run after the fields are set, because initViews reads title and reminderText.
		initViews();
	}

	public ConfirmDialog(final Activity activity, final OnConfirmListener listener, final String title, final String reminderText, final int position) {
		super(activity);
		this.listener = listener;

		this.title = title;
		this.reminderText = reminderText;
		this.position = position;
		initViews();
	}

	public ConfirmDialog(final Activity activity, final String reminderText, final int position) {
		super(activity);

		// The listener comes from the activity only when it implements OnConfirmListener;
		// otherwise it stays null and confirming just closes the dialog.
		if (activity instanceof OnConfirmListener) {
			listener = (OnConfirmListener) activity;
		}
		this.reminderText = reminderText;
		this.position = position;
		initViews();
	}

	private void initViews() {

		android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.FILL_PARENT,
				android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
		// Left and right margins come from detail_padding_lr, top and bottom are zero;
		// getDimension returns a float, which the cast truncates.
		params.setMargins((int) ownerActivity.getResources().getDimension(R.dimen.detail_padding_lr), 0, (int) ownerActivity.getResources().getDimension(R.dimen.detail_padding_lr), 0);
		contentLayout.setLayoutParams(params);

		LayoutInflater inflater = LayoutInflater.from(ownerActivity);
		View dialogView = inflater.inflate(R.layout.custom_alert_dialog_layout, null, false);
		contextLayout.addView(dialogView);

		if (StringUtils.isNotEmpty(title)) {
			titleView.setText(title);
		} else {
			// A null or empty title still sets a one-space text rather than leaving the layout's
			// own text.
			titleView.setText(" ");
		}

		cancelButton.setText("取消");
		cancelButton.setTextColor(ownerActivity.getResources().getColor(R.color.content_text_color));
		sureButton.setText("确定");
		sureButton.setTextColor(ownerActivity.getResources().getColor(R.color.content_text_color));
		// Only the sure button is registered here; cancel clicks reach onClick only if BaseDialog
		// registers that button.
		sureButton.setOnClickListener(this);

		reminderView = ViewFinder.findView(dialogView, R.id.tv_reminder);

		if (StringUtils.isNotEmpty(reminderText)) {
			reminderView.setText(reminderText);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_sure:
			if (listener != null) {
				listener.onConfirm(position);
			}
			// Runs after the callback, so the listener is called while the dialog is still
			// showing.
			slideOut();
			break;
		}
	}

	@Override
	public void show() {
		super.show();
	}
}
