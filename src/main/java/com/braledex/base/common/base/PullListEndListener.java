/*
 * Shows a short "End of List!" toast in the fragment's host activity each time the pull-to-refresh
 * list reports that its last item is visible; the activity is looked up on every callback.
 */
package com.braledex.base.common.base;

import android.content.Context;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PullListEndListener implements PullToRefreshBase.OnLastItemVisibleListener {
    final BasePullListFragment fragment;

    PullListEndListener (BasePullListFragment _fragment) {
        this.fragment = _fragment;
    }

    @Override
    public void onLastItemVisible() {
        Context context = fragment.getActivity();
        Toast.makeText(context, "End of List!", Toast.LENGTH_SHORT).show();
    }
}
