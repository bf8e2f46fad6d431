/*
 * Full-screen viewer of the user's items: a horizontal two-row staggered strip of thumbnails
 * filled page by page, with the current item shown large in a PhotoView. The trash button deletes
 * either the current item or, in selection mode, every item in selectedMap, after a confirmation
 * that routes flag 777 back through onConfirm. A successful delete leaves selection mode, resets
 * paging and reloads from page 0. Several fields are package-private, and this instance is handed
 * to the strip's scroll listener and adapter listener.
 */
package com.zenrevex.ipai.photos.activity;

import android.os.Bundle;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.braledex.base.common.AppConfig;
import com.braledex.base.common.base.BaseActivity;
import com.braledex.base.common.base.toolbar.PaddedToolbarController;
import com.braledex.base.common.utils.LogUtil;
import com.braledex.base.common.utils.StringUtils;
import com.zenrevex.ipai.R;
import com.zenrevex.ipai.meta.bean.ProductItem;
import com.zenrevex.ipai.meta.request.ProductItemRemoveReq;
import com.zenrevex.ipai.meta.response.PhotoListResp;
import com.zenrevex.ipai.meta.response.ResponseBase;
import com.zenrevex.ipai.photos.adapter.GalleryAdapter;
import com.zenrevex.ipai.photos.view.MyRecyclerView;
import com.zenrevex.ipai.setting.dialog.ConfirmDialog;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import uk.co.senab.photoview.PhotoView;

public class PhotoMainActivity extends BaseActivity implements View.OnClickListener, ConfirmDialog.OnConfirmListener {

	private PaddedToolbarController headerBar;

	private MyRecyclerView horizontalList;
	GalleryAdapter photoAdapter;
	PhotoView photoView;
	TextView photoNameView;
	ImageButton bottomButton;

	/** 用于批量删除 */
	private List<ProductItem> selectedItems = new ArrayList<ProductItem>();
	Map<Integer, ProductItem> selectedMap = new HashMap<Integer, ProductItem>();
	/**
	 * The ids sent in the remove request; emptied at the start of every trash press so earlier
	 * picks do not carry over.
	 */
	private List<Integer> selectedIds = new ArrayList<Integer>();
	/**
	 * 0 means no item is shown yet, and a single-item delete is then skipped.
	 */
	int currentItemId = 0;
	boolean selectMode = false;
	int currentIndex = 0;

	private String listRequestId = "";
	private String removeRequestId = "";
	private int pageNumber = 0;
	boolean isLastPage = true;

