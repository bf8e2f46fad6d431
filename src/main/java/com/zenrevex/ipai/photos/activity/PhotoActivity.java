/*
 * Shows two paged lists in one list view, products and time-grouped photos, and switches between
 * them through a dictionary choice in the title bar. Each network request gets a fresh id stored
 * in a tag field, and onUpdateSuccess matches the response against those fields, so only the
 * latest request of each kind is handled. A page counter and a last-page flag per list drive
 * onLoadMore, and a refresh resets them. Photo selections arrive per adapter position, are merged
 * into selectedItems for the delete and move actions, and are dropped whenever the bottom bar is
 * hidden.
 */
package com.zenrevex.ipai.photos.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.braledex.base.common.AppConfig;
import com.braledex.base.common.base.BaseListActivity;
import com.braledex.base.common.base.SingleDictPopupWindow;
import com.braledex.base.common.base.toolbar.ListController;
import com.braledex.base.common.utils.Dictitem;
import com.braledex.base.common.utils.StringUtils;
import com.braledex.base.common.utils.SystemSharePrefs;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.zenrevex.ipai.R;
import com.zenrevex.ipai.meta.bean.Product;
import com.zenrevex.ipai.meta.bean.ProductItem;
import com.zenrevex.ipai.meta.request.ProductItemRemoveReq;
import com.zenrevex.ipai.meta.response.GetProductResp;
import com.zenrevex.ipai.meta.response.PhotoListResp;
import com.zenrevex.ipai.meta.response.ResponseBase;
import com.zenrevex.ipai.photos.adapter.PhotoGroupAdapter;
import com.zenrevex.ipai.photos.adapter.PhotoGroupAdapter2;
import com.zenrevex.ipai.photos.bean.PhotoTimeGroupBean;
import com.zenrevex.ipai.photos.util.PhotoGrouper;
import com.zenrevex.ipai.photos.view.CreatePhotoGroupDialog;
import com.zenrevex.ipai.photos.view.MoveToGroupDialog;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PhotoActivity extends BaseListActivity implements  SingleDictPopupWindow.OnSingleDictSelectedListener, 
				PhotoGroupAdapter.PhotoGroupCallback,PhotoGroupAdapter2.RefreshCallback,CreatePhotoGroupDialog.OnPhotoGroupCreatedListener, MoveToGroupDialog.OnMoveToGroupListener{
	private ListController titleBar;
	private PhotoGroupAdapter photoAdapter;
	private PhotoGroupAdapter2 productAdapter;
	private ImageButton bottomButton;
	// 各请求的标识
	private String photoListTag = "";
	private String productListTag = "";
	private String removeTag = "";
	// 记录选中的item
	private List<ProductItem> selectedItems;
	// 记录照片列表最后一页
	private boolean photoListLast = true;
	// 记录作品列表最后一页
	private boolean produceListLast = true;
	// 作品列表分页页码
	private int productPage = 0;
	// 照片列表分页code
	private int photoPage = 0;

	// 标识界面切换
	private boolean isProductTab = true;
	
	/**
	 * Keyed by the position reported with each selection callback. A new report for a position
	 * replaces that position's earlier items instead of adding to them.
	 */
	private Map<Integer,List<ProductItem>> map = new HashMap<Integer,List<ProductItem>>();

	/**
	 * Bound to the title bar's trash button. Deletion only runs while the photo tab is shown in
	 * select mode, so a tap on the product tab does nothing.
	 */
	private class DeleteClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			if (photoAdapter.isSelectMode() && !isProductTab) {
				deleteSelected();
			}
		}
	}

	/**
	 * A null list, meaning no selection has been recorded yet, opens no dialog. A completed move
	 * comes back through onMoved.
	 */
	private void showItemDialog(List<ProductItem> items) {
		if (items != null) {
			new MoveToGroupDialog(this,items).show();
		}
	}

	@Override
	public void onItemsSelected(List<ProductItem> items, int position) {
		recordSelection(items, position);
	}

	/**
	 * Rebuilds selectedItems from scratch on every call: it clears the list, replaces the entry
	 * for this position, then joins all map entries. For example, position 0 with two items and
	 * position 3 with one item give three; a later report of one item for position 0 gives two. A
	 * null items list leaves selectedItems empty and the map untouched.
	 */
	private void recordSelection(List<ProductItem> items, int position) {
		if (selectedItems == null) {
			selectedItems = new ArrayList<ProductItem>();
		} else {
			selectedItems.clear();
		}
		if (items != null) {
			if(map!=null){
				map.put(position, items);
			}
			Set<Integer> k = map.keySet();
			for(Integer p:k){
				for(ProductItem pp:map.get(p)){
					selectedItems.add(pp);
				}
			}
		}
	}

	@Override
	public void onMoved() {
		setBottomBarVisible(false);
	}

	/**
	 * True shows the bottom and trash buttons and turns the right button into export, whose
	 * listener then moves the selection. False also drops the recorded selection, leaves select
	 * mode and restores the add icon.
	 */
	private void setBottomBarVisible(boolean b) {
		if (b) {
			bottomButton.setVisibility(View.VISIBLE);
			titleBar.getExtraButton().setVisibility(View.VISIBLE);
			titleBar.getRightButton().setImageResource(R.drawable.ic_action_export);
		} else {
			map.clear();
			if (selectedItems != null) {
				if (!selectedItems.isEmpty()) {
					selectedItems.clear();
				}
			}
			if (photoAdapter.isSelectMode()) {
				photoAdapter.setSelectMode(false);
			}
			bottomButton.setVisibility(View.GONE);
			titleBar.getExtraButton().setVisibility(View.GONE);
			titleBar.getRightButton().setImageResource(R.drawable.ic_action_add);
		}
	}

	/**
	 * The base class handles shared clicks first. The bottom button only ends select mode.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.ib_bottom:
			setBottomBarVisible(false);
			break;
		default:
			break;
		}
	}

	/**
	 * The dialog reports the new group through onCreated, which refreshes the product list.
	 */
	@Override
	public void onCreateRequested(List<ProductItem> items) {
		new CreatePhotoGroupDialog(PhotoActivity.this, items).show();
		mBaseHandler.sendEmptyMessage(1);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo_activity);
		getSupportActionBar().hide();
		initTitleBar();
		// PhotoGrouper is used through static calls and accumulates photos across pages, so it is
		// emptied before the first photo page can arrive.
		PhotoGrouper.clear();
		initBottomBar();
		// The product tab is the default, so only products load at start. Photos load on the first
		// switch to their tab.
		requestProductList();
		
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		clearSelection();
	}

	private void clearSelection(){
		if(map!=null){
			if(!map.isEmpty()){
				map.clear();
			}
		}
		if(selectedItems!=null){
			if(!selectedItems.isEmpty()){
				selectedItems.clear();
			}
		}
	}
	
	@Override
	public void onUpdateSuccess(String tag, Object result) {
		super.onUpdateSuccess(tag, result);
		if (result == null) {
			return;
		}
		if (photoListTag.equals(tag)) {
			PhotoListResp resp = (PhotoListResp) result;
			if (resp.getResultCode() == 0) {
				if (resp.getPayload() != null && resp.getPayload().getContent() != null) {
					// 获取成功
					PhotoGrouper.addPhotos(resp.getPayload().getContent());
					photoAdapter.setDataList(PhotoGrouper.getGroupedPhotos());
					photoAdapter.notifyDataSetChanged();
					// 下一页处理
					photoPage = resp.getPayload().getNumber() + 1;
					photoListLast = resp.getPayload().isLast();
					setPullFromStart(photoListLast);
				} else {
					showToast(resp.getResultMessage());
				}
			} else {
				showToast(resp.getResultMessage());
			}
		} else if (tag.equals(productListTag)) {
			GetProductResp resp = (GetProductResp) result;
			if (resp.getResultCode() == 0) {
				if (resp.getPayload() != null && resp.getPayload().getContent() != null) {
					// 获取成功
					productAdapter.addData(resp.getPayload().getContent());
					// 下一页处理
					this.productPage = resp.getPayload().getNumber() + 1;
					produceListLast = resp.getPayload().isLast();
					setPullFromStart(produceListLast);
				} else {
					showToast(resp.getResultMessage());
				}
			} else {
				showToast(resp.getResultMessage());
			}
		} else if (tag.equals(removeTag)) {
			ResponseBase baseResp = (ResponseBase) result;
			if (baseResp.getResultCode() == 0) {
				// 删除成功
				showToast("删除作品成功");
				// Records in shared preferences that photos changed. It then leaves select mode
				// and reloads from page 0, because the deleted items would otherwise stay on
				// screen.
				SystemSharePrefs.getInstance().setBoolean("homepage_update_photo", true);
				setBottomBarVisible(false);
				reloadPhotos();
			} else {
				showToast(baseResp.getResultMessage());
			}
		}
	}

	@Override
	public void onFailure(String tag, HttpException error, String msg) {
		super.onFailure(tag, error, msg);
	}

	/**
	 * Loads only while the current tab's last-page flag is false. Both flags start true and become
	 * false only through a reset or a response.
	 */
	@Override
	public void onLoadMore() {
		if (isProductTab) {
			if (!this.produceListLast) {
				loadNextPage();
			}
		} else {
			if (!photoListLast) {
				loadNextPage();
			}
		}
	}

	@Override
	public void onCreated(boolean requestRefresh) {
		requestRefresh(requestRefresh);
	}

	/**
	 * Clears any selection and reloads only the tab in view, starting from page 0.
	 */
	@Override
	public void onRefresh() {
		pullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		clearSelection();
		if (isProductTab) {
			// 请求获取作品
			requestRefresh(true);
		} else {
			// 请求获取图片
			reloadPhotos();
		}
	}

	/**
	 * Clears both the adapter and PhotoGrouper before requesting page 0. Clearing only the adapter
	 * would let the next addPhotos regroup stale photos.
	 */
	private void reloadPhotos() {
		photoPage = 0;
		this.photoListLast = false;
		photoAdapter.clearData();
		PhotoGrouper.clear();
		requestPhotoList();
	}

	@Override
	public void requestRefresh(boolean requestRefresh) {
		if (requestRefresh) {
			productPage = 0;
			produceListLast = false;
			productAdapter.clearData();
			requestProductList();
		}
	}

	protected void loadNextPage() {
		if (isProductTab) {
			requestProductList();
		} else {
			requestPhotoList();
		}
	}

	/**
	 * Replaces photoListTag with a new id, so a response to any earlier photo request no longer
	 * matches in onUpdateSuccess.
	 */
	private void requestPhotoList() {
		List<com.lidroid.xutils.db.a.a> params = new ArrayList<com.lidroid.xutils.db.a.a>();
		params.add(new com.lidroid.xutils.db.a.a("", String.valueOf(AppConfig.number)));
		params.add(new com.lidroid.xutils.db.a.a("", String.valueOf(photoPage)));
		photoListTag = StringUtils.generateRequestId();
		requestNetworkGet(photoListTag, "/publics/product/item",
				params, PhotoListResp.class);
	}

	/**
	 * Sends the current productPage, which onUpdateSuccess advances after each page.
	 */
	private void requestProductList() {
		List<com.lidroid.xutils.db.a.a> params = new ArrayList<com.lidroid.xutils.db.a.a>();
		params.add(new com.lidroid.xutils.db.a.a("", String.valueOf(AppConfig.number)));
		params.add(new com.lidroid.xutils.db.a.a("", String.valueOf(productPage)));
		productListTag = StringUtils.generateRequestId();
		requestNetworkGet(productListTag, "/publics/product",
				params, GetProductResp.class);
	}

	/**
	 * Collects the ids of the selected items. An empty selection shows a prompt and sends no
	 * request. The PUT result is handled in onUpdateSuccess under removeTag.
	 */
	private void deleteSelected() {
		List<Integer> ids = new ArrayList<Integer>();
		if (selectedItems != null && !selectedItems.isEmpty()) {
			for (ProductItem item : selectedItems) {
				ids.add(item.getId());
			}
		} else {
			showToast("先选择要删除的图片");
		}
		if (!ids.isEmpty()) {
			final ProductItemRemoveReq req = new ProductItemRemoveReq();
			req.setProductItemIds(ids);
			removeTag = StringUtils.generateRequestId();
			requestNetwork(removeTag, "/publics/product/item/remove", HttpRequest.HttpMethod.PUT,
					req, ResponseBase.class);
		}
	}

	/**
	 * Either flag triggers one refresh of the tab in view. Both flags are then reset so the next
	 * resume does not refresh again.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		boolean photoIfoRefresh = SystemSharePrefs.getInstance().getFlag("modify_photo_info");
		boolean photoListRefresh = SystemSharePrefs.getInstance().getFlag("update_photo_list");
		if (photoIfoRefresh || photoListRefresh) {
			onRefresh();
			SystemSharePrefs.getInstance().setBoolean("modify_photo_info", false);
			SystemSharePrefs.getInstance().setBoolean("update_photo_list", false);
		}
	}

	/**
	 * Entering select mode shows the bottom bar; leaving it hides the bar and drops the recorded
	 * selection.
	 */
	@Override
	public void onSelectModeChanged(boolean selectMode) {
		setBottomBarVisible(selectMode);
	}

	@Override
	public void initData() {
		List<Product> mList = new ArrayList<Product>();
		productAdapter = new PhotoGroupAdapter2(this, mList);
		List<PhotoTimeGroupBean> mlist = new ArrayList<PhotoTimeGroupBean>();
		photoAdapter = new PhotoGroupAdapter(this, mlist);
		listView.setDividerHeight(0);
		if (isProductTab) {
			listView.setAdapter(productAdapter);
		} else {
			listView.setAdapter(photoAdapter);
		}
	}

	@Override
	public void onDictSelected(Dictitem d) {
		titleBar.getTitleView().setText(d.getDictname());
		if (d.getDictid().equals("1")) {
			isProductTab = true;
			setBottomBarVisible(false);
			if (productAdapter == null) {
				List<Product> mList = new ArrayList<Product>();
				productAdapter = new PhotoGroupAdapter2(this, mList);
			}
			listView.setAdapter(productAdapter);
			if (productAdapter.getCount() == 0) {
				productPage = 0;
				requestProductList();
			}
		} else {
			isProductTab = false;
			listView.setAdapter(photoAdapter);
			if (photoAdapter.getCount() == 0) {
				reloadPhotos();
			}
		}
	}

	/**
	 * Right title button: in photo select mode it moves the selection to a group, otherwise it
	 * opens PhotoAddActivity.
	 */
	private class ActionClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			if (photoAdapter.isSelectMode() && !isProductTab) {
				showItemDialog(selectedItems);
			} else {
				openActivity(PhotoAddActivity.class);
			}
		}
	}

	/**
	 * Bottom-button clicks go to this activity's onClick, which ends select mode.
	 */
	private void initBottomBar() {
		initViews();
		bottomButton = (ImageButton) findViewById(R.id.ib_bottom);
		bottomButton.setOnClickListener(this);
	}

	/**
	 * The trash button starts hidden and only appears when setBottomBarVisible(true) runs.
	 */
	private void initTitleBar() {
		titleBar = new ListController(this);
		titleBar.setState(6);
		titleBar.setTitle("");
		titleBar.getTitleView().setTextColor(getResources().getColor(R.color.white));
		titleBar.getLeftButton().setImageResource(R.drawable.ic_action_arrow_left);
		titleBar.getLayout().setBackgroundColor(getResources().getColor(R.color.black));
		titleBar.getRightButton().setImageResource(R.drawable.ic_action_add);
		titleBar.setRightButtonClickListener(new ActionClickListener());
		titleBar.getExtraButton().setImageResource(R.drawable.ic_action_trash);
		titleBar.getExtraButton().setVisibility(View.GONE);
		titleBar.setExtraButtonClickListener(new DeleteClickListener());
	}

}
