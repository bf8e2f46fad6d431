/*
 * Runs a pull-to-refresh ListView fragment on the common_pull_refresh_listview layout.
 * onViewCreated first looks up the back-to-top button, the empty-state text and the pull view,
 * wires this fragment as the list's click, long-click and scroll listener and calls setupViews,
 * and only then lets BaseFragment call initViews. Once setRefreshListener is called, pulls go to
 * listener objects built with this fragment. Each request result or failure ends in
 * refreshComplete.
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

import com.braledex.base.common.widget.ViewFinder;
import com.braledex.base.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.exception.HttpException;

public abstract class BasePullListFragment extends BaseFragment
      implements View.OnClickListener,AbsListView.OnScrollListener,AdapterView.OnItemClickListener,
      AdapterView.OnItemLongClickListener {
   
   protected PullToRefreshListView pullRefreshView;
   protected ListView listView;
   protected ImageView backToTopButton;
   protected TextView emptyView;
   
   /**
    * Holds the last visibility chosen by onClick or onScrollStateChanged; setBackToTopVisible
    * alone does not update it.
    */
   protected boolean backToTopVisible = false;

   /**
    * Labels the view passed in, not the field, with the current date and time in abbreviated form.
    * It reads activity, so the fragment must be attached.
    */
   void setLastUpdateTime(final PullToRefreshBase<ListView> pullRefreshView) {  
      String label = DateUtils.formatDateTime(activity, System.currentTimeMillis(),
        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
      pullRefreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);  
   }

   /**
    * Called from onViewCreated. The layout must contain iv_comm_list_backtop, tv_no_data and
    * pull_refresh_listview. setupViews runs after every field is assigned.
    */
   private void initListViews() {
      backToTopButton = (ImageView) getView().findViewById(R.id.iv_comm_list_backtop);
      backToTopButton.setOnClickListener(this);
      emptyView = ViewFinder.findView(getView(), R.id.tv_no_data);
      pullRefreshView = (PullToRefreshListView) getView().findViewById(R.id.pull_refresh_listview);
      // BOTH enables pulling from the top and from the bottom until setPullFromStartMode narrows
      // it.
      pullRefreshView.setMode(PullToRefreshBase.Mode.BOTH);

      listView = pullRefreshView.getRefreshableView();
      listView.setOnItemClickListener(this);
      listView.setOnItemLongClickListener(this);
      listView.setOnScrollListener(this);
      registerForContextMenu(listView);
      setupViews();
   }

   /**
    * Subclasses call this once their list is set up; pulls then reach onRefresh and onLoadMore.
    */
   protected void setRefreshListener() {
      // pullRefreshView must already be set, so this works from setupViews, initViews or later.
      // Called earlier, it throws NullPointerException.
      pullRefreshView.setOnRefreshListener(new PullListRefreshListener(this));
      pullRefreshView.setOnLastItemVisibleListener(new PullListEndListener(this));
   }

   public void setupViews() {
   }

   public abstract void onRefresh();

   public abstract void onLoadMore();
   
   @Override
   public int getLayoutId() {
       return R.layout.common_pull_refresh_listview;
   }

   @Override
   public void handleResult(String id, Object obj) {
      super.handleResult(id, obj);
      // A subclass override of handleResult that skips super leaves the pull indicator running
      // after success.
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
   public void onViewCreated(View view, Bundle savedInstanceState) {
      // The list views are looked up before BaseFragment runs initViews, which subclasses override.
      initListViews();
      super.onViewCreated(view, savedInstanceState);
   }

   @Override
   public void initViews() {
   }

   protected void refreshComplete() {
      if (this.pullRefreshView != null) {
         pullRefreshView.onRefreshComplete();
      }
   }

   protected void setPullFromStartMode(boolean isPullFromStart){
      // Only true changes anything: pulling from the top stays and pulling from the bottom is
      // turned off. false leaves the mode unchanged rather than restoring BOTH.
      if(isPullFromStart){
          pullRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
      }
  }

   @Override
   public void onClick(View v) {
      int viewId = v.getId();
      if (viewId == R.id.iv_comm_list_backtop) {
         if (listView != null) {
            listView.setSelection(0);
            // The button is hidden at once instead of on the next scroll-state change.
            backToTopVisible = false;
            setBackToTopVisible(backToTopVisible);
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
    	  backToTopVisible = true;
      } else {
         backToTopVisible = false;
      }
      setBackToTopVisible(backToTopVisible);
   }
}
