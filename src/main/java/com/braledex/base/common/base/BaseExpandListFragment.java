/*
 * Sets up a fragment around a pull-to-refresh expandable list. onViewCreated looks up the
 * back-to-top button and the pull view and makes this fragment the list's click, long-click and
 * scroll listener, and only then lets BaseFragment call the subclass's initViews. After
 * setRefreshListener, pulls are handed to listener objects built with this fragment. Every request
 * result, success or failure, ends in refreshComplete so the pull indicator stops. Scroll-state
 * changes show the back-to-top button once the list is scrolled past its headers, and tapping the
 * button jumps back to the first row.
 */
package com.braledex.base.common.base;

import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;

import com.braledex.base.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.lidroid.xutils.exception.HttpException;

/**
 * Base for fragments that show a pull-to-refresh expandable list with a back-to-top button.
 * Subclasses supply initViews, onRefresh and onLoadMore.
 */
public abstract class BaseExpandListFragment extends BaseFragment
      implements View.OnClickListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener,
      AdapterView.OnItemLongClickListener {
   
   protected PullToRefreshExpandableListView pullRefreshView;
   protected ExpandableListView listView;
   protected ImageView backToTopButton;

   /**
    * The parameter shadows the field, so the label goes on whichever pull view is passed in. The
    * text is the current date and time with abbreviated names, formatted through activity, so the
    * fragment must already be attached.
    */
   void updateRefreshTime(final PullToRefreshBase<ListView> pullRefreshView) {  
      String label = DateUtils.formatDateTime(activity, System.currentTimeMillis(),
        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
      pullRefreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);  
   }

   /**
    * Called from onViewCreated, so getView() is already set. The layout must contain
    * iv_comm_list_backtop and pull_expandable_listview.
    */
   private void initListViews() {
      backToTopButton = (ImageView) getView().findViewById(R.id.iv_comm_list_backtop);
      backToTopButton.setOnClickListener(this);

      pullRefreshView = (PullToRefreshExpandableListView) getView().findViewById(R.id.pull_expandable_listview);
      // BOTH lets the user pull from the top and from the bottom of the list.
      pullRefreshView.setMode(PullToRefreshBase.Mode.BOTH);

      listView = pullRefreshView.getRefreshableView();
      listView.setOnItemClickListener(this);
      listView.setOnItemLongClickListener(this);
      listView.setOnScrollListener(this);
      registerForContextMenu(listView);
   }

   /**
    * Subclasses call this once their list is set up; pulls then reach onRefresh and onLoadMore.
    */
   protected void setRefreshListener() {
      // This works from initViews because initListViews has already assigned pullRefreshView.
      // Called before onViewCreated, it throws NullPointerException.
      pullRefreshView.setOnRefreshListener(new ExpandListRefreshListener(this));
      pullRefreshView.setOnLastItemVisibleListener(new EndOfListListener2(this));
   }

   public abstract void onRefresh();

   public abstract void onLoadMore();
   
   @Override
   public int getLayoutId() {
       return R.layout.common_pull_expand_listview;
   }

   @Override
   public void handleResult(String id, Object obj) {
      // A subclass override of handleResult that skips super leaves the pull indicator running
      // after a successful request.
      super.handleResult(id, obj);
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
      // The list views are looked up before BaseFragment runs the subclass's initViews.
      initListViews();
      super.onViewCreated(view, savedInstanceState);
   }

   protected void refreshComplete() {
      // pullRefreshView stays null until initListViews runs, so an early callback does nothing here.
      if (this.pullRefreshView != null) {
         pullRefreshView.onRefreshComplete();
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

      // Returning true marks the long press as handled, so the list does not go on to open the
      // context menu registered in initListViews unless a subclass overrides this.
      return true;
   }

   @Override
   public void onScroll(AbsListView view, int firstVisibleItem,
                        int visibleItemCount, int totalItemCount) {

   }

   @Override
   public void onScrollStateChanged(AbsListView view, int scrollState) {
      // The test is strict: with one header, first visible position 1 hides the button and
      // position 2 shows it. It reads listView rather than the view argument.
      if (listView.getFirstVisiblePosition() > listView.getHeaderViewsCount()) {// 第一个可见位置超过header数量时，显示回到顶部的按钮。
         setBackToTopVisible(true);
      } else {
         setBackToTopVisible(false);
      }
   }
}
