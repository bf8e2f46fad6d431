/*
 * Feeds a horizontal RecyclerView strip of product thumbnails, each one a third of the screen
 * wide. bindHolder loads the image, shows the per-item selected layer, and highlights the single
 * cell at selectedPosition with a white background and no mask. The click and long-click listeners
 * are attached only when a GalleryItemListener has been set. They write the tapped layout position
 * into pressedPosition and pass the adapter position to the listener. The adapter keeps the list
 * object passed to its constructor, so addItems and clearItems change that same list.
 */
package com.zenrevex.ipai.photos.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.braledex.base.BaseApplication;
import com.braledex.base.common.utils.ImageUrlUtils;
import com.braledex.base.common.utils.StringUtils;
import com.zenrevex.ipai.R;
import com.zenrevex.ipai.meta.bean.ProductItem;
import com.squareup.picasso.Picasso;

import java.util.List;

public class GalleryAdapter extends RecyclerView.Adapter {

    /**
     * Last value written by the click listeners from holder.getLayoutPosition(); they read the
     * adapter position from holder.getAdapterPosition().
     */
    int pressedPosition = 0;

    private Context context;
    protected List<ProductItem> items;
    private LayoutInflater inflater;
    /**
     * Index of the one highlighted cell, independent of each item's own selected flag;
     * setSelectedPosition does not refresh views, so the caller must notify before the highlight
     * moves.
     */
    private int selectedPosition = 0;
    /**
     * Package-visible so the click listeners in this package can call it; while null, no listeners
     * are attached.
     */
    GalleryItemListener callback;


    public GalleryAdapter(Context context, List<ProductItem> data) {
        this.context = context;
        this.items = data;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount(){
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position){
        bindHolder((GalleryViewHolder) holder, position);
    }

    protected void bindListeners(GalleryViewHolder holder) {
        // Holders bound before setListener is called get no listeners until they are bound again.
        if (callback != null) {
            holder.itemView.setOnClickListener(new GalleryClickListener(this, holder));
            holder.itemView.setOnLongClickListener(new GalleryLongClickListener(this, holder));
        }
    }

    public void bindHolder(GalleryViewHolder holder, int position) {
        ProductItem item = items.get(position);
        // Items with no image URL get the default camera picture centered, with no network load.
        if (StringUtils.isNotEmpty(item.getImgUrl())) {
            String img = ImageUrlUtils.getThumbnailUrl(item.getImgUrl(), 3);
            holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Picasso.with(holder.image.getContext())
                    .load(img)
                    .error(R.drawable.comm_attach_camera_default)
                    .into(holder.image);
        } else {
            holder.image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            holder.image.setImageResource(R.drawable.comm_attach_camera_default);
        }
        if (item.isSelected()) {
            holder.selectedLayer.setVisibility(View.VISIBLE);
        } else {
            holder.selectedLayer.setVisibility(View.GONE);
        }

        //当item被选中的时候
        if (selectedPosition == position) {
            holder.gridItem.setBackgroundColor(context.getResources().getColor(R.color.white));
            holder.upMask.setVisibility(View.GONE);
        } else {
            holder.gridItem.setBackgroundColor(context.getResources().getColor(R.color.black2));
            holder.upMask.setVisibility(View.VISIBLE);
        }
        
        // New listener objects are attached on every bind, so each one refers to the holder it was
        // bound with.
        bindListeners(holder);
    }

    public void setListener(GalleryItemListener listener) {
        this.callback = listener;
    }

    /**
     * Refreshes only when a non-null list is given; a null argument changes nothing.
     */
    public void addItems(List<ProductItem> items) {
        if (items != null) {
            this.items.addAll(items);
            this.notifyDataSetChanged();
        }
    }

    public GalleryViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.photo_main_gallery_item,parent,false);
        GalleryViewHolder holder = new GalleryViewHolder(view);

        // Each cell is a third of the screen width, for example 360 px on a 1080 px screen, and
        // fills the parent's height.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(BaseApplication.getInstance().getScreenWidth()/3,RelativeLayout.LayoutParams.MATCH_PARENT);
        // The same layout params object is used for all four views, so they share one size.
        holder.gridItem.setLayoutParams(layoutParams);
        holder.image.setLayoutParams(layoutParams);
        holder.selectedLayer.setLayoutParams(layoutParams);
        holder.upMask.setLayoutParams(layoutParams);

        return holder;
    }

    public List<ProductItem> getItems() {
        return items;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    /**
     * Does not notify the RecyclerView, so a refresh must follow before the now-empty list is
     * drawn.
     */
    public void clearItems() {
        if (this.items != null && !this.items.isEmpty()) {
            this.items.clear();
        }
    }


    public interface GalleryItemListener {
        public void onItemClick(View view, int position);

        public void onItemLongClick(View view, int position);
    }

}
