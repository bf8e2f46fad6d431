/*
 * A full-screen pager of one group's photos, where each photo's description, camera and location
 * can be edited, and the photo can be deleted, made the cover or moved to another group. onCreate
 * reads the group and start index from the intent, builds the pager, and shows the first photo's
 * details through showItem. Device and address pickers return via onActivityResult. They fill
 * cameraId and locationId and reveal the confirm bar, which sends the edits in saveItemInfo. Each
 * network call stores a freshly generated tag, and onUpdateSuccess matches the reply's tag against
 * those fields to choose how the list and the views are updated.
 */
package com.zenrevex.ipai.photos.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braledex.base.common.base.BaseActivity;
import com.braledex.base.common.utils.StringUtils;
import com.braledex.base.common.utils.SystemSharePrefs;
import com.braledex.base.common.widget.ViewPagerFixed;
import com.zenrevex.ipai.R;
import com.zenrevex.ipai.meta.bean.Equipment;
import com.zenrevex.ipai.meta.bean.Location;
import com.zenrevex.ipai.meta.bean.ProductItem;
import com.zenrevex.ipai.meta.request.ProductItemModifyReq;
import com.zenrevex.ipai.meta.request.ProductItemRemoveReq;
import com.zenrevex.ipai.meta.response.GetProductItemResp;
import com.zenrevex.ipai.meta.response.PartEquipmentResp;
import com.zenrevex.ipai.meta.response.ResponseBase;
import com.zenrevex.ipai.photos.adapter.PhotoPagerAdapter;
import com.zenrevex.ipai.photos.bean.PhotoTimeGroupBean;
import com.zenrevex.ipai.photos.view.CreatePhotoGroupDialog;
import com.zenrevex.ipai.photos.view.MoveToGroupDialog;
import com.zenrevex.ipai.setting.dialog.ConfirmDialog;
import com.zenrevex.ipai.team.activity.SelectDeviceActivity;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;
import com.rey.material.widget.Button;
import com.rey.material.widget.EditText;
import com.rey.material.widget.ImageButton;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;

/**
 * 照片详情页
 */
