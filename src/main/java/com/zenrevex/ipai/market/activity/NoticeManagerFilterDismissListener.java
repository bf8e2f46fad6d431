/*
 * Dismiss handler for the filter popup: whenever the popup closes, it resets the top bar title's
 * right-hand drawable to the down arrow, undoing the up arrow set when the popup opened.
 */
package com.zenrevex.ipai.market.activity;

import android.widget.PopupWindow;

import com.zenrevex.ipai.R;

/**
 * 描述:列表筛选消失监听
 */
class NoticeManagerFilterDismissListener implements PopupWindow.OnDismissListener
{

	final NoticeManagerFilterClickListener noticeManagerFilterClickListener;

	NoticeManagerFilterDismissListener(NoticeManagerFilterClickListener noticeManagerFilterClickListener)
	{
		this.noticeManagerFilterClickListener=noticeManagerFilterClickListener;
	}

	@Override
	public void onDismiss()
	{
		noticeManagerFilterClickListener.activity.topBar.getTitleView().setCompoundDrawablesWithIntrinsicBounds(null, null,
				noticeManagerFilterClickListener.activity.getResources().getDrawable(R.drawable.ic_action_down), null);
	}
}
