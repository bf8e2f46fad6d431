/*
 * Abstract list screen built on a pull-to-refresh ListView, with a back-to-top button and an
 * empty-data label. Subclasses set a layout that contains the expected ids, call initViews, and
 * implement initData, onRefresh and onLoadMore. ListRefreshListener sends pull-down to onRefresh
 * and pull-up to onLoadMore. The response hooks inherited from BaseActivity are extended so that
 * success, failure and cancellation each stop the refresh indicator.
 */
package com.braledex.base.common.base;

import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.braledex.base.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.exception.HttpException;

public abstract class BaseListActivity extends BaseActivity implements
		View.OnClickListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener {

	protected PullToRefreshListView pullRefreshListView;

	protected ListView listView;

	protected ImageView backToTopView;

	protected TextView noDataView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	/**
	 * The subclass must call this after setContentView, because onCreate does not. It ends with
	 * initData, so loading starts only after the listeners are set.
	 */
	protected void initViews() {
		backToTopView = (ImageView) findViewById(R.id.iv_comm_list_backtop);
		backToTopView.setOnClickListener(this);
		noDataView = (TextView) findViewById(R.id.tv_no_data);
		pullRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_listview);
		// BOTH enables pull-down and pull-up; setPullFromStart can narrow this to pull-down only.
		pullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		pullRefreshListView.setOnRefreshListener(new ListRefreshListener(this));
		pullRefreshListView.setOnLastItemVisibleListener(new EndOfListListener(this));
		listView = (ListView)pullRefreshListView.getRefreshableView();
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);
		listView.setOnScrollListener(this);
		// To get ContextMenu for long pressed items in ListView, a view needs
		// to be registered
		registerForContextMenu(listView);
		initData();
	}

	public abstract void initData();

	public abstract void onRefresh();

	public abstract void onLoadMore();

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.iv_comm_list_backtop && listView != null) {
			// Jumps to the top without animation and hides the button at once.
			listView.setSelection(0);
			setBackToTopVisible(false);
		}
	}
	
	protected void setBackToTopVisible(boolean visible) {
		if ( backToTopView != null ) {
			if ( visible ) {
				backToTopView.setVisibility ( View.VISIBLE );
			} else {
				backToTopView.setVisibility ( View.GONE );
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Returning true consumes the long press, so onItemClick does not also fire.
        return true;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The button appears only once the first visible row is past the header rows, e.g. with
        // one header it shows from position 2 on. It is updated only when the scroll state
        // changes.
        if (listView.getFirstVisiblePosition() > listView.getHeaderViewsCount()) {
            setBackToTopVisible(true);
        } else {
            setBackToTopVisible(false);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
	public void onRequestCancelled(String serialNumber) {
		super.onRequestCancelled(serialNumber);

		stopRefreshing();
	}
	
	@Override
	public void onFailure(String serialNumber, HttpException error, String msg) {

		super.onFailure(serialNumber, error, msg);
		
		stopRefreshing();
	}
	
	@Override
	public void onUpdateSuccess(String serialNumber, Object po) {
		super.onUpdateSuccess(serialNumber, po);
		
		// A subclass that overrides onUpdateSuccess must call super, or the indicator keeps
		// spinning.
		stopRefreshing();
	}
	
	protected void stopRefreshing() {
		// Does nothing until initViews has set the list.
		if (pullRefreshListView != null) {
			pullRefreshListView.onRefreshComplete();
		}
	}
	
	/**
	 * Package-private so ListRefreshListener can stamp the pull header with the current date and
	 * time in abbreviated form.
	 */
	void updateLastUpdatedLabel(PullToRefreshBase<ListView> refreshView) {
		String label = DateUtils.formatDateTime(this,
				System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
	}
	protected void setPullFromStart(boolean isPullFromStart) {

		// Passing false leaves the current mode as it is; it does not restore BOTH.
		if (isPullFromStart) {
			this.pullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		}
	}
}
