/*
 * Supplies an expandable pull-to-refresh list as the view PullToRefreshBaseListFragment asks for
 * through onCreatePullToRefreshListView, routing that request to an overridable factory; the
 * layout id and view setup are handed straight to the base class.
 */
package com.handmark.pulltorefresh.library.listfragment;

import android.os.Bundle;
import android.view.LayoutInflater;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;

/**
 * Shows a {@link com.handmark.pulltorefresh.library.PullToRefreshExpandableListView
 * PullToRefreshExpandableListView} instead of a normal {@link ListView} and deals with all of the
 * lifecycle events that require.
 * 
 */
public class PullToRefreshExpandableListFragment extends
		PullToRefreshBaseListFragment {

	@Override
	public int getLayoutId() {
		return super.getLayoutId();
	}
	@Override
	protected PullToRefreshBase onCreatePullToRefreshListView(LayoutInflater inflater,Bundle savedInstanceState) {
		return newPullToRefreshExpandableListView(inflater, savedInstanceState);
	}

	/**
	 * Subclasses can override this to build a customized view; the default ignores both arguments
	 * and builds on getActivity(), so the fragment must be attached.
	 */
	protected PullToRefreshExpandableListView newPullToRefreshExpandableListView(
			LayoutInflater inflater, final Bundle savedInstanceState) {
		return new PullToRefreshExpandableListView(getActivity());
	}

	@Override
	public void initViews() {
		super.initViews();
	}
}
