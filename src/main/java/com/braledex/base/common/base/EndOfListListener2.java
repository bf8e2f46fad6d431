/*
 * Listener that shows a short "End of List!" toast, using the BaseExpandListFragment's
 * getActivity() as context, whenever the pull-to-refresh view reports its last item visible.
 */
package com.braledex.base.common.base;

import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class EndOfListListener2 implements PullToRefreshBase.OnLastItemVisibleListener {
	final BaseExpandListFragment fragment;


	EndOfListListener2(BaseExpandListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLastItemVisible() {
		Toast.makeText(fragment.getActivity(), "End of List!", Toast.LENGTH_SHORT).show();
	}
}
