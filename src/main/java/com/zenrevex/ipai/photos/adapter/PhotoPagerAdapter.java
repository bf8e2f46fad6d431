/*
 * Supplies ViewPager pages, one zoomable photo per product item, and lets the host change the
 * cover photo or add items. Each page view is tagged with its position as a string. After
 * notifyDataSetChanged, getItemPosition answers POSITION_NONE once per item so the pager rebuilds
 * its pages; later calls return the tagged position. Taps on a photo go through PhotoTapListener
 * to the host callback, which is set only when the context implements PhotoTapCallback.
 */
package com.zenrevex.ipai.photos.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.braledex.base.common.utils.ImageUrlUtils;
import com.braledex.base.common.utils.StringUtils;
import com.braledex.base.common.widget.ViewFinder;
import com.zenrevex.ipai.R;
import com.zenrevex.ipai.meta.bean.ProductItem;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

public class PhotoPagerAdapter extends PagerAdapter {

	private Context context;
	private List<ProductItem> items = new ArrayList<ProductItem>();
	/**
	 * Number of getItemPosition calls still to answer with POSITION_NONE after the last data
	 * change.
	 */
	private int refreshCount = 0;

    PhotoTapCallback callback;

	public PhotoPagerAdapter(Context context, List<ProductItem> items) {
		this.context = context;
		this.items = items;
        if (context instanceof PhotoTapCallback) {
            callback = (PhotoTapCallback) context;
        }

	}
	
	/**
	 * Linear search that returns the first item with the id, or null when there is none.
	 */
	public ProductItem getItemById(int id) {
		ProductItem item = null;
		for (ProductItem pi : this.getItems()) {
			if (id == pi.getId()) {
				item = pi;
				break;
			}
		}
		return item;
	}

	public List<ProductItem> getItems() {
		return items;
	}

	public void addItems(List<ProductItem> items) {
		if (items != null) {
			this.items.addAll(items);
			this.notifyDataSetChanged();
		}
	}
	
	/**
	 * Every item with a matching id becomes a cover and all others stop being covers, then the
	 * pages are rebuilt.
	 */
	public void setCover(int id) {
		for (ProductItem pi : this.getItems()) {
			if (pi.getId() == id) {
				pi.setIsCover(true);
			} else {
				pi.setIsCover(false);
			}
		}
		this.notifyDataSetChanged();
	}
	

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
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
		// With 5 items, the first 5 calls after a data change return POSITION_NONE, which makes
		// the pager destroy and recreate those pages.
		if (refreshCount > 0) {
			refreshCount--;
			return POSITION_NONE;
		}
		if (object instanceof View) {
			View view = ((View) object);
			// Reads back the position string set in instantiateItem; a view with no tag would fail
			// here.
			return Integer.valueOf(view.getTag().toString());
		}
		return super.getItemPosition(object);
	}
	

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View rootView = LayoutInflater.from(context).inflate(
				R.layout.photo_detail_layout, container, false);
		PhotoView photoView = ViewFinder.findView(rootView, R.id.pv_photo);
		ProductItem item = getItems().get(position);
		if (item != null) {
			if (StringUtils.isNotEmpty(item.getImgUrl())) {
                // Width and height go into variables named h and w, and are passed in that order
                // to getThumbnailUrl.
                int h = item.getWidth();
                int w = item.getHeight();
				// The original image URL is turned into a thumbnail URL before Picasso loads it,
				// showing the camera picture on error.
				String url = ImageUrlUtils.getThumbnailUrl(item.getImgUrl(), h, w);
                Picasso.with(photoView.getContext())
                        .load(url)
                        .error(R.drawable.comm_attach_camera_default)
                        .into(photoView);
			} else {
				photoView.setImageResource(R.drawable.comm_attach_camera_default);
			}
		}
        photoView.setOnViewTapListener(new PhotoTapListener(this));
		// The position tag is what getItemPosition returns once the refresh countdown is used up.
		rootView.setTag("" + position);
		container.addView(rootView);
		return rootView;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// Identity works because instantiateItem returns the page view itself as the key object.
		return arg0 == arg1;
	}

	public void notifyDataSetChanged() {
		// Set before super so that the getItemPosition calls made during the refresh use the new
		// count.
		refreshCount = getCount();
		super.notifyDataSetChanged();
	}
	
	public interface PhotoTapCallback {
		public void onTap(boolean isLocal);
	}

}
