/*
 * Handles taps on the main gallery's items, and the activity's selectMode flag decides what a tap
 * does. In select mode a tap toggles the item's selected flag and mirrors it in selectedMap, keyed
 * by position. Otherwise the tap makes the item current, moves the highlight, and shows its image
 * and caption. A long press enters select mode, swaps the bottom button icon and selects the
 * pressed item.
 */
package com.zenrevex.ipai.photos.activity;

import android.view.View;

import com.braledex.base.common.utils.StringUtils;
import com.zenrevex.ipai.R;
import com.zenrevex.ipai.meta.bean.ProductItem;
import com.zenrevex.ipai.photos.adapter.GalleryAdapter;
import com.squareup.picasso.Picasso;

class PhotoMainAdapterListener
  implements GalleryAdapter.GalleryItemListener
{
  final PhotoMainActivity activity;

  PhotoMainAdapterListener(PhotoMainActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onItemClick(View view, int position)
  {
    ProductItem item = (ProductItem)this.activity.photoAdapter.getItems().get(position);
    if (this.activity.selectMode)
    {
      // The map follows the state before the toggle below, so removing selected items and adding
      // unselected ones keeps selectedMap and the item flags in agreement.
      if (item.isSelected()) {
        this.activity.selectedMap.remove(Integer.valueOf(position));
      } else {
        this.activity.selectedMap.put(Integer.valueOf(position), item);
      }
      item.setIsSelected(!item.isSelected());
    } else {
      this.activity.photoAdapter.setSelectedPosition(position);
      this.activity.currentItemId = item.getId();
      // The old current row is refreshed before currentIndex is overwritten, so its highlight
      // clears and the new row gains it.
      this.activity.photoAdapter.notifyItemChanged(this.activity.currentIndex);
      this.activity.photoAdapter.notifyItemChanged(position);
      this.activity.currentIndex = position;
      if (StringUtils.isNotEmpty(item.getImgUrl()))
        Picasso.with(this.activity.photoView.getContext()).load(item.getImgUrl()).error(R.drawable.comm_attach_camera_default).into(this.activity.photoView);
      if (StringUtils.isNotEmpty(item.getDescription()))
        this.activity.photoNameView.setText(item.getDescription());
      else {
        // With no description, the caption is cleared so the previous item's text does not stay on
        // screen.
        this.activity.photoNameView.setText("");
      }
    }
    this.activity.photoAdapter.notifyDataSetChanged();
  }

  @Override
  public void onItemLongClick(View view, int position)
  {
    this.activity.bottomButton.setImageResource(R.drawable.ic_action_cancel);
    this.activity.selectMode = true;
    this.activity.selectedMap.put(Integer.valueOf(position), (ProductItem)this.activity.photoAdapter.getItems().get(position));
    ((ProductItem)this.activity.photoAdapter.getItems().get(position)).setIsSelected(true);
    this.activity.photoAdapter.notifyItemChanged(position);
  }
}
