/*
 * Runs a pull-to-refresh ListView fragment whose layout each subclass supplies, since getLayoutId
 * stays abstract. The list lookup happens inside initViews: BaseFragment.onViewCreated calls
 * initViews, which runs initListViews, which ends with the initView hook. After
 * setRefreshListener, pulls go to listener objects built with this fragment. handleResult and
 * onFailure both end in refreshComplete, and scroll-state changes show or hide the back-to-top
 * button.
 */
package com.braledex.base.common.base;

import android.text.format.DateUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.braledex.base.common.widget.ViewFinder;
import com.braledex.base.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.exception.HttpException;

/**
 * Same as BasePullListFragment, but subclasses choose the layout through getLayoutId. That layout
 * must still contain iv_comm_list_backtop, tv_no_data and pull_refresh_listview.
 */
public abstract class BasePullListFragmentV2 extends BaseFragment
      implements View.OnClickListener,AbsListView.OnScrollListener,AdapterView.OnItemClickListener,
      AdapterView.OnItemLongClickListener {
   
   protected PullToRefreshListView pullRefreshView;
   protected ListView listView;
   protected ImageView backToTopButton;
   protected TextView emptyView;

   /**
    * Labels the pull view passed in, not the field, with the current date and time abbreviated. It
    * needs activity from onAttach.
    */
   void setLastUpdateTime(final PullToRefreshBase<ListView> pullRefreshView) {  
      String label = DateUtils.formatDateTime(activity, System.currentTimeMillis(),
        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
      pullRefreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);  
   }

   /**
    * Called from onViewCreated. initView runs last, so all fields are set by then.
    */
   private void initListViews() {
      backToTopButton = (ImageView) getView().findViewById(R.id.iv_comm_list_backtop);
      backToTopButton.setOnClickListener(this);
      emptyView = ViewFinder.findView(getView(), R.id.tv_no_data);
      pullRefreshView = (PullToRefreshListView) getView().findViewById(R.id.pull_refresh_listview);
      // BOTH allows pulls from the top and from the bottom until setPullFromStartMode(true)
      // narrows it.
      pullRefreshView.setMode(PullToRefreshBase.Mode.BOTH);

      listView = pullRefreshView.getRefreshableView();
      listView.setOnItemClickListener(this);
      listView.setOnItemLongClickListener(this);
      listView.setOnScrollListener(this);
      registerForContextMenu(listView);
      initView();
   }

   /**
    * Subclasses call this once their list is set up; pulls then reach onRefresh and onLoadMore.
    */
   protected void setRefreshListener() {
      // Needs pullRefreshView, so it works from initView or later. Called before initViews, it
      // throws NullPointerException.
      pullRefreshView.setOnRefreshListener(new PullListV2RefreshListener(this));
      pullRefreshView.setOnLastItemVisibleListener(new PullListV2EndListener(this));
   }

   public void initView() {
   }

   public abstract void onRefresh();

   public abstract void onLoadMore();

   @Override
   public void handleResult(String id, Object obj) {
      super.handleResult(id, obj);
      // A subclass override of handleResult that skips super leaves the pull indicator running.
      refreshComplete();
   }

   protected void setBackToTopVisible(boolean visible) {
      if (this.backToTopButton != null) {
         if (visible) {
            backToTopButton.setVisibility(View.VISIBLE);
         } else {
            backToTopButton.setVisibility(View.GONE);
         }
      }
   }

   @Override
   public void initViews() {
      // A subclass that overrides initViews must call super. Otherwise no list field is assigned,
      // no listener is registered and setRefreshListener throws NullPointerException.
      initListViews();
   }

   protected void refreshComplete() {
      if (this.pullRefreshView != null) {
         pullRefreshView.onRefreshComplete();
      }
   }
   
   protected void setPullFromStartMode(boolean isPullFromStart){
      if(isPullFromStart){
          // Only true has an effect: pulling from the bottom is turned off and a short toast is
          // shown. false leaves the mode unchanged.
          pullRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
          showToast("加载完成");
      }
  }

   @Override
   public void onClick(View v) {
      int viewId = v.getId();
      if (viewId == R.id.iv_comm_list_backtop) {
         if (listView != null) {
            listView.setSelection(0);
            // The button is hidden at once instead of on the next scroll-state change.
            setBackToTopVisible(false);
         }
      }
   }

   @Override
   public void onFailure(String requestId, HttpException throwable, String content) {
      super.onFailure(requestId, throwable, content);
      refreshComplete();
   }

   @Override
   public void onItemClick(AdapterView<?> parent, View view, int position,long id) {

   }

   @Override
   public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

      // Returning true marks the long press as handled, so the list does not then open the context
      // menu registered in initListViews unless a subclass overrides this.
      return true;
   }

   @Override
   public void onScroll(AbsListView view, int firstVisibleItem,
                        int visibleItemCount, int totalItemCount) {

   }

   @Override
   public void onScrollStateChanged(AbsListView view, int scrollState) {
      // Strict comparison: with one header, first visible position 1 hides the button and position
      // 2 shows it.
      if (listView.getFirstVisiblePosition() > listView.getHeaderViewsCount()) {// 第一个可见位置超过header数量时，显示回到顶部的按钮。
         setBackToTopVisible(true);
      } else {
         setBackToTopVisible(false);
      }
   }
}
