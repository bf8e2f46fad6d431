/*
 * Loading dialog that adds nothing to DialogParams beyond passing the context to its constructor.
 */
package com.braledex.base.common.widget.photo;

import android.content.Context;

import com.braledex.base.common.widget.dialog.params.DialogParams;

public class PlainLoadingDialog extends DialogParams {
	
	public PlainLoadingDialog(Context context) {
		super(context);
	}
}
