/*
 * Pull-to-refresh handler for the VIP notice detail screen that asks the activity to request the
 * detail again, using its noticeId turned into a string.
 */
package com.zenrevex.ipai.market.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 描述:优质公告详情刷新监听
 */
class NoticeDetailVipRefreshListener implements PullToRefreshBase.OnRefreshListener
{

	final NoticeDetailVipActivity activity;

	NoticeDetailVipRefreshListener(NoticeDetailVipActivity activity)
	{
		this.activity=activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase refreshView)
	{
		activity.requestDetail(String.valueOf(activity.noticeId));
	}
}
