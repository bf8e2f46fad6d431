/*
 * Shows a ViewPager backed by a PhotoPagerAdapter2, built with this activity and a null second
 * argument, and reports page changes to a PhotoPageChangeListener.
 */
package com.zenrevex.ipai.photos.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.braledex.base.common.base.BaseActivity;
import com.zenrevex.ipai.R;
import com.zenrevex.ipai.photos.adapter.PhotoPagerAdapter2;

public class PhotoViewPagerActivity extends BaseActivity {
	private ViewPager viewPager;
	
	private void initViewPager() {
		viewPager = (ViewPager) findViewById(R.id.vp_photos);
		viewPager.setAdapter(new PhotoPagerAdapter2(this, null));
		viewPager.setOnPageChangeListener(new PhotoPageChangeListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo_viewpager_activity);
		getSupportActionBar().hide();
		// findViewById looks in the layout set by setContentView, so this must come after it.
		initViewPager();
	}
}