public class PhotoDetailActivity extends BaseActivity implements View.OnClickListener, PhotoPagerAdapter.PhotoTapCallback,
		CreatePhotoGroupDialog.OnPhotoGroupCreatedListener, MoveToGroupDialog.OnMoveToGroupListener, ConfirmDialog.OnConfirmListener{

	// View
	private ViewPagerFixed photoPager;
	private TextView toolbarLeftText;
	private ImageButton rightButton, moreButton, coverButton;
	private EditText descriptionEdit;
	private TextView dateText, coverText, deviceText, addressText;
	View bottomButtonsLayout;
	private Button cancelButton, sureButton;
	PhotoPagerAdapter photoAdapter;
	private RelativeLayout toolbarLayout;
	private LinearLayout bottomLayout;

	private PhotoTimeGroupBean groupBean;
	/**
	 * True while the toolbar and bottom panel are shown; onTap flips it on every call and sets
	 * both views to match.
	 */
	boolean editing = false;
	/**
	 * Index of the shown photo in the adapter; getCurrentItem overwrites it from the pager each
	 * time it runs.
	 */
	private int position = 0;
	/**
	 * Each holds the id of the latest request of its kind, so onUpdateSuccess can tell which call
	 * a response belongs to.
	 */
	private String deleteRequestTag = "", coverRequestTag = "", modifyRequestTag = "", loadRequestTag = "";
	private int pageNum = 1;
	boolean isLastPage = true;
	String photoGroupId,description = "";
	
	/**
	 * Pending picks from the device and address pickers; they are cleared by showItem and sent by
	 * saveItemInfo only when non-empty.
	 */
	private String cameraId = "";
	private String locationId = "";
	/**
	 * Stays 0 until showItem runs with a photo; onUpdateSuccess skips the local update of the
	 * edited photo while it is 0.
	 */
	private int productItemId = 0;
	private ProductItem currentItem;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Full Screen
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
							 WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// The layout must be set before the init methods below look up their views.
		setContentView(R.layout.photo_detail_activity);
		getSupportActionBar().hide();

		// 获取数据
		groupBean = (PhotoTimeGroupBean) getIntent().getSerializableExtra("group_bean");
		position = getIntent().getIntExtra("position", 0);
		photoGroupId = getIntent().getStringExtra("photo_group_id");
		pageNum = getIntent().getIntExtra("page_num", 1);
		// Called in this order because initEditViews calls showItem, which needs coverButton from
		// initToolbar, and onTap, which needs the layouts from initViews.
		isLastPage = getIntent().getBooleanExtra("is_last_page", true);

		initToolbar();
		initViews();
		initEditViews();
	}

	/**
	 * 初始化Views
	 */
	private void initViews() {
		toolbarLayout = (RelativeLayout) findViewById(R.id.rl_toolbar);
		bottomLayout = (LinearLayout) findViewById(R.id.ll_bottom);
		photoPager = (ViewPagerFixed) findViewById(R.id.cvp_photo);
		// The adapter gets a new list holding the group's photos, so an empty list is used when
		// the group or its photos are missing.
		List<ProductItem> list = new ArrayList<ProductItem>();
		if (groupBean != null && groupBean.getPhotos() != null) {
			list.addAll(groupBean.getPhotos());
		}
		photoAdapter = new PhotoPagerAdapter(PhotoDetailActivity.this, list);
		photoPager.setAdapter(photoAdapter);
		photoPager.setCurrentItem(position, true);
		photoPager.addOnPageChangeListener(new PhotoDetailPageListener(PhotoDetailActivity.this));
	}
	/**
	 * Fills the detail views from one photo and records it as the one whose edits will be saved or
	 * restored. Clearing cameraId and locationId keeps a pick made on one photo from being sent
	 * with another. A null item only sets the description hint.
	 */
	void showItem(ProductItem item) {
		if (item != null) {
			currentItem = item;
			productItemId = item.getId();
			cameraId = "";
			locationId = "";
			if (StringUtils.isNotEmpty(item.getDescription())) {
				description = item.getDescription();
				descriptionEdit.setText(item.getDescription());
			} else {
				description = "";
				descriptionEdit.setHint("请填写作品描述");
				descriptionEdit.setHintTextColor(getResources().getColor(R.color.white2));
				descriptionEdit.setText("");
			}
			if (StringUtils.isNotEmpty(item.getCamera())) {
				deviceText.setText(item.getCamera());
			} else {
				deviceText.setText("");
			}
			if (StringUtils.isNotEmpty(item.getLocation())) {
				addressText.setText(item.getLocation());
			} else {
				addressText.setText("");
			}
			if (StringUtils.isNotEmpty(item.getCreateTime())) {
				dateText.setText(item.getCreateTime());
				dateText.setVisibility(View.VISIBLE);
			} else {
				dateText.setVisibility(View.GONE);
			}
			if (item.isCover()) {
				coverButton.setImageResource(R.drawable.ic_action_cover_h);
				coverText.setVisibility(View.VISIBLE);
			} else {
				coverButton.setImageResource(R.drawable.ic_action_cover);
				coverText.setVisibility(View.GONE);
			}
		} else {
			descriptionEdit.setHint("请填写作品描述");
		}
	}

	/**
	 * 分页加载照片
	 * @param productId  商品ID
	 */
	void loadItems(String productId) {
		// Requests the current pageNum with a second value of 5; the reply handled under
		// loadRequestTag appends the page to the adapter.
		if (StringUtils.isNotEmpty(productId)) {
			String url = String.format("/publics/product/%1$s/item", productId);
			List<com.lidroid.xutils.db.a.a> pairList = new ArrayList<>();
			pairList.add(new com.lidroid.xutils.db.a.a("", String.valueOf(5)));
			pairList.add(new com.lidroid.xutils.db.a.a("", String.valueOf(pageNum)));
			// The progress indicator is turned off for this request before it is sent.
			setIsShowProgress(false);
			loadRequestTag = StringUtils.generateRequestId();
			requestNetworkGet(loadRequestTag, url, pairList, GetProductItemResp.class);
		}
	}

	/**
	 * 初始化Toolbar
	 */
	private void initToolbar() {
		toolbarLeftText = (TextView) findViewById(R.id.tv_toolbar_left);
		rightButton = (ImageButton) findViewById(R.id.ib_toolbar_right);
		moreButton = (ImageButton) findViewById(R.id.ib_toolbar_right0);
		coverButton = (ImageButton) findViewById(R.id.ib_toolbar_cover);
		toolbarLeftText.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		moreButton.setOnClickListener(this);
		coverButton.setOnClickListener(this);
	}

	/**
	 * 初始化编辑区
	 */
	private void initEditViews() {
		descriptionEdit = (EditText) findViewById(R.id.et_photo_description);
		coverText = (TextView) findViewById(R.id.tv_cover);
		dateText = (TextView) findViewById(R.id.tv_photo_date);
		deviceText = (TextView) findViewById(R.id.tv_photo_device);
		addressText = (TextView) findViewById(R.id.tv_photo_address);

		// 底部按钮
		bottomButtonsLayout = findViewById(R.id.ll_bottom_btn);
		bottomButtonsLayout.setBackgroundColor(getResources().getColor(R.color.white));
		bottomButtonsLayout.setVisibility(View.GONE);
		cancelButton = (Button) findViewById(R.id.btn_cancel);
		sureButton = (Button) findViewById(R.id.btn_sure);

		// 点击监听
		deviceText.setOnClickListener(this);
		addressText.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		sureButton.setOnClickListener(this);
		//作品描述监听
		descriptionEdit.addTextChangedListener(new DescriptionWatcher(this));
		// The intent's position must be a valid index into the group's photos here, or get throws.
		if (groupBean != null && groupBean.getPhotos() != null) {
			showItem(groupBean.getPhotos().get(position));
		}
		// Setting editing to true before onTap makes that call take the hide branch, so the screen
		// opens with the toolbar and bottom panel hidden.
		editing = true;
		onTap(editing);
	}

	/**
	 * 获取当前照片详情bean
	 */
	private ProductItem getCurrentItem() {
		// The pager's page is read first so that position, which the delete handler later uses as
		// the index to remove, matches the photo being acted on.
		position = photoPager.getCurrentItem();
		if (position < photoAdapter.getCount() && position > -1) {
			ProductItem photo = photoAdapter.getItems().get(position);
			if (photo != null) {
				return photo;
			}
		}
		return null;
	}

	/**
	 * 删除照片
	 */
	private void deleteItem() {
		ProductItem photo = getCurrentItem();
		if (photo != null) {
			List<Integer> photoIds = new ArrayList<>();
			// The remove request takes a list of ids, here holding only the current photo.
			photoIds.add(photo.getId());
			ProductItemRemoveReq itemRemoveReq = new ProductItemRemoveReq();
			itemRemoveReq.setProductItemIds(photoIds);
			deleteRequestTag = StringUtils.generateRequestId();
			requestNetwork(deleteRequestTag, "/publics/product/item/remove", HttpRequest.HttpMethod.PUT, itemRemoveReq, ResponseBase.class);
		}
	}

	/**
	 * 设置当前照片为封面
	 */
	private void setCover() {
		ProductItem photo = getCurrentItem();
		if (photo != null) {
			String url = String.format("/publics/product/item/%1$s/cover", photo.getId());
			coverRequestTag = StringUtils.generateRequestId();
			requestNetwork(coverRequestTag, url, HttpRequest.HttpMethod.PUT, null, ResponseBase.class);
		} else {
			showToast("先选中作品再设置");
		}
	}

	/**
	 * 保存图片信息
	 */
	private void saveItemInfo() {
		// Only fields that hold a value are put in the request. For example, with no device picked
		// and the description cleared, only locationId is sent.
		ProductItem photo = getCurrentItem();
		if (photo != null) {
			String itemId = photo.getId() + "";
			if (StringUtils.isNotEmpty(itemId)) {
				ProductItemModifyReq modifyReq = new ProductItemModifyReq();
				if (StringUtils.isNotEmpty(cameraId)) {
					modifyReq.setCameraId(cameraId);
				}
				if (StringUtils.isNotEmpty(locationId)) {
					modifyReq.setLocationId(locationId);
				}
				if (StringUtils.isNotEmpty(descriptionEdit.getText().toString().trim())) {
					modifyReq.setDescription(descriptionEdit.getText().toString().trim());
				}
				String url = String.format("/publics/product/item/%1$s", itemId);
				modifyRequestTag = StringUtils.generateRequestId();
				requestNetwork(modifyRequestTag, url, HttpRequest.HttpMethod.PUT, modifyReq, ResponseBase.class);
			}
		}
	}

	@Override
	public void onConfirm(int type) {
		switch (type) {
			// 555 is the type given to the delete ConfirmDialog in onClick, so confirming that
			// dialog deletes the current photo.
			case 555:
				deleteItem();
				break;
		}
	}

	@Override
	public void onCreateRequested(List<ProductItem> photoSet) {
		new CreatePhotoGroupDialog(PhotoDetailActivity.this, photoSet).show();
		// Sends an empty message with code 1 to the base class handler right after the dialog is
		// shown.
		mBaseHandler.sendEmptyMessage(1);
	}

	@Override
	public void onTap(boolean show) {
		// The show argument is not read; each call toggles the chrome. The keyboard is hidden as
		// the description field goes out of view.
		if (!editing) {
			editing = true;
			toolbarLayout.setVisibility(View.VISIBLE);
			bottomLayout.setVisibility(View.VISIBLE);
		} else {
			editing = false;
			toolbarLayout.setVisibility(View.GONE);
			bottomLayout.setVisibility(View.GONE);
			hideKeyboard(descriptionEdit);
		}
	}

	@Override
	public void onCreated(boolean is_create) {
		if (is_create) {
			// Sets a shared flag only when a group was created.
			SystemSharePrefs.getInstance().setBoolean("update_photo_list", true);
		}
	}

	@Override
	public void onMoved() {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			// Address picks are taken whenever data comes back, whatever the result code;
			// locationId changes only when the returned address has a name.
			case 113://地址选择
				if (data != null) {
					bottomButtonsLayout.setVisibility(View.VISIBLE);
					Location address = (Location) data.getSerializableExtra("address");
					if (address != null && StringUtils.isNotEmpty(address.getName())) {
						addressText.setText(address.getName());
						locationId = address.getId() + "";
					}
				}
				break;
			case 202:
				// Device picks count only when the picker returns result code 202.
				if (resultCode == 202) {
					if (data != null) {
						bottomButtonsLayout.setVisibility(View.VISIBLE);
						PartEquipmentResp.Payload payload = (PartEquipmentResp.Payload) data.getSerializableExtra("devices");
						if (payload != null && payload.getContent() != null && !payload.getContent().isEmpty()) {
							StringBuffer buffer = new StringBuffer();
							Iterator<Equipment> iterator = payload.getContent().iterator();
							// Only the first equipment in the returned content is used for the
							// label and cameraId; trim removes the trailing space added after its
							// name.
							if (iterator.hasNext()) {
								Equipment equipment = iterator.next();
								buffer.append(equipment.getName()).append(" ");
								cameraId = equipment.getId() + "";
							}
							deviceText.setText(buffer.toString().trim());
						}
					}
				}
				break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_toolbar_left:
				finish();
				break;
			case R.id.ib_toolbar_right:
				ProductItem photo = getCurrentItem();
				if (photo != null) {
					List<ProductItem> photoSet = new ArrayList<>();
					photoSet.add(photo);
					MoveToGroupDialog moveToGroupDialog = new MoveToGroupDialog(PhotoDetailActivity.this, photoSet);
					moveToGroupDialog.show();
				}
				break;
			case R.id.ib_toolbar_right0:
				// The confirm dialog opens only when a photo is selected; the delete itself runs
				// from onConfirm.
				if (getCurrentItem() != null) {
					ConfirmDialog confirmDialog = new ConfirmDialog(PhotoDetailActivity.this, "是否删除当前作品？", 555);
					confirmDialog.show();
				}
				break;
			case R.id.ib_toolbar_cover:
				setCover();
				break;

			case R.id.btn_cancel:
				// Cancel hides the confirm bar and reloads the last shown photo into the views,
				// which also clears cameraId and locationId.
				bottomButtonsLayout.setVisibility(View.GONE);
				if (currentItem != null) {
					showItem(currentItem);
				}
				break;
			case R.id.btn_sure:
				saveItemInfo();
				break;
			case R.id.tv_photo_device:
				Intent intent2 = new Intent(PhotoDetailActivity.this, SelectDeviceActivity.class);
				intent2.putExtra("device", "photo_device");
				startActivityForResult(intent2, 202);
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				break;
			case R.id.tv_photo_address:
				Intent intent3 = new Intent(PhotoDetailActivity.this, SelectAddressActivity.class);
				startActivityForResult(intent3, 113);
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				break;

			default:
				break;
		}
	}

	@Override
	public void onFailure(String TAG, HttpException e, String result) {
		super.onFailure(TAG, e, result);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the screen. Every key, back or not, returns true, so none are passed on to
		// the default handling.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return true;
	}

	@Override
	public void onUpdateSuccess(String TAG, Object response) {
		super.onUpdateSuccess(TAG, response);
		if (response != null) {
			// The photo id sent by deleteItem came from position, so that same index is removed
			// from the adapter. Shared flags are set so other screens reload their photo lists.
			if (TAG.equals(deleteRequestTag)) {
				ResponseBase responseBase = (ResponseBase) response;
				if (responseBase.getResultCode() == 0) {
					showToast("删除作品成功");
					SystemSharePrefs.getInstance().setBoolean("homepage_update_photo", true);
					SystemSharePrefs.getInstance().setBoolean("modify_photo_info", true);
					photoAdapter.getItems().remove(position);//动态的删除图片，不用重新加载
					// When the last photo is gone, a FinishTimerTask is scheduled on a Timer 500
					// ms later instead of showing another item.
					if (photoAdapter.getCount() < 1) {
						new Timer().schedule(new FinishTimerTask(PhotoDetailActivity.this), 500);
					} else {
						// For example, with 5 photos and index 3 deleted, 4 remain and position
						// becomes 2. Deleting index 4 of 5 leaves position 4, which is not below
						// the new count, so position becomes 0.
						if (position > 0 && position < photoAdapter.getCount()) {
							position -= 1;
						} else {
							position = 0;
						}
						photoAdapter.notifyDataSetChanged();
						// getCurrentItem reads the pager again, so the details shown come from the
						// pager's current page.
						showItem(getCurrentItem());
					}
				} else {
					showToast(responseBase.getResultMessage());
				}
			} else if (TAG.equals(modifyRequestTag)) {
				ResponseBase responseBase = (ResponseBase) response;
				if (responseBase.getResultCode() == 0) {
					showToast("修改作品信息成功");
					SystemSharePrefs.getInstance().setBoolean("modify_photo_info", true);
					bottomButtonsLayout.setVisibility(View.GONE);
					// The edited photo is found by the id recorded in showItem. Its fields are
					// copied from the views, since the request only returns a result code.
					if (productItemId != 0) {
						ProductItem item = photoAdapter.getItemById(productItemId);
						if (item != null) {
							item.setDescription(descriptionEdit.getText().toString().trim());
							item.setCamera(deviceText.getText().toString().trim());
							item.setLocation(addressText.getText().toString().trim());
						}

					}
				} else {
					showToast(responseBase.getResultMessage());
				}
			} else if (TAG.equals(coverRequestTag)) {
				ResponseBase responseBase = (ResponseBase) response;
				if (responseBase.getResultCode() == 0) {
					showToast("成功设置为封面");
					// The photo is looked up again by the pager's current page before the adapter
					// is asked to mark it as cover. The cover icon and label are then set to the
					// covered state.
					ProductItem item = getCurrentItem();
					if (item != null) {
						photoAdapter.setCover(item.getId());
					}
					SystemSharePrefs.getInstance().setBoolean("modify_photo_info", true);
					coverButton.setImageResource(R.drawable.ic_action_cover_h);
					coverText.setVisibility(View.VISIBLE);
				} else {
					showToast(responseBase.getResultMessage());
				}
			} else if (TAG.equals(loadRequestTag)) {
				GetProductItemResp resp = (GetProductItemResp) response;
				if (resp.getResultCode() == 0 && resp.getPayload().getProducts() != null && resp.getPayload().getProducts().getContent() != null) {
					GetProductItemResp.PayLoad.Product payLoad = resp.getPayload().getProducts();
					// The next request asks for the page after the one just received. For example,
					// a reply with number 2 sets pageNum to 3. isLast records whether more pages
					// remain.
					pageNum = payLoad.getNumber() + 1;
					isLastPage = payLoad.isLast();
					photoAdapter.addItems(payLoad.getContent());
				} else {
					showShortToast(resp.getResultMessage());
				}
			}
		}
	}
}
