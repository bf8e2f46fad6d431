/*
 * Reacts only to finished edits. After each change it reads the view's editable and showClear
 * flags and the new length, so a flag change takes effect at the next edit.
 */
package com.braledex.base.common.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the clear icon of an editable FormTextViewHEditView while its field holds text.
 */
class ValueTextWatcher implements TextWatcher {

	final FormTextViewHEditView view;

	ValueTextWatcher(final FormTextViewHEditView view) {
		this.view = view;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		boolean show = view.editable && view.showClear && s.length() > 0;
		// INVISIBLE keeps the icon's space in the layout, so the field does not shift when the
		// icon appears.
		view.ivClear.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
	}
}
