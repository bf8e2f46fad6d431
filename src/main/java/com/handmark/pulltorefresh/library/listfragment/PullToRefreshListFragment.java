/*
 * Supplies a plain pull-to-refresh list as the view the base list fragment requests through
 * onCreatePullToRefreshListView, passing the request to an overridable factory; the other
 * overrides only defer to the base class.
 */
package com.handmark.pulltorefresh.library.listfragment;

import android.os.Bundle;
import android.view.LayoutInflater;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * Shows a {@link com.handmark.pulltorefresh.library.PullToRefreshListView
 * PullToRefreshListView} instead of a normal {@link ListView} and deals with all of the
 * lifecycle events that require.
 * 
 */
public class PullToRefreshListFragment extends
		PullToRefreshBaseListFragment {


	@Override
	public int getLayoutId() {
		return super.getLayoutId();
	}
	@Override
	protected PullToRefreshBase onCreatePullToRefreshListView(LayoutInflater inflater,Bundle savedInstanceState) {
		return newPullToRefreshListView(inflater, savedInstanceState);
	}

	/**
	 * Subclasses override this to build their own list; the default builds on getActivity() and
	 * leaves both arguments unused.
	 */
	protected PullToRefreshListView newPullToRefreshListView(LayoutInflater inflater,
			final Bundle savedInstanceState) {
		return new PullToRefreshListView(getActivity());
	}

	@Override
	public void initViews() {
		super.initViews();
	}
}