	/**
	 * Set after a delete so the next non-empty page replaces the strip's contents instead of
	 * extending them.
	 */
	private boolean refreshPending = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo_main_activity);
		getSupportActionBar().hide();
		setTranslucentStatus();
		initHeader();
		initViews();
		loadPhotoPage();
	}

	@Override
	public void onFailure(String requestId, HttpException e, String s) {
		super.onFailure(requestId, e, s);
	}

	@Override
	public void onUpdateSuccess(String requestId, Object object) {
		super.onUpdateSuccess(requestId, object);
		if (object != null) {
			if (requestId.equals(listRequestId)) {
				PhotoListResp response = (PhotoListResp) object;
				if (response.getResultCode() == 0 && response.getPayload() != null) {
					// The next page is the server's page number plus one, e.g. a reply for page 2
					// makes the next request ask for page 3.
					pageNumber = response.getPayload().getNumber() + 1;
					isLastPage = response.getPayload().isLast();
					bindPhotoList(response);
				} else {
					showToast(response.getResultMessage());
				}
			} else if (requestId.equals(removeRequestId)) {
				ResponseBase response = (ResponseBase) object;
				if (response.getResultCode() == 0) {
					showToast("删除作品成功");
					refreshPending = true;
					// Paging and the shown position restart at the first item after a delete.
					currentIndex = 0;
					if (selectMode) {
						selectMode = false;
						bottomButton.setImageResource(R.drawable.ic_action_list);
						selectedMap.clear();
					}
					pageNumber = 0;
					isLastPage = false;
					photoAdapter.clearItems();
					loadPhotoPage();
				} else {
					showToast(response.getResultMessage());
				}
			}
		}
	}

	/**
	 * 初始化header
	 */
	private void initHeader() {
		headerBar = new PaddedToolbarController(this);
		headerBar.setRightClickListener(this);
		headerBar.setTrashClickListener(this);
		headerBar.getLayout().setBackgroundResource(R.drawable.photo_main_top_bg);
	}

	/**
	 * 成功获取作品列表后，绑定数据
	 * 
	 * @param response
	 */
	private void bindPhotoList(PhotoListResp response) {
		// An empty page only logs and leaves the strip unchanged.
		if (response != null) {
			if (response.getPayload().getContent() != null && !response.getPayload().getContent().isEmpty()) {
				if (refreshPending) {
					refreshPending = false;
					photoAdapter.clearItems();
				}
				photoAdapter.addItems(response.getPayload().getContent());
				// The item at currentIndex is loaded into the large view, with a default image on
				// error; currentItemId changes only when that item has a non-empty URL.
				if (photoAdapter.getItems().get(currentIndex) != null) {
					String url = ((ProductItem) photoAdapter.getItems().get(currentIndex)).getImgUrl();
					if (StringUtils.isNotEmpty(url)) {
						Picasso.with(photoView.getContext()).load(url)
								.error(R.drawable.comm_attach_camera_default).into(photoView);
						currentItemId = ((ProductItem) photoAdapter.getItems().get(currentIndex)).getId();
					}
					photoAdapter.setSelectedPosition(currentIndex);
				}
				photoAdapter.notifyDataSetChanged();
			} else {
				LogUtil.info("PhotoMainActivity", "目前还没有作品");
			}
		}
	}

	private void initViews() {
		photoView = (PhotoView) findViewById(R.id.id_content);
		photoNameView = (TextView) findViewById(R.id.tv_photo_name);
		bottomButton = (ImageButton) findViewById(R.id.ib_bottom);
		bottomButton.setOnClickListener(this);
		horizontalList = (MyRecyclerView) findViewById(R.id.id_recyclerview_horizontal);
		// Two rows laid out horizontally.
		StaggeredGridLayoutManager mLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL);
		horizontalList.setLayoutManager(mLayoutManager);
		List<ProductItem> list = new ArrayList<ProductItem>();
		photoAdapter = new GalleryAdapter(this, list);
		horizontalList.setAdapter(photoAdapter);
		horizontalList.setOnItemScrollChangeListener(new PhotoMainRecyclerListener(this));
		photoAdapter.setListener(new PhotoMainAdapterListener(this));
	}

	private void confirmDelete() {
		new ConfirmDialog(this, "是否删除所选作品？", 777).show();
	}

	final void loadPhotoPage() {
		List<com.lidroid.xutils.db.a.a> parameters = new ArrayList<com.lidroid.xutils.db.a.a>();
		// Page size is AppConfig.number items.
		parameters.add(new com.lidroid.xutils.db.a.a("", String.valueOf(AppConfig.number)));
		parameters.add(new com.lidroid.xutils.db.a.a("", String.valueOf(pageNumber)));
		listRequestId = StringUtils.generateRequestId();
		requestNetworkGet(listRequestId, "/publics/product/item", parameters, PhotoListResp.class);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_toolbar_right:
			openActivity(PhotoAddActivity.class);
			break;

		case R.id.ib_toolbar_trash:
			// In selection mode the ids come from selectedMap; otherwise only currentItemId is
			// used, and nothing is confirmed when no id is found.
			if (selectedIds != null) {
				selectedIds.clear();
			}
			if (selectMode) {
				// 多选模式
				if (selectedItems != null && !selectedItems.isEmpty()) {
					selectedItems.clear();
				}
				selectedItems.addAll(collectSelectedItems(selectedMap));
				if (selectedItems.size() > 0) {
					List<Integer> ids = new ArrayList<Integer>();
					for (ProductItem item : selectedItems) {
						ids.add(item.getId());
					}
					if (ids.size() > 0) {
						selectedIds.addAll(ids);
						confirmDelete();
					}
				}
			} else {
				// 单选模式
				if (currentItemId != 0) {
					List<Integer> ids = new ArrayList<Integer>();
					ids.add(currentItemId);
					selectedIds.addAll(ids);
					confirmDelete();
				}
			}

			break;

		case R.id.ib_bottom:
			// In selection mode this clears every item's selected flag and leaves the mode;
			// otherwise it opens PhotoActivity and closes this screen.
			if (selectMode) {
				// 列表选择模式
				for (ProductItem item : photoAdapter.getItems()) {
					if (item.isSelected()) {
						item.setIsSelected(false);
						photoAdapter.notifyDataSetChanged();
					}
				}
				selectMode = false;
				bottomButton.setImageResource(R.drawable.ic_action_list);
				if (selectedMap != null && !selectedMap.isEmpty()) {
					selectedMap.clear();
				}
				if (selectedItems != null && !selectedItems.isEmpty()) {
					selectedItems.clear();
				}
			} else {
				// 横向列表模式
				openActivity(PhotoActivity.class);
				finish();
			}
			break;
		default:
			break;
		}
	}

	private void deleteSelected() {
		// Sends selectedIds as filled by the last trash press; with none, no request is made.
		if (selectedIds != null && !selectedIds.isEmpty()) {
			ProductItemRemoveReq req = new ProductItemRemoveReq();
			req.setProductItemIds(selectedIds);
			removeRequestId = StringUtils.generateRequestId();
			requestNetwork(removeRequestId, "/publics/product/item/remove", HttpRequest.HttpMethod.PUT, req, ResponseBase.class);
		}
	}

	@Override
	public void onConfirm(int cFlag) {
		switch (cFlag) {
		case 777:
			deleteSelected();
			break;
		default:
			break;
		}
	}

	/**
	 * Returns the map's values in its iteration order, which for a HashMap is unspecified.
	 */
	public List<ProductItem> collectSelectedItems(Map<Integer, ProductItem> map) {
		List<ProductItem> items = new ArrayList<ProductItem>();
		for (Map.Entry<Integer, ProductItem> entry : map.entrySet()) {
			items.add(entry.getValue());
		}
		return items;
	}
}
