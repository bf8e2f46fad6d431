/*
 * Click handler that leaves a notice detail screen by opening the notice management screen and
 * then finishing the detail activity.
 */
package com.zenrevex.ipai.market.activity;

import android.view.View;

/**
 * 描述:公告详情返回监听
 */
class NoticeDetailManagerListener implements View.OnClickListener
{

	final NoticeDetailActivity activity;

	NoticeDetailManagerListener(NoticeDetailActivity activity)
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
