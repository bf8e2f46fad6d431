/*
 * Pages through product items one full-size image per page, loading each image through the
 * application's bitmap cache, or showing the default camera image when an item has no URL. Each
 * page view is its own key and is tagged with its position as text, which getItemPosition parses
 * back.
 */
package com.zenrevex.ipai.photos.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.braledex.base.BaseApplication;
import com.braledex.base.common.utils.StringUtils;
import com.zenrevex.ipai.R;
import com.zenrevex.ipai.meta.bean.ProductItem;

import java.util.ArrayList;
import java.util.List;

public class PhotoPagerAdapter2 extends PagerAdapter {
	private Context context;
	/**
	 * The constructor replaces this with the caller's list, so getCount and instantiateItem read
	 * that shared list.
	 */
	private List<ProductItem> items = new ArrayList<>();

	public PhotoPagerAdapter2(Context context, List<ProductItem> dataList) {
		this.context = context;
		this.items = dataList;
	}

	public List<ProductItem> getItems() {
		return items;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Only views are removed, which matches instantiateItem returning the page view itself as
		// the key.
		if (object != null && object instanceof View) {
			container.removeView((View) object);
		}
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public int getItemPosition(Object object) {
		if (object instanceof View) {
			View view = (View) object;
			// Parses the stored tag back to a number, so tag "3" yields 3; ViewPager treats a
			// non-negative result as the page's index, so each page stays where it was created.
			return Integer.valueOf(view.getTag().toString());
		} else {
			return super.getItemPosition(object);
		}
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.photo_viewpager_item, container, false);
		ImageView imgView = (ImageView) view.findViewById(R.id.iv_image);
		ProductItem item = getItems().get(position);
		if (item != null) {
			if (StringUtils.isNotEmpty(item.getImgUrl())) {
				BaseApplication.getInstance().getBitmapCache().display(imgView, item.getImgUrl());
			} else {
				imgView.setImageResource(R.drawable.comm_attach_camera_default);
			}
		}
		// Read back by getItemPosition.
		view.setTag("" + position);
		container.addView(view);
		return view;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Holds because instantiateItem returns the inflated view itself as the page key.
		return view == object;
	}
}
