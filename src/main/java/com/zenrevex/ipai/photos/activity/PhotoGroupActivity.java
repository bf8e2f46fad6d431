/*
 * Shows the items of one product group in a pull-to-refresh grid, fetched page by page from the
 * server, and lets the user open an item, add items, or long-press into a selection mode to move,
 * edit or remove items. The group id comes from a serialized Product extra or, failing that, a
 * "group_id" string extra, and every list request sends it with pageNumber, which each successful
 * page advances. Each network call stores a fresh request id in its own field, and onUpdateSuccess
 * tells replies apart by comparing against those fields. selectMode mirrors the adapter's
 * selection mode and decides what the toolbar's right button and grid taps do, while setEditMode
 * switches the toolbar icon and bottom button to match.
 */
package com.zenrevex.ipai.photos.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braledex.base.common.AppConfig;
import com.braledex.base.common.base.BaseGridFragment;
import com.braledex.base.common.base.toolbar.ListController;
import com.braledex.base.common.utils.StringUtils;
import com.braledex.base.common.utils.SystemSharePrefs;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.zenrevex.ipai.R;
import com.zenrevex.ipai.meta.bean.Product;
import com.zenrevex.ipai.meta.bean.ProductItem;
import com.zenrevex.ipai.meta.request.ProductItemRemoveReq;
import com.zenrevex.ipai.meta.response.GetProductItemResp;
import com.zenrevex.ipai.meta.response.ResponseBase;
import com.zenrevex.ipai.photos.adapter.PhotoGridAdapter;
import com.zenrevex.ipai.photos.bean.PhotoTimeGroupBean;
import com.zenrevex.ipai.photos.view.CreatePhotoGroupDialog;
import com.zenrevex.ipai.photos.view.MoveToGroupDialog;
import com.zenrevex.ipai.photos.view.PhotoGroupMoveMenu;
import com.zenrevex.ipai.setting.dialog.ConfirmDialog;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

