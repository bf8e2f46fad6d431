/*
 * Click handler on the notice management screen that opens the notice release form with no extras,
 * so the form runs in new-notice mode.
 */
package com.zenrevex.ipai.market.activity;

import android.view.View;

/**
 * 描述:管理公告-发布监听
 */
class NoticeManagerReleaseListener implements View.OnClickListener
{

	final NoticeManagerActivity activity;

	NoticeManagerReleaseListener(NoticeManagerActivity activity)
	{
		this.activity=activity;
	}

	@Override public void onClick(View v)
	{
		activity.openActivity(NoticeReleaseActivity.class);
	}
}
