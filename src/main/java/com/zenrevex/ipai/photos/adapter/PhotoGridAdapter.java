/*
 * Binds product items to grid cells that show a thumbnail and a selection overlay, and keeps the
 * selection state in each item's own selected flag. toggleSelected, clearSelection and
 * setSelectionMode change those flags and redraw the grid. getSelectedItems reads the flags back,
 * and getView turns them into the overlay's visibility. While selection mode is on, getView leaves
 * each cell's image as it was, so only the overlays change on redraw.
 */
package com.zenrevex.ipai.photos.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.braledex.base.common.base.BaseListAdapter;
import com.braledex.base.common.utils.ImageUrlUtils;
import com.braledex.base.common.utils.StringUtils;
import com.zenrevex.ipai.R;
import com.zenrevex.ipai.meta.bean.ProductItem;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class PhotoGridAdapter extends BaseListAdapter<ProductItem> {
	/**
	 * Starts false; when true, getView skips loading images and only updates the overlays.
	 */
	private boolean selectionMode = false;

	public PhotoGridAdapter(Context context, List<ProductItem> itemList) {
		super(context, itemList);
	}

	/**
	 * Flips the flag on the item itself, so the choice lives in the data list and survives view
	 * recycling.
	 */
	public void toggleSelected(int position) {
		getItem(position).setIsSelected(!getItem(position).isSelected());
		notifyDataSetChanged();
	}

	public void setSelectionMode(boolean mode) {
		this.selectionMode = mode;
		// Only leaving the mode clears selections; turning it on keeps whatever flags are already
		// set.
		if (!mode) {
			clearSelection();
			notifyDataSetChanged();
		}
	}

	/**
	 * Builds a new list in data-list order; it is empty when nothing is selected.
	 */
	public List<ProductItem> getSelectedItems() {
		List<ProductItem> selected = new ArrayList<>();
		for (ProductItem i : getDataList()) {
			if (i.isSelected()) {
				selected.add(i);
			}
		}
		return selected;
	}

	public void clearSelection() {
		for (ProductItem i : getDataList()) {
			i.setIsSelected(false);
		}
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GridViewHolder holder = null;
		// A recycled view reuses the holder stored in its tag, so the child views are looked up
		// once per inflated cell.
		if (convertView == null) {
			convertView = inflateView(R.layout.photo_item_gridview_item, null);
			holder = new GridViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (GridViewHolder) convertView.getTag();
		}
		ProductItem productItem = getItem(position);
		if (productItem != null) {
			holder.itemLayout.setVisibility(View.VISIBLE);
			if (!isSelectionMode()) {
				if (StringUtils.isNotEmpty(productItem.getImgUrl())) {
					// Picasso shows a transparent placeholder while the thumbnail loads and falls
					// back to the default camera image if loading fails.
					final String imgUrl = ImageUrlUtils.getThumbnailUrl(productItem.getImgUrl(), 4);
					holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
					Picasso.with(holder.imageView.getContext())
                            .load(imgUrl)
                            .placeholder(R.drawable.transparent_bg)
                            .error(R.drawable.comm_attach_camera_default)
                            .into(holder.imageView);
				} else {
					// Without a URL the default image is scaled down to fit rather than cropped.
					holder.imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
					holder.imageView.setImageResource(R.drawable.comm_attach_camera_default);
				}
			}
			// Visibility is set in both branches because a recycled cell may still show the
			// previous item's overlay.
			if (productItem.isSelected()) {
				holder.selectedLayout.setVisibility(View.VISIBLE);
			} else {
				holder.selectedLayout.setVisibility(View.GONE);
			}
		}
		return convertView;
	}

	public boolean isSelectionMode() {
		return selectionMode;
	}

	static class GridViewHolder {
		public ImageView imageView;
		public RelativeLayout itemLayout;
		public RelativeLayout selectedLayout;

		public GridViewHolder(View view) {
			imageView = (ImageView) view.findViewById(R.id.iv_image_item);
			itemLayout = (RelativeLayout) view.findViewById(R.id.rl_gridview_item);
			selectedLayout = (RelativeLayout) view.findViewById(R.id.rl_selected);
		}
	}
}