public class PhotoGroupActivity extends BaseGridFragment implements PhotoGroupMoveMenu.OnMoveMenuListener,
		CreatePhotoGroupDialog.OnPhotoGroupCreatedListener, MoveToGroupDialog.OnMoveToGroupListener,
		ConfirmDialog.OnConfirmListener {

	private ListController toolbar;
	private LinearLayout bottomLayout;
	private TextView groupNameView;
	private TextView groupTimeView;
	private ImageButton bottomButton;

	private PhotoGridAdapter adapter;
	/**
	 * Each id stays empty until its request is first sent; a reply is handled here only if its id
	 * equals the latest stored one, so a reply to an older request of the same kind falls through
	 * every branch.
	 */
	private String itemListRequestId = "";
	private String deleteRequestId = "";
	private String removeRequestId = "";
	private String groupId = "";
	private String groupName = "";
	/**
	 * Zero-based index of the next page to request; isLastPage starts true and is set false
	 * whenever paging restarts.
	 */
	private int pageNumber = 0;
	private boolean isLastPage = true;
	private boolean selectMode = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo_group_activity);
		getSupportActionBar().hide();
		// The Product extra wins when present and also supplies the title; with only "group_id",
		// groupName stays empty until the first reply carries a name.
		Product group = (Product) getIntent().getSerializableExtra("item");
		if (group != null) {
			groupId = "" + group.getId();
			groupName = group.getName();
		} else {
			groupId = getIntent().getStringExtra("group_id");
		}
		// The toolbar must exist before any reply arrives, because onUpdateSuccess sets its title.
		initActionBar();
		initGroupHeader(group);
		loadProductItems(groupId);
	}

	@Override
	public void loadData() {
		List<ProductItem> list = new ArrayList<ProductItem>();
		adapter = new PhotoGridAdapter(this, list);
		gridView.setAdapter(adapter);
	}

	@Override
	public void loadMoreData() {
		loadProductItems(groupId);
	}

	@Override
	public void refreshData() {
		// Paging is reset and the adapter emptied before page 0 is requested, so reloaded items
		// are not appended after the old ones.
		pageNumber = 0;
		isLastPage = false;
		adapter.clearData();
		loadProductItems(groupId);
	}

	@Override
	public void onFailure(String requestId, HttpException e, String s) {
		super.onFailure(requestId, e, s);
	}

	@Override
	public void onUpdateSuccess(String requestId, Object object) {
		super.onUpdateSuccess(requestId, object);
		if (object == null)
			return;
		// A list reply is used only with result code 0 and non-null products and content; anything
		// else shows the server message and leaves paging unchanged.
		if (requestId.equals(itemListRequestId)) {
			GetProductItemResp response = (GetProductItemResp) object;
			if (response.getResultCode() == 0 && response.getPayload().getProducts() != null
					&& response.getPayload().getProducts().getContent() != null) {
				// The title changes only for a non-empty name, but the header text is set even
				// when the name is empty.
				if (StringUtils.isNotEmpty(response.getPayload().getName())) {
					groupName = response.getPayload().getName();
					toolbar.setTitle(groupName);
				}
				groupNameView.setText(response.getPayload().getName());
				groupTimeView.setText(response.getPayload().getTime());
				adapter.addData(response.getPayload().getProducts().getContent());
				// Example: the first page is requested with pageNumber 0; on success it becomes 1,
				// so the next loadMoreData asks for page 1.
				pageNumber += 1;
				isLastPage = response.getPayload().getProducts().isLast();
				// On the last page pulling up to load more is switched off.
				setRefreshMode(isLastPage);
			} else {
				showShortToast(response.getResultMessage());
			}
		} else if (requestId.equals(deleteRequestId)) {
			ResponseBase response = (ResponseBase) object;
			if (response.getResultCode() == 0) {
				showToast("");
				defaultFinish();
			} else {
				showShortToast(response.getResultMessage());
			}
		} else if (requestId.equals(removeRequestId)) {
			ResponseBase response = (ResponseBase) object;
			if (response.getResultCode() == 0) {
				showToast("删除作品成功");
				SystemSharePrefs.getInstance().setBoolean("update_photo_list", true);
				setEditMode(false);
				resetAndReload();
			} else {
				showToast(response.getResultMessage());
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// 301 is the code onItemSelected uses to open PhotoGroupEditActivity; the list reloads
		// only when that screen returns RESULT_OK.
		case 301:
		case 302:
			if (resultCode == Activity.RESULT_OK) {
				refreshData();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Handles the toolbar's right button: in selection mode it drops the move menu below the
	 * button, otherwise it opens PhotoAddActivity for this group.
	 */
	private class AddButtonListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			if (selectMode) {
				new PhotoGroupMoveMenu(PhotoGroupActivity.this).showAsDropDown(v);
			} else {
				Bundle args = new Bundle();
				args.putString("group_id", groupId);
				PhotoGroupActivity.this.openActivity(PhotoAddActivity.class, args);
			}
		}

	}

	@Override
	public void onCreated(boolean created) {
		if (created) {
			SystemSharePrefs.getInstance().setBoolean("update_photo_list", true);
		}
	}

	@Override
	public void onCreateRequested(List<ProductItem> items) {
		// The dialog receives the items passed in by the move menu.
		new CreatePhotoGroupDialog(this, items).show();
		mBaseHandler.sendEmptyMessage(1);
	}

	@Override
	public void onItemSelected(int position) {
		switch (position) {
		case 0:
			// The selection is copied into a new list so the dialog gets its own list.
			List<ProductItem> items = new ArrayList<ProductItem>();
			items.addAll(adapter.getSelectedItems());
			showPhotoListDialog(items);
			break;
		case 1:
			Intent iEdit = new Intent(this, PhotoGroupEditActivity.class);
			iEdit.putExtra("photoGroupId", groupId);
			startActivityForResult(iEdit, 301);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		case 2:
			// Flag 666 is the value onConfirm routes to removeSelectedItems.
			new ConfirmDialog(this, "是否删除所选作品？", 666).show();
			break;
		default:
			break;
		}
	}

	@Override
	public void onMoved() {
		setEditMode(false);
		refreshData();
		SystemSharePrefs.getInstance().setBoolean("update_photo_list", true);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads from page 0 when the "modify_photo_info" flag is set.
		if (SystemSharePrefs.getInstance().getFlag("modify_photo_info")) {
			refreshData();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		super.onItemClick(parent, view, position, id);
		// This local adapter, read from the clicked grid, shadows the field.
		PhotoGridAdapter adapter = (PhotoGridAdapter) parent.getAdapter();
		if (adapter != null) {
			if (selectMode) {
				adapter.toggleSelected(position);
			} else {
				// The detail screen gets the whole loaded list with the tapped position, the group
				// id, the page number and the last-page flag.
				List<ProductItem> items = adapter.getDataList();
				if (items != null) {
					PhotoTimeGroupBean cache = new PhotoTimeGroupBean();
					cache.setPhotos(items);
					Intent iDetail = new Intent(this, PhotoDetailActivity.class);
					iDetail.putExtra("group_bean", cache);
					iDetail.putExtra("position", position);
					iDetail.putExtra("is_last_page", isLastPage);
					iDetail.putExtra("photo_group_id", groupId);
					iDetail.putExtra("page_num", pageNumber);
					startActivity(iDetail);
				}
			}
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		PhotoGridAdapter adapter = (PhotoGridAdapter) parent.getAdapter();
		if (adapter != null && (ProductItem) adapter.getItem(position) != null) {
			// The first long press switches on selection mode; every long press then toggles the
			// pressed item and shows the edit controls.
			if (!adapter.isSelectionMode()) {
				adapter.setSelectionMode(true);
				selectMode = true;
			}
			adapter.toggleSelected(position);
			setEditMode(selectMode);
		}
		return super.onItemLongClick(parent, view, position, id);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// The bottom button leaves selection mode.
		case R.id.ib_bottom:
			setEditMode(false);
			break;

		default:
			break;
		}
	}

	@Override
	public void onConfirm(int cFlag) {
		// Routes on the flag given to ConfirmDialog; 666 comes from onItemSelected.
		switch (cFlag) {
		case 667:
			deleteProduct(groupId);
			break;
		case 666:
			removeSelectedItems();
			break;
		default:
			break;
		}
	}

	private void initGroupHeader(Product group) {
		initViews();
		bottomLayout = (LinearLayout) findViewById(R.id.ll_bottom);
		groupNameView = (TextView) findViewById(R.id.tv_photo_group_name);
		groupTimeView = (TextView) findViewById(R.id.tv_photo_group_time);
		if (group != null) {
			groupNameView.setText(group.getName());
			groupTimeView.setText(group.getCreateTime());
		}
		bottomButton = (ImageButton) findViewById(R.id.ib_bottom);
		bottomButton.setOnClickListener(this);
	}

	private void loadProductItems(String productId) {
		String apiStr = String.format("/publics/product/%1$s/item", productId);
		List<com.lidroid.xutils.db.a.a> parameters = new ArrayList<com.lidroid.xutils.db.a.a>();
		// Page size is twice AppConfig.number, e.g. 20 items when it is 10.
		parameters.add(new com.lidroid.xutils.db.a.a("", String.valueOf(AppConfig.number * 2)));
		parameters.add(new com.lidroid.xutils.db.a.a("", String.valueOf(pageNumber)));
		// With an empty id nothing is requested and itemListRequestId keeps its previous value.
		if (StringUtils.isNotEmpty(productId)) {
			itemListRequestId = StringUtils.generateRequestId();
			requestNetworkGet(itemListRequestId, apiStr, parameters, GetProductItemResp.class);
		}
	}

	private void deleteProduct(String productId) {
		if (StringUtils.isNotEmpty(productId)) {
			String apiStr = String.format("/publics/product/%1$s", productId);
			List<com.lidroid.xutils.db.a.a> parameters = new ArrayList<com.lidroid.xutils.db.a.a>();
			deleteRequestId = StringUtils.generateRequestId();
			requestNetwork(deleteRequestId, apiStr, HttpRequest.HttpMethod.DELETE, parameters, ResponseBase.class);
		}
	}

	private void showPhotoListDialog(List<ProductItem> itemList) {
		if (itemList != null) {
			new MoveToGroupDialog(this, itemList).show();
		}
	}

	private void setEditMode(boolean editMode) {
		// Turning edit mode on only changes the button and icon, so callers must already have set
		// the adapter's selection mode; turning it off also clears that mode and selectMode.
		if (editMode) {
			bottomButton.setVisibility(View.VISIBLE);
			toolbar.getRightButton().setImageResource(R.drawable.ic_action_menu);
		} else {
			if (adapter.isSelectionMode()) {
				adapter.setSelectionMode(false);
				selectMode = false;
			}
			bottomButton.setVisibility(View.GONE);
			toolbar.getRightButton().setImageResource(R.drawable.ic_action_add);
		}
	}

	private void setRefreshMode(boolean isLastPage) {
		// On the last page only pull-down refresh is allowed; otherwise pulling up loads the next
		// page too.
		if (isLastPage) {
			refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		} else {
			refreshView.setMode(PullToRefreshBase.Mode.BOTH);
		}
	}

	private void initActionBar() {
		toolbar = new ListController(this);
		toolbar.setState(5);
		toolbar.setTitle(groupName);
		toolbar.getTitleView().setTextColor(getResources().getColor(R.color.white));
		toolbar.getLeftButton().setImageResource(R.drawable.ic_action_arrow_left);
		toolbar.getLayout().setBackgroundColor(getResources().getColor(R.color.black));
		toolbar.getRightButton().setImageResource(R.drawable.ic_action_add);
		toolbar.setRightButtonClickListener(new AddButtonListener());
	}

	/**
	 * 删除所选作品
	 */
	private void removeSelectedItems() {
		List<Integer> ids = new ArrayList<Integer>();
		// An empty selection shows a toast and sends no request, since ids stays empty.
		if (adapter.getSelectedItems() != null && !adapter.getSelectedItems().isEmpty()) {
			for (ProductItem item : adapter.getSelectedItems()) {
				ids.add(item.getId());
			}
		} else {
			showToast("先选择要删除的图片");
		}
		if (!ids.isEmpty()) {
			ProductItemRemoveReq req = new ProductItemRemoveReq();
			req.setProductItemIds(ids);
			removeRequestId = StringUtils.generateRequestId();
			requestNetwork(removeRequestId, "/publics/product/item/remove", HttpRequest.HttpMethod.PUT, req, ResponseBase.class);
		}
	}

	private void resetAndReload() {
		// Restarts paging like refreshData but fetches page 0 through loadMoreData.
		pageNumber = 0;
		isLastPage = false;
		adapter.clearData();
		loadMoreData();
	}
}
