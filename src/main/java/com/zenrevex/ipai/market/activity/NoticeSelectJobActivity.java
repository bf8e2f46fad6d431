/*
 * Multi-select screen for jobs. onCreate reads the ready data and any earlier selection from the
 * intent, loads the job list from the ready data and marks the earlier picks; each tap toggles a
 * job's selected flag, and the sure button returns the selected jobs under "SelectedJobs" with
 * result code 111. Without ready data the list stays empty and earlier picks are not applied.
 */
package com.zenrevex.ipai.market.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.braledex.base.common.base.BaseActivity;
import com.braledex.base.common.base.toolbar.ListController;
import com.zenrevex.ipai.R;
import com.zenrevex.ipai.market.adapter.JobSelectAdapter;
import com.zenrevex.ipai.market.bean.JobBean;
import com.zenrevex.ipai.market.bean.JobSelectedBean;
import com.zenrevex.ipai.market.converter.ReadyDataConverter;
import com.zenrevex.ipai.meta.response.AnnunciateRedayParterResp;
import com.rey.material.widget.Button;

import java.util.ArrayList;
import java.util.List;

public class NoticeSelectJobActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener
{

	@Override protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notice_select_job_activity);
		getSupportActionBar().hide();
		readyResp = (AnnunciateRedayParterResp) getIntent().getSerializableExtra("readyResp");
		selectedJobs = (JobSelectedBean) getIntent().getSerializableExtra("JobSelectedBean");
		initTitleBar();
		// initViews must run before the block below, because it creates jobAdapter.
		initViews();
		if (null != readyResp)
		{
			jobAdapter.addData(ReadyDataConverter.getJobs(readyResp));
			if (null != selectedJobs)
			{
				jobAdapter.applySelected(selectedJobs);
			}
		}
	}

	private ListController mTitleBar;
	private ListView mJobListView;
	private Button mCancelButton, mSureButton;

	private void initTitleBar()
	{
		mTitleBar = new ListController(this);
		mTitleBar.setState(2);
		mTitleBar.setTitle("");

	}

	private JobSelectAdapter jobAdapter;

	private void initViews()
	{
		List<JobBean> jobs = new ArrayList<>();
		jobAdapter = new JobSelectAdapter(this, jobs);
		mJobListView = (ListView) findViewById(R.id.lv_job);
		mJobListView.setAdapter(jobAdapter);
		mJobListView.setOnItemClickListener(this);

		mCancelButton = (Button) findViewById(R.id.btn_cancel);
		mSureButton = (Button) findViewById(R.id.btn_sure);
		mCancelButton.setOnClickListener(this);
		mSureButton.setOnClickListener(this);

	}

	private AnnunciateRedayParterResp readyResp;// 准备数据
	private JobSelectedBean selectedJobs;// 传递过来岗位

	@Override public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.btn_cancel:
				defaultFinish();
				break;
			case R.id.btn_sure:
			{
				// An empty selection shows a toast and keeps the screen open, so a confirmed
				// result always carries at least one job.
				List<JobBean> list = jobAdapter.getSelectedJobs();
				if (null != list && !list.isEmpty())
				{
					JobSelectedBean bean = new JobSelectedBean();
					bean.setJobBeans(list);
					Intent intent = new Intent();
					intent.putExtra("SelectedJobs", bean);
					// The result code is 111, not RESULT_OK, and NoticeReleaseActivity reads this
					// result without checking the code.
					setResult(111, intent);
					defaultFinish();
				} else
				{
					showToast("");
				}
				break;
			}
		}
	}

	@Override public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		JobSelectAdapter adapter = (JobSelectAdapter) parent.getAdapter();
		if (null != adapter)
		{
			JobBean bean = adapter.getItem(position);
			if (null != bean)
			{
				// The flag is changed on the bean held by the adapter, so the change stays in its
				// data; the redraw then shows the new state.
				bean.setIsSelected(!bean.isSelected());
				adapter.notifyDataSetChanged();
			}
		}
	}
}
