/*
 * Focus handler for FormTextViewHEditView that sets the label and right-hand text to the focus
 * colour or the normal colour and swaps the underline drawable to match.
 */
package com.braledex.base.common.widget;

import android.view.View;

class FormTextFocusColorListener implements View.OnFocusChangeListener {

	final FormTextViewHEditView view;
	
	FormTextFocusColorListener(final FormTextViewHEditView view) {
		this.view = view;
	}
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			view.tvLable.setTextColor(view.lableFocusColor);
			view.tvRight.setTextColor(view.lableFocusColor);
			// The hint colour is the same in both branches, so focus changes never alter it.
			view.editText.setHintTextColor(view.hintColor);
			// A null line drawable leaves the current image as it is.
			if(view.focusLineDrawable != null) view.ivLine.setImageDrawable(view.focusLineDrawable);
		} else {
			if(view.normalLineDrawable != null) view.ivLine.setImageDrawable(view.normalLineDrawable);
			view.tvLable.setTextColor(view.lableColor);
			view.tvRight.setTextColor(view.lableColor);
			view.editText.setHintTextColor(view.hintColor);
		}
	}
}
