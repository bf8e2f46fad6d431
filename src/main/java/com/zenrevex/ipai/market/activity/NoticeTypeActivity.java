/*
 * List screen for choosing a notice type. Types come from the ready data passed in the intent, or
 * from a local source when AppConfig.isDemo is set; tapping a row returns that type under
 * "notice_type" with RESULT_OK. Pull to refresh is disabled, and refresh and load more do nothing.
 */
package com.zenrevex.ipai.market.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.braledex.base.common.AppConfig;
import com.braledex.base.common.base.BaseListActivity;
import com.braledex.base.common.base.toolbar.ListController;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.zenrevex.ipai.R;
import com.zenrevex.ipai.market.adapter.NoticeTypeAdapter;
import com.zenrevex.ipai.market.bean.NoticeTypeBean;
import com.zenrevex.ipai.market.converter.NoticeDataSource;
import com.zenrevex.ipai.market.converter.ReadyDataConverter;
import com.zenrevex.ipai.meta.response.AnnunciateRedayParterResp;

import java.util.ArrayList;
import java.util.List;

public class NoticeTypeActivity extends BaseListActivity
{

	@Override protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.market_notice_type_activity);
		getSupportActionBar().hide();
		readyResp = (AnnunciateRedayParterResp) getIntent().getSerializableExtra("readyResp");
		initTitleBar();
		initListViews();
		// fillTypes uses mTypeAdapter, which initData creates, so the adapter must exist by this
		// point.
		fillTypes();
	}

	private ListController mTitleBar;

	private void initTitleBar()
	{
		mTitleBar = new ListController(this);
		mTitleBar.setState(2);
		mTitleBar.setTitle("");

	}

	@Override public void onRefresh()
	{

	}

	@Override public void onLoadMore()
	{

	}

	private NoticeTypeAdapter mTypeAdapter;
	private AnnunciateRedayParterResp readyResp;// 准备数据

	@Override public void initData()
	{
		pullRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
		List<NoticeTypeBean> types = new ArrayList<>();
		mTypeAdapter = new NoticeTypeAdapter(this, types);
		listView.setAdapter(mTypeAdapter);
		listView.setDividerHeight(1);// 下划线属性
	}

	private void initListViews()
	{

		initViews();
	}

	/**
	 * 填充公告类型
	 */
	private void fillTypes()
	{
		// With no ready data the list stays empty, even in demo mode.
		if (null != readyResp)
		{
			List<NoticeTypeBean> types = ReadyDataConverter.getNoticeTypes(readyResp);
			if (AppConfig.isDemo)
			{
				mTypeAdapter.setDataList(NoticeDataSource.getNoticeTypes());
			} else
			{
				mTypeAdapter.setDataList(types);
			}
			mTypeAdapter.notifyDataSetChanged();
		}
	}

	@Override public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// super.onItemClick runs first; a null item leaves the screen open with no result.
		super.onItemClick(parent, view, position, id);
		NoticeTypeBean bean = (NoticeTypeBean) parent.getAdapter().getItem(position);
		if (null != bean)
		{
			Intent intent = new Intent();
			intent.putExtra("notice_type", bean);
			setResult(RESULT_OK, intent);
			defaultFinish();
		}
	}
}
