/*
 * Click handler that shows a single-choice popup of the activity's sort items below the top bar,
 * passing the current title text, and flips the title's right-hand arrow to point up. The paired
 * dismiss listener turns the arrow back down.
 */
package com.zenrevex.ipai.market.activity;

import android.view.View;

import com.braledex.base.common.base.SingleDictPopupWindow;
import com.zenrevex.ipai.R;

/**
 * 描述:管理公告列表-列表状态筛选监听
 */
class NoticeManagerFilterClickListener implements View.OnClickListener
{

	final NoticeManagerActivity activity;

	NoticeManagerFilterClickListener(NoticeManagerActivity activity)
	{
		this.activity =activity;
	}

	@Override public void onClick(View view)
	{
		SingleDictPopupWindow popupWindow = new SingleDictPopupWindow(activity, activity, activity.createSortItems(), true, activity.topBar.getTitleView().getText().toString());
		// filterType is set to 1 each time the popup opens, before any choice is made.
		activity.filterType =1;
		activity.topBar.getTitleView().setCompoundDrawablesWithIntrinsicBounds(null, null, activity.getResources().getDrawable(R.drawable.ic_action_up), null);
		popupWindow.setOnDismissListener(new NoticeManagerFilterDismissListener(this));
		popupWindow.showAsDropDown(activity.topBar.getLayout());
	}
}
