/*
 * Replaces the ListView in the list fragment's layout with a pull-to-refresh view that a subclass
 * builds. onCreateView lets the superclass inflate its content first. It then finds the
 * android.R.id.list ListView and removes it from its parent. The subclass's view goes in at the
 * same child index with the same layout params, so the surrounding views keep their order and the
 * list keeps its place. The new view is kept in pullToRefreshView.
 */
package com.handmark.pulltorefresh.library.listfragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.braledex.base.common.base.BaseListFragment;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * This class is pretty tricky. What it does is based off a ListFragment,
 * replacing the ListView with an instance of
 * com.handmark.pulltorefresh.library.PullToRefreshListView. The tricky part is
 * keeping all of the lifecycle events. Unfortunately ListFragment does not
 * provide a way of easily providing a custom view for the List, so we have to
 * lift out the ListView instance and place it in our custom PTR view.
 * 
 * 
 */
abstract class PullToRefreshBaseListFragment<T extends PullToRefreshBase<? extends AbsListView>>
		extends BaseListFragment {
	/**
	 * Set only inside onCreateView from onCreatePullToRefreshListView, so it is null before the
	 * view is created.
	 */
	private T pullToRefreshView;

	@Override
	public int getLayoutId() {
		return 0;
	}
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The superclass layout must contain a ListView with id android.R.id.list; without one,
		// olv is null and the next line fails.
		View contentView = super.onCreateView(inflater, container,
				savedInstanceState);

		/**
		 * Get hold of the current ListView. We pull it out of the layout, and
		 * then from it's parent, then we position our PTR view in it's place
		 */
		ListView olv = (ListView) contentView.findViewById(android.R.id.list);
		ViewGroup parent = (ViewGroup) olv.getParent();
		// Example: if the list is child 1 of its parent, it is removed from index 1 and the new
		// view is added back at index 1, ahead of the siblings that followed it.
		int lvIndex = parent.indexOfChild(olv);
		parent.removeViewAt(lvIndex);
		/** Create the PTR view, and now add it to the layout */
		pullToRefreshView = onCreatePullToRefreshListView(inflater, savedInstanceState);
		// Reusing the old ListView's layout params gives the new view the size and placement rules
		// the layout gave the list.
		parent.addView(pullToRefreshView, lvIndex, olv.getLayoutParams());
		return contentView;
	}

	/**
	 * Should be the subclass create and return its own PTR view. This method is
	 * called from within
	 * {@link #onCreateView(android.view.LayoutInflater, android.view.ViewGroup, android.os.Bundle)}
	 * , before the PTR view is added to the view hierachy.
	 * 
	 * @param inflater
	 *            - LayoutInflater that can be used to inflate your view.
	 * @param savedInstanceState
	 *            - In-case you need to create the view dependant on any saved
	 *            state.
	 * @return Return the view that will replace the ListView in the layout
	 */
	protected abstract T onCreatePullToRefreshListView(LayoutInflater inflater,
			Bundle savedInstanceState);

	@Override
	public void initViews() {
		
	}

}
