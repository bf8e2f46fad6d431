package com.braledex.base.common.widget.photo;

import android.content.Context;

/**
 * Dialog parameters subclass that only forwards the context to DialogParams.
 */
public class PlainLoadingDialog extends CustomDialog.DialogParams {
	
	public PlainLoadingDialog(Context context) {
		super(context);
	}
}
