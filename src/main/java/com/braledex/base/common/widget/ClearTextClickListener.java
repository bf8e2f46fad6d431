/*
 * Click handler that empties the edit field of the FormTextViewHEditView it holds, leaving already
 * empty text untouched.
 */
package com.braledex.base.common.widget;

import android.view.View;

class ClearTextClickListener implements View.OnClickListener {

	final FormTextViewHEditView view;
	
	ClearTextClickListener(final FormTextViewHEditView view) {
		this.view = view;
	}
	
	@Override
	public void onClick(View v) {
		if(view.editText.getText().length() > 0){
			view.editText.setText("");
		}
	}
}
