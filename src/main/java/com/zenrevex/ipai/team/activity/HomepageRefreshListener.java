/*
 * Pull-to-refresh handler for the personal homepage: each pull issues four requests, main page,
 * photos, work record and comments, in that order.
 */
package com.zenrevex.ipai.team.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 【我的】主页 - 主页内容刷新事件
 */
class HomepageRefreshListener implements PullToRefreshBase.OnRefreshListener{

    final PersonalHomepageActivity activity;

    HomepageRefreshListener(PersonalHomepageActivity activity){
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // userId is read from the activity at every pull, so a change to it there is picked up by
        // the next refresh.
        activity.requestUserMainPage(activity.userId);
        activity.requestPhotos(activity.userId);
        activity.requestWorkRecord(activity.userId);
        activity.requestComments(activity.userId);
    }
}
