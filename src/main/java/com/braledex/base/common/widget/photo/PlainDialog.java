/*
 * Content is set up in the constructor and the remaining layout work runs in show(). onClick turns
 * a button view back into its BUTTON_* constant through the view's tag.
 */
package com.braledex.base.common.widget.photo;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.braledex.base.R;
import com.braledex.base.common.widget.dialog.AlertDialogView;
import com.braledex.base.common.widget.dialog.params.DialogParams;

/**
 * Alert dialog drawn from DialogParams by AlertDialogView. A button press goes to the params'
 * button listener with the button's BUTTON_* constant; the dialog stays open until the listener
 * dismisses it.
 */
public class PlainDialog extends Dialog implements View.OnClickListener {

	private final DialogParams params;
	private final AlertDialogView dialogView;

	public PlainDialog(DialogParams params) {
		super(params.getContext(), R.style.dialog);
		this.params = params;
		// Must come before setContentView, because Android rejects window feature requests once
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialogView = new AlertDialogView(this, params);
		setContentView(dialogView.getLayoutId());
		dialogView.setupTitle();
		dialogView.setupContent();
		dialogView.setButtonListeners(this);
	}

	/**
	 * @param which DialogInterface.BUTTON_POSITIVE, BUTTON_NEGATIVE or BUTTON_NEUTRAL
	 */
	public Button getButton(int which) {
		return dialogView.getButton(which);
	}

	@Override
	public void show() {
		super.show();
		// These run after super.show(), once the window is on screen.
		dialogView.onDialogShown();
		dialogView.adjustMessageLayout();
	}

	@Override
	public void onClick(View v) {
		DialogInterface.OnClickListener listener = params.getOnButtonClickListener();
		if (listener != null) {
			// The view's tag must be an Integer; a missing tag throws NullPointerException when
			// unboxed. Nothing here closes the dialog.
			listener.onClick(this, (Integer) v.getTag());
		}
	}
}
