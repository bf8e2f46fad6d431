/*
 * Looks up the image, cell background, selected layer and mask of one gallery cell once, so
 * binding does not search the view tree again.
 */
package com.zenrevex.ipai.photos.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zenrevex.ipai.R;

class GalleryViewHolder extends RecyclerView.ViewHolder {
    public ImageView image;
    public RelativeLayout gridItem;
    public RelativeLayout selectedLayer;
    /**
     * Shown over cells that are not at the adapter's selected position and hidden on the selected
     * one.
     */
    public View upMask;

    public GalleryViewHolder(View itemView) {
        super(itemView);
        image = (ImageView) itemView.findViewById(R.id.iv_image_item);
        gridItem = (RelativeLayout) itemView.findViewById(R.id.rl_gridview_item);
        selectedLayer = (RelativeLayout) itemView.findViewById(R.id.rl_selected);
        upMask = itemView.findViewById(R.id.view_up);
    }
}
