/*
 * An abstract base, extending BaseActivity, for screens built around a pull-to-refresh grid.
 * initViews wires the back-to-top icon and the grid from the layout, lets the refresh view pull in
 * both directions, and starts the first loadData. Pulls then reach refreshData or loadMoreData
 * through GridRefreshListener. A finished, cancelled or failed request ends the refresh animation
 * via stopRefresh, and scroll-state changes toggle the back-to-top icon.
 */
package com.braledex.base.common.base;

import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.braledex.base.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.lidroid.xutils.exception.HttpException;

public abstract class BaseGridFragment extends BaseActivity implements View.OnClickListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener
        , AdapterView.OnItemLongClickListener {


    protected PullToRefreshGridView refreshView;

    protected GridView gridView;


    /***************
     * 列表底部显示的向上图标 *
     ***************/
    protected ImageView backToTopView;


    /**
     * 格式化日期显示
     */
    void updateRefreshTime(PullToRefreshBase<GridView> refreshView) {
        // The label is the current date and time in abbreviated form, set as the refresh view's
        // last-updated text.
        final String lable = DateUtils.formatDateTime(this, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(lable);
    }


    /**
     * 初始化View
     */
    protected void initViews() {

        // Must run after a layout containing iv_comm_list_backtop and pull_gridview has been set;
        // otherwise these lookups return null and the listener calls throw.
        backToTopView = (ImageView) findViewById(R.id.iv_comm_list_backtop);
        backToTopView.setOnClickListener(this);
        refreshView = (PullToRefreshGridView) findViewById(R.id.pull_gridview);
        // BOTH lets a pull down lead to refreshData and a pull up lead to loadMoreData through
        // GridRefreshListener.
        refreshView.setMode(PullToRefreshBase.Mode.BOTH);
        refreshView.setOnRefreshListener(new GridRefreshListener(this));

        gridView = refreshView.getRefreshableView();
        gridView.setOnItemClickListener(this);
        gridView.setOnItemLongClickListener(this);
        gridView.setOnScrollListener(this);
        registerForContextMenu(gridView);

        // The first load starts only after every listener is attached.
        loadData();
    }

    /**
     * 显示或隐藏返回顶部按钮
     */
    protected void setBackTopVisible(boolean visible) {
        // Null-checked so it is harmless before initViews has run.
        if (backToTopView != null) {
            if (visible) {
                backToTopView.setVisibility(View.VISIBLE);
            } else {
                backToTopView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 停止刷新
     */
    protected void stopRefresh() {
        if (refreshView != null) {
            refreshView.onRefreshComplete();
        }
    }


    @Override
    public void onClick(View v) {
        // 返回顶部按钮.
        if (v.getId() == R.id.iv_comm_list_backtop && gridView != null) {
            // Jumps to the first item and hides the icon at once, instead of waiting for the next
            // scroll-state change.
            gridView.setSelection(0);
            setBackTopVisible(false);
        }
    }

    /**
     * Each of these overrides keeps the superclass behavior and then ends the pull animation, so
     * the indicator stops on success, on cancellation and on failure alike.
     */
    @Override
    public void onUpdateSuccess(String key, Object object) {
        super.onUpdateSuccess(key, object);
        stopRefresh();
    }

    @Override
    public void onRequestCancelled(String url) {
        super.onRequestCancelled(url);
        stopRefresh();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        return true;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The icon appears only when more than 20 items lie above the view: a first visible
        // position of 21 shows it, and 20 hides it. The check runs on scroll-state changes, not on
        // every onScroll call, and needs gridView from initViews.
        if (gridView.getFirstVisiblePosition() > 20) {
            setBackTopVisible(true);
        } else {
            setBackTopVisible(false);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 加载数据，子类实现
     */
    public abstract void loadData();

    /**
     * 刷新数据
     */
    public abstract void refreshData();

    /**
     * 加载更多数据
     */
    public abstract void loadMoreData();

    @Override
    public void onFailure(String key, HttpException errMsg, String msg) {
        super.onFailure(key, errMsg, msg);
        stopRefresh();
    }

}
