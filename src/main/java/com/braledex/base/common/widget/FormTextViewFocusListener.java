/*
 * Focus handler for FormTextViewHEditView whose callback is empty, so registering it changes
 * nothing when focus moves.
 */
package com.braledex.base.common.widget;

import android.view.View;

class FormTextViewFocusListener implements View.OnFocusChangeListener {
	
	final FormTextViewHEditView view;
	
	FormTextViewFocusListener(final FormTextViewHEditView view) {
		this.view = view;
	}
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
	}
}
