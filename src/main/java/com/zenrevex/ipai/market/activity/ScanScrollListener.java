/*
 * Scroll handler that keeps the notice adapter's selected position equal to the first visible row;
 * scroll state changes are ignored.
 */
package com.zenrevex.ipai.market.activity;

import android.widget.AbsListView;

class ScanScrollListener implements AbsListView.OnScrollListener
{
	final MarketScanActivity activity;

	ScanScrollListener(MarketScanActivity activity)
	{
		this.activity = activity;
	}

	@Override public void onScrollStateChanged(AbsListView view, int scrollState)
	{
		
	}

	@Override public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
		// Skipping an unchanged position avoids a redraw on every scroll callback.
		if (firstVisibleItem != activity.noticeAdapter.getSelectedPosition())
		{
			activity.noticeAdapter.setSelectedPosition(firstVisibleItem);
			activity.noticeAdapter.notifyDataSetChanged();
		}
	}
}
