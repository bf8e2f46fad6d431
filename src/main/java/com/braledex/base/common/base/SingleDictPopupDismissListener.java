/*
 * Click listener that dismisses its SingleDictPopupWindow; the popup attaches it to its
 * view_bottom area.
 */
package com.braledex.base.common.base;

import android.view.View;

class SingleDictPopupDismissListener implements View.OnClickListener {
	final SingleDictPopupWindow popup;

	SingleDictPopupDismissListener(SingleDictPopupWindow popup) {
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		popup.dismiss();
	}
}
