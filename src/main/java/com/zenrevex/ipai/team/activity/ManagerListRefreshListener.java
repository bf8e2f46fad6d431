/*
 * Pull-to-refresh handler for the team manager list: each pull requests the team detail and then
 * the comments, both keyed by the activity's current userId.
 */
package com.zenrevex.ipai.team.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ManagerListRefreshListener implements PullToRefreshBase.OnRefreshListener {

        final TeamManagerListActivity activity;

        ManagerListRefreshListener(TeamManagerListActivity activity){
            this.activity = activity;
        }

        @Override
        public void onRefresh(PullToRefreshBase refreshView) {
            activity.requestTeamDetail(activity.userId);
            activity.requestComments(activity.userId);
        }
    }
