/*
 * Registers itself as the params' single button listener and passes each press to the listener
 * stored for that button. Neutral presses and any others go nowhere.
 */
package com.braledex.base.common.widget.photo;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.braledex.base.common.widget.dialog.params.DialogParams;

/**
 * Builds a PlainDialog the way AlertDialog.Builder builds an AlertDialog: content view and
 * buttons, each button with its own listener.
 */
public class PlainDialogBuilder implements DialogInterface.OnClickListener {

	private final DialogParams params;
	private DialogInterface.OnClickListener positiveListener;
	private DialogInterface.OnClickListener negativeListener;

	public PlainDialogBuilder(Context context) {
		params = new DialogParams(context);
		// Set once here, so every dialog that create() returns routes its presses through this
		// builder.
		params.setOnButtonClickListener(this);
	}

	public PlainDialogBuilder setView(View view) {
		params.setCustomView(view);
		return this;
	}

	public PlainDialogBuilder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
		params.setPositiveText(text);
		// A null listener is allowed; onClick then ignores that button's presses.
		positiveListener = listener;
		return this;
	}

	public PlainDialogBuilder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
		params.setNegativeText(text);
		negativeListener = listener;
		return this;
	}

	/**
	 * Each call makes a new dialog on the same params. Listeners are looked up at press time, so
	 * listeners set afterwards also apply to dialogs already created.
	 */
	public PlainDialog create() {
		return new PlainDialog(params);
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		DialogInterface.OnClickListener listener = which == DialogInterface.BUTTON_POSITIVE ? positiveListener
				: which == DialogInterface.BUTTON_NEGATIVE ? negativeListener : null;
		if (listener != null) {
			listener.onClick(dialog, which);
		}
	}
}
