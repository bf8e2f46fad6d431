/*
 * Click listener that dismisses its DictPopupWindow; the popup attaches it to its view_bottom
 * area.
 */
package com.braledex.base.common.base;

import android.view.View;

class DictPopupDismissListener implements View.OnClickListener {
	final DictPopupWindow popup;

	DictPopupDismissListener(DictPopupWindow popup) {
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		popup.dismiss();
	}
}
