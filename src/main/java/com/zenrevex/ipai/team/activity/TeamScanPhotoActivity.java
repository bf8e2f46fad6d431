/*
 * Full-screen pager over a user's photos. The intent supplies the userId, a photo count for the
 * title and a start position. In demo mode sample products fill the pager; otherwise a GET request
 * fetches a page of photos. On success the page counter advances, the last-page flag is stored and
 * the items are added. Each tap toggles the title bar and the info strip that shows a photo's
 * description, camera, location and time.
 */
package com.zenrevex.ipai.team.activity;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braledex.base.common.AppConfig;
import com.braledex.base.common.base.BaseActivity;
import com.braledex.base.common.base.toolbar.ListController;
import com.braledex.base.common.utils.StringUtils;
import com.braledex.base.common.widget.ViewPagerFixed;
import com.zenrevex.ipai.R;
import com.zenrevex.ipai.util.UserSession;
import com.zenrevex.ipai.meta.bean.ProductItem;
import com.zenrevex.ipai.meta.response.PhotoListResp;
import com.zenrevex.ipai.photos.adapter.PhotoPagerAdapter;
import com.zenrevex.ipai.team.mapper.ProfileDataMapper;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives photo taps from the pager adapter through PhotoTapCallback.
 */
public class TeamScanPhotoActivity extends BaseActivity implements
		View.OnClickListener, PhotoPagerAdapter.PhotoTapCallback {
	ListController actionBar;
	private ViewPagerFixed photoPager;
	private LinearLayout bottomLayout;
	private TextView descriptionText;
	private TextView dateText;
	private TextView deviceText;
	private TextView addressText;

	PhotoPagerAdapter photoAdapter;

	/**
	 * The first tap sets both bars VISIBLE, the next sets them GONE, and so on.
	 */
	boolean infoVisible = false;

	private String photoRequestId = "";
	/**
	 * Page value sent with the next request; it goes up by one after each successful response.
	 */
	private int page = 0;

	/**
	 * Overwritten from each successful response's payload.
	 */
	boolean isLast = true;

	/**
	 * onCreate replaces this with the userId extra, and requestPhotos sends nothing unless the
	 * value is non-empty.
	 */
	String userId = UserSession.getUserId();

	int photoNum = 0;

	/**
	 * Start index requested by the caller; it only takes effect once enough photos are loaded to
	 * reach it.
	 */
	private int position = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.team_scan_photo_activity);
		getSupportActionBar().hide();

		userId = getIntent().getStringExtra("userId");
		photoNum = getIntent().getIntExtra("photoNum", 0);
		position = getIntent().getIntExtra("position",
				0);

		initActionBar();
		initPager();
		initTextViews();

		if (AppConfig.isDemo) { // Demo，产生模拟数据
			showPhotos(ProfileDataMapper.createSampleProducts());
		} else {
			requestPhotos(userId);
		}

	}

	private void initActionBar() {
		actionBar = new ListController(this);
		actionBar.setState(2);
		actionBar.getLeftButton().setImageResource(R.drawable.ic_action_arrow_left);
		actionBar.getTitleView().setTextColor(getResources().getColor(R.color.white));
		// With no count extra the title is left unset.
		if (photoNum > 0) {
			actionBar.setTitle("" + photoNum);
		}
		if (actionBar.getLayout() != null) {
			actionBar.getLayout().setBackgroundResource(R.drawable.photo_scan_title_bg);
		}
	}

	void showPhotoInfo(ProductItem product) {
		if (product != null) {
			// Each empty field is made INVISIBLE rather than GONE, so the strip keeps its layout.
			if (StringUtils.isNotEmpty(product.getDescription())) {
				descriptionText.setText(product.getDescription());
				descriptionText.setVisibility(View.VISIBLE);
			} else {
				descriptionText.setVisibility(View.INVISIBLE);
			}

			if (StringUtils.isNotEmpty(product.getCamera())) {
				deviceText.setText(product.getCamera());
				deviceText.setVisibility(View.VISIBLE);
			} else {
				deviceText.setVisibility(View.INVISIBLE);
			}

			if (StringUtils.isNotEmpty(product.getLocation())) {
				addressText.setText(product.getLocation());
				addressText.setVisibility(View.VISIBLE);
			} else {
				addressText.setVisibility(View.INVISIBLE);
			}

			if (StringUtils.isNotEmpty(product.getCreateTime())) {
				dateText.setText(product.getCreateTime());
				dateText.setVisibility(View.VISIBLE);
			} else {
				dateText.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * Sends AppConfig.number, the current page and the userId as parameters, and also puts the
	 * userId in the path.
	 */
	void requestPhotos(String userId) {
		if (StringUtils.isNotEmpty(userId)) {
			String url = String.format("/publics/product/item/user/%1$s", userId);
			List<com.lidroid.xutils.db.a.a> params = new ArrayList<com.lidroid.xutils.db.a.a>();

			com.lidroid.xutils.db.a.a size = new com.lidroid.xutils.db.a.a("",
					String.valueOf(AppConfig.number));
			params.add(size);

			com.lidroid.xutils.db.a.a page = new com.lidroid.xutils.db.a.a("",
					String.valueOf(this.page));
			params.add(page);

			com.lidroid.xutils.db.a.a uid = new com.lidroid.xutils.db.a.a("", userId);
			params.add(uid);
			photoRequestId = StringUtils.generateRequestId();
			requestNetworkGet(photoRequestId, url, params, PhotoListResp.class);
		}
	}

	private void showPhotos(List<ProductItem> photos) {
		if (photos != null && !photos.isEmpty()) {
			photoAdapter.addItems(photos);
			// 只有位置在已加载范围内时才跳转并显示信息
			if ((position > -1) && (position < photoAdapter.getCount())) {
				photoPager.setCurrentItem(position, true);
				showPhotoInfo(photoAdapter.getItems().get(position));
			}
		}
	}

	private void initPager() {
		bottomLayout = (LinearLayout) findViewById(R.id.ll_bottom);

		photoPager = (ViewPagerFixed) findViewById(R.id.cvp_photo);
		List<ProductItem> items = new ArrayList<ProductItem>();
		photoAdapter = new PhotoPagerAdapter(this, items);
		photoPager.setAdapter(photoAdapter);
		photoPager.setCurrentItem(0, true);

		photoPager.addOnPageChangeListener(new PhotoPageChangeListener(this));
	}

	private void initTextViews() {
		descriptionText = (TextView) findViewById(R.id.tv_photo_description);
		dateText = (TextView) findViewById(R.id.tv_photo_date);
		deviceText = (TextView) findViewById(R.id.tv_photo_device);
		addressText = (TextView) findViewById(R.id.tv_photo_address);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}

	@Override
	public void onTap(boolean isTap) {
		// The isTap argument is ignored; every call toggles.
		if (!infoVisible) {
			infoVisible = true;
			actionBar.getLayout().setVisibility(View.VISIBLE);
			bottomLayout.setVisibility(View.VISIBLE);
		} else {
			infoVisible = false;
			actionBar.getLayout().setVisibility(View.GONE);
			bottomLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onFailure(String requestId, HttpException exception, String msg) {
		super.onFailure(requestId, exception, msg);
	}

	@Override
	public void onUpdateSuccess(String requestId, Object object) {
		super.onUpdateSuccess(requestId, object);
		if (object != null) {
			if (photoRequestId.equals(requestId)) {
				PhotoListResp photoListResp = (PhotoListResp) object;
				// The page only advances when content is present. Otherwise the result message is
				// shown, even when the result code is 0.
				if (photoListResp.getResultCode() == 0 && photoListResp.getPayload() != null && photoListResp.getPayload().getContent() != null) {
					page += 1;
					isLast = photoListResp.getPayload().isLast();
					showPhotos(photoListResp.getPayload().getContent());
				} else {
					showToast(photoListResp.getResultMessage());
				}
			}
		}
	}
}
