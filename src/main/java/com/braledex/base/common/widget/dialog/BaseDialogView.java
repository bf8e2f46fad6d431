/*
 * No-op DialogView that returns layout id 0, no buttons and no list, with empty setup and callback
 * methods, so subclasses override only the steps their layout needs.
 */
package com.braledex.base.common.widget.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

/**
 * 默认的空实现
 */
public class BaseDialogView implements DialogView {
	@Override
	public int getLayoutId() {
		return 0;
	}

	@Override
	public Button getButton(int whichButton) {
		return null;
	}

	@Override
	public void setButtonListeners(View.OnClickListener onClickListener) {
	}

	@Override
	public void setupTitle() {
	}

	@Override
	public void setupContent() {
	}

	public ListView getListView() {
		return null;
	}

	@Override
	public void onDialogShown() {
	}

	@Override
	public void adjustMessageLayout() {
	}

}
