/*
 * Builds a ViewPager over a copy of the group's photos and opens it at the requested page; a
 * missing group or photo list gives an empty pager.
 */
package com.zenrevex.ipai.main.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.braledex.base.common.base.BaseActivity;
import com.zenrevex.ipai.R;
import com.zenrevex.ipai.meta.bean.ProductItem;
import com.zenrevex.ipai.photos.adapter.PhotoPagerAdapter2;
import com.zenrevex.ipai.photos.bean.PhotoTimeGroupBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Another member's photos, one page each, read only: the extras "group_bean" (the photos of one
 * date) and "position" (the photo to start at), as PhotoGroupAdapter sends them out of detail mode.
 */
public class PhotoDetailOtherActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo_viewpager_activity);
		getSupportActionBar().hide();
		PhotoTimeGroupBean groupBean = (PhotoTimeGroupBean) getIntent().getSerializableExtra("group_bean");
		List<ProductItem> photos = new ArrayList<ProductItem>();
		if (groupBean != null && groupBean.getPhotos() != null) {
			photos.addAll(groupBean.getPhotos());
		}
		ViewPager photoPager = (ViewPager) findViewById(R.id.vp_photos);
		photoPager.setAdapter(new PhotoPagerAdapter2(this, photos));
		// Defaults to 0, the first photo; ViewPager clamps a position past the end, so position 5
		// with 3 photos shows the last one.
		photoPager.setCurrentItem(getIntent().getIntExtra("position", 0));
	}
}
