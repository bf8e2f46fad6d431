/*
 * Click handler for the VIP notice detail screen that opens the notice management screen, then
 * finishes the VIP detail activity.
 */
package com.zenrevex.ipai.market.activity;

import android.view.View;

/**
 * 描述:公告详情返回监听
 */
class NoticeDetailVipManagerListener implements View.OnClickListener
{

	final NoticeDetailVipActivity activity;

	NoticeDetailVipManagerListener(NoticeDetailVipActivity activity)
	{
		this.activity=activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.openActivity(NoticeManagerActivity.class);
		activity.finish();
	}
}
