/*
 * Lets the user pick a location from a list and returns it as the OK result. The list comes from a
 * readyResp object passed in the intent, converted by ReadyDataConverter. When no readyResp is
 * passed, it comes from a network GET whose reply arrives in onUpdateSuccess. Tapping a row puts
 * the Location in the result under "address" and closes the screen.
 */
package com.zenrevex.ipai.photos.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.braledex.base.common.base.toolbar.ListController;
import com.braledex.base.common.base.BaseActivity;
import com.braledex.base.common.utils.StringUtils;
import com.zenrevex.ipai.R;
import com.zenrevex.ipai.market.converter.ReadyDataConverter;
import com.zenrevex.ipai.meta.bean.Location;
import com.zenrevex.ipai.meta.response.AddrLocationResp;
import com.zenrevex.ipai.meta.response.AnnunciateRedayParterResp;
import com.zenrevex.ipai.photos.adapter.LocationAdapter;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

public class SelectAddressActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	private ListController helper;
	private ListView jobListView;
	private RelativeLayout provinceLayout, jobTopLayout;

	private LocationAdapter addressAdapter;
	private List<Location> locationList = new ArrayList<Location>();
	/**
	 * Tag of the outstanding location request; onUpdateSuccess ignores replies that carry any
	 * other tag.
	 */
	private String requestTag = "";

	private AnnunciateRedayParterResp readyResp;

	private void initHelper() {
		helper = new ListController(this);
		helper.setState(2);
		helper.setTitle("");
	}

	private void initListView() {
		addressAdapter = new LocationAdapter(this, locationList);

		jobListView = (ListView) findViewById(R.id.lv_job);
		jobListView.setAdapter(addressAdapter);
		jobListView.setOnItemClickListener(this);

		provinceLayout = (RelativeLayout) findViewById(R.id.rl_province);
		// The province row and the top row of this layout are hidden, so only the list shows.
		provinceLayout.setVisibility(View.GONE);
		jobTopLayout = (RelativeLayout) findViewById(R.id.rl_job_address_top);
		jobTopLayout.setVisibility(View.GONE);
	}

	private void requestLocations() {
		// The GET is sent with an empty parameter list.
		List<com.lidroid.xutils.db.a.a> params = new ArrayList<com.lidroid.xutils.db.a.a>();
		// Each call makes a fresh id, so a late reply to an earlier request no longer matches and
		// is dropped.
		requestTag = StringUtils.generateRequestId();
		requestNetworkGet(requestTag, "/publics/addr/location", params, AddrLocationResp.class);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_select_city_activity);
		getSupportActionBar().hide();
		readyResp = (AnnunciateRedayParterResp) getIntent().getSerializableExtra("readyResp");
		initHelper();
		initListView();
		// The network is queried only when no ready data came with the intent.
		if (readyResp == null) {
			requestLocations();
		} else {
			addressAdapter.setDataList(ReadyDataConverter.getLocations(readyResp));
			addressAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onFailure(String requestTag, HttpException error, String msg) {
		super.onFailure(requestTag, error, msg);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Location location = (Location) parent.getAdapter().getItem(position);
		// A null row item leaves the screen open with no result set.
		if (location != null) {
			Intent intent = new Intent();
			intent.putExtra("address", location);
			setResult(RESULT_OK, intent);
			defaultFinish();
		}
	}

	@Override
	public void onUpdateSuccess(String requestTag, Object resp) {
		super.onUpdateSuccess(requestTag, resp);
		// Null responses and mismatched tags are skipped. A result code of 0 replaces the list
		// with the payload; any other code shows the server message as a toast and keeps the
		// current list.
		if (resp != null && requestTag.equals(this.requestTag)) {
			AddrLocationResp response = (AddrLocationResp) resp;
			if (response.getResultCode() == 0) {
				addressAdapter.setDataList(response.getPayload());
				addressAdapter.notifyDataSetChanged();
			} else {
				showToast(response.getResultMessage());
			}
		}
	}
}
