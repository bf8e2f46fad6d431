/*
 * Adapter for CustomGalleryActivity's grid of PhotoSelection rows, where each row's selected flag
 * is the only selection state. replaceItems swaps in MediaStore rows, and toggleSelection flips
 * one flag and its mark in place. getSelectedItems collects flagged rows in list order, and
 * getView draws square cells through the shared ImageLoader with GalleryImageListener.
 */
package com.braledex.base.common.photo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.braledex.base.BaseApplication;
import com.braledex.base.R;
import com.braledex.base.common.base.BaseListAdapter;
import com.braledex.base.common.photo.bean.PhotoSelection;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class GalleryAdapter extends BaseListAdapter<PhotoSelection> {

    private ImageLoader imageLoader;
    private boolean multiSelect;

    public GalleryAdapter(Context context, List<PhotoSelection> dataList, ImageLoader imageLoader) {
        super(context, dataList);
        this.imageLoader = imageLoader;
    }

    public void replaceItems(ArrayList<PhotoSelection> paths) {
        try {
            // The list is emptied and refilled in place rather than replaced. The grid is told to
            // redraw even if this throws.
            getDataList().clear();
            getDataList().addAll(paths);
        } catch (Exception e) {
            e.printStackTrace();
        }
        notifyDataSetChanged();
    }

    public void toggleSelection(View view, int position) {
        // Updates only the tapped view's mark instead of redrawing the grid. The view must come
        // from getView, since its tag must be a GalleryViewHolder.
        if (getDataList().get(position).selected) {
            getDataList().get(position).selected = false;
        } else {
            getDataList().get(position).selected = true;
        }
        GalleryViewHolder holder = (GalleryViewHolder) view.getTag();
        holder.selectedMark.setSelected(getDataList().get(position).selected);
    }

    public void setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
    }

    /**
     * Walks the whole list on each call, so the result follows grid order.
     */
    public ArrayList<PhotoSelection> getSelectedItems() {
        ArrayList<PhotoSelection> selectedPaths = new ArrayList<PhotoSelection>();
        for (int i = 0; i < getDataList().size(); i++) {
            if (getDataList().get(i).selected) {
                selectedPaths.add(getDataList().get(i));
            }
        }
        return selectedPaths;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GalleryViewHolder holder;
        // A holder is created once per inflated row and reused through the row's tag.
        if (convertView == null) {
            convertView = inflateView(R.layout.common_gallery_item, null);
            holder = new GalleryViewHolder();

            holder.image = (ImageView) convertView.findViewById(R.id.imgQueue);
            // three square cells per row
            int columnWidth = (int) context.getResources().getDimension(R.dimen.spacing_10x);
            // The cell side is the screen width minus one spacing dimension, split three ways. For
            // example, a 1080-pixel screen with a 60-pixel dimension gives cells of 340 pixels.
            int size = (BaseApplication.getInstance().getScreenWidth() - columnWidth) / 3 * 1;
            FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(size, size);
            holder.image.setLayoutParams(imageParams);

            holder.selectedMark = (ImageView) convertView.findViewById(R.id.imgQueueMultiSelected);
            // The mark's visibility is fixed only when the row is built, so setMultiSelect must be
            // called before rows exist, as initGrid does before setAdapter.
            if (multiSelect) {
                holder.selectedMark.setVisibility(View.VISIBLE);
            } else {
                holder.selectedMark.setVisibility(View.GONE);
            }

            convertView.setTag(holder);
        } else {
            holder = (GalleryViewHolder) convertView.getTag();
        }

        holder.image.setTag(position);

        try {
            // Each bind reloads the image and, in multi-select mode, resets the mark from the
            // row's flag. This is needed because recycled rows still carry the mark of their
            // previous position.
            imageLoader.displayImage("file://" + getDataList().get(position).path, holder.image, new GalleryImageListener(this, holder));
            if (multiSelect) {
                holder.selectedMark.setSelected(getDataList().get(position).selected);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }

    public class GalleryViewHolder {
        ImageView image;
        ImageView selectedMark;
    }
}
