/*
 * Pages through one user's photos from the server, groups them by date through the shared static
 * PhotoGrouper, and shows the groups in a pull-to-refresh list. onCreate clears PhotoGrouper and
 * requests page 0. Each successful reply adds its photos to PhotoGrouper, replaces the adapter's
 * list with the regrouped result and advances photoPage. Pull-to-refresh starts again from page 0,
 * and load-more asks for the next page only while the server hasn't reported the last one.
 */
package com.zenrevex.ipai.main.activity;

import android.os.Bundle;

import com.braledex.base.common.AppConfig;
import com.braledex.base.common.base.BaseListActivity;
import com.braledex.base.common.base.toolbar.ListController;
import com.braledex.base.common.utils.StringUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.zenrevex.ipai.R;
import com.zenrevex.ipai.meta.response.PhotoListResp;
import com.zenrevex.ipai.meta.response.ProductNewMsgResp;
import com.zenrevex.ipai.photos.adapter.PhotoGroupAdapter;
import com.zenrevex.ipai.photos.bean.PhotoTimeGroupBean;
import com.zenrevex.ipai.photos.util.PhotoGrouper;

import java.util.ArrayList;
import java.util.List;

/**
 * Another member's works by date, opened from a profile page's photo strip with the optional extra
 * "photo_new_msg" (whose works: product_user_id); without it nothing is loaded. A photo opens
 * PhotoDetailOtherActivity (the group adapter out of detail mode).
 */
public class PhotoOtherActivity extends BaseListActivity {
	private ListController titleBar;
	private PhotoGroupAdapter photoAdapter;
	private ProductNewMsgResp.PhotoNewMsg photoMsg;
	/**
	 * Tag of the latest photo request; only a reply carrying it is used, so a reply to a request
	 * sent before a refresh no longer matches.
	 */
	private String photoListTag = "";
	/**
	 * Zero-based number of the page the next request asks for.
	 */
	private int photoPage = 0;
	/**
	 * Starts true, so load-more does nothing until the first reply reports more pages.
	 */
	private boolean photoListLast = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo_other_activity);
		getSupportActionBar().hide();
		photoMsg = (ProductNewMsgResp.PhotoNewMsg) getIntent().getSerializableExtra("photo_new_msg");
		titleBar = new ListController(this);
		// PhotoGrouper keeps its groups in static state, so it is cleared before the first page to
		// drop photos gathered earlier.
		PhotoGrouper.clear();
		initViews();
		requestPhotoList();
	}

	@Override
	public void initData() {
		photoAdapter = new PhotoGroupAdapter(this, new ArrayList<PhotoTimeGroupBean>());
		photoAdapter.setDetailMode(false);
		listView.setDividerHeight(0);
		listView.setAdapter(photoAdapter);
	}

	@Override
	public void onRefresh() {
		// Refresh restores both pull directions before starting over from page 0.
		pullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		photoPage = 0;
		// Both the adapter and PhotoGrouper are cleared, so the new page 0 isn't merged into the
		// old groups.
		photoAdapter.clearData();
		PhotoGrouper.clear();
		requestPhotoList();
	}

	@Override
	public void onLoadMore() {
		if (!photoListLast) {
			requestPhotoList();
		}
	}

	private void requestPhotoList() {
		// Without the photo_new_msg extra no request is sent and the list stays empty.
		if (photoMsg != null) {
			String userId = String.valueOf(photoMsg.getProduct_user_id());
			List<com.lidroid.xutils.db.a.a> params = new ArrayList<com.lidroid.xutils.db.a.a>();
			params.add(new com.lidroid.xutils.db.a.a("", String.valueOf(AppConfig.number)));
			params.add(new com.lidroid.xutils.db.a.a("", String.valueOf(photoPage)));
			params.add(new com.lidroid.xutils.db.a.a("", userId));
			photoListTag = StringUtils.generateRequestId();
			requestNetworkGet(photoListTag, String.format("/publics/product/item/user/%1$s", userId), params, PhotoListResp.class);
		}
	}

	@Override
	public void onUpdateSuccess(String tag, Object result) {
		super.onUpdateSuccess(tag, result);
		if (result != null && photoListTag.equals(tag)) {
			PhotoListResp resp = (PhotoListResp) result;
			if (resp.getResultCode() == 0 && resp.getPayload() != null && resp.getPayload().getContent() != null) {
				PhotoGrouper.addPhotos(resp.getPayload().getContent());
				photoAdapter.setDataList(PhotoGrouper.getGroupedPhotos());
				photoAdapter.notifyDataSetChanged();
				// The next page is one past the page the server returned: a reply for page 0 sets
				// photoPage to 1.
				photoPage = resp.getPayload().getNumber() + 1;
				photoListLast = resp.getPayload().isLast();
				// Passes whether the last page has been reached to the base list's pull setting.
				setPullFromStart(photoListLast);
			} else {
				showToast(resp.getResultMessage());
			}
		}
	}
}
