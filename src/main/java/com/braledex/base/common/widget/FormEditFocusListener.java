/*
 * Focus handler that swaps the underline image of a FormEditView between its focused and normal
 * drawables as the field gains or loses focus.
 */
package com.braledex.base.common.widget;

import android.view.View;

class FormEditFocusListener implements View.OnFocusChangeListener {

	final FormEditView view;
	
	FormEditFocusListener(final FormEditView view) {
		this.view = view;
	}
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if(hasFocus) {
			// A null drawable leaves the current line image in place.
			if(view.focusedDrawable != null) {
				view.ivLine.setImageDrawable(view.focusedDrawable);
			}
		} else {
			if(view.normalDrawable != null) {
				view.ivLine.setImageDrawable(view.normalDrawable);
			}
		}
	}
}
