/*
 * Dialog in the app's dialog style that inflates a loading layout and shows the given message, or
 * a default loading text when the message is null or empty.
 */
package com.braledex.base.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.braledex.base.R;

public class LoadingDialog extends Dialog {

	private Context context;
	private TextView waitText;
	private String message;

	public LoadingDialog(Context context, String message) {
		super(context, R.style.dialog);
		this.context = context;
		this.message = message;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout is inflated with the context passed to the constructor, not the dialog's own
		// context.
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.process_dialog, null);
		setContentView(view);

		waitText = (TextView) view.findViewById(R.id.wait_text);

		if (message == null || message.equals(""))
			waitText.setText("正在加载中...");
		else
			waitText.setText(message);
	}

	@Override
	public void show() {
		super.show();
		// Applied after showing, so a tap outside the dialog window does not close it.
		this.setCanceledOnTouchOutside(false);
	}
}
