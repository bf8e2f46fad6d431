/*
 * Adapter for BasePhotoActivity's grid of attached photos with a trailing add cell. The add cell
 * is found by position while there are fewer than ten items, or by the "camera_default" path when
 * there are exactly ten. getView draws the add cell as an icon and real photos through the shared
 * ImageLoader with AttachImageListener, and flags files above 5 as measured by
 * AppDirs.toMegabytes. getDisplayItems returns the real photos that are under that size.
 */
package com.braledex.base.common.photo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.braledex.base.R;
import com.braledex.base.common.base.BaseListAdapter;
import com.braledex.base.common.photo.bean.ImageObject;
import com.braledex.base.common.utils.AppDirs;
import com.braledex.base.common.utils.LogUtil;
import com.braledex.base.common.utils.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AttachAdapter extends BaseListAdapter<ImageObject> {

    private static final String TAG = AttachAdapter.class.getSimpleName();
    private ImageLoader imageLoader;
    private int addButtonIcon = R.drawable.comm_photo_add;

    public AttachAdapter(Context context, List<ImageObject> dataList, ImageLoader imageLoader) {
        super(context, dataList);
        this.imageLoader = imageLoader;
    }

    /**
     * Scans only the first count items and keeps, in order, those measuring under 5 by
     * AppDirs.toMegabytes.
     */
    private List<ImageObject> getSmallFileItems(int count) {
        List<ImageObject> finalItems = new ArrayList<ImageObject>();
        for (int i = 0; i < count; i++) {
            File f = new File(getDataList().get(i).getPath());
            double size = AppDirs.toMegabytes(AppDirs.getFileSize(f));
            if (size < 5) {
                finalItems.add(getDataList().get(i));
            }
        }
        return finalItems;
    }

    public List<ImageObject> getDisplayItems() {

        List<ImageObject> finalItems;
        // the trailing add-photo placeholder is not a real image
        if ("camera_default".equals(getDataList().get(getCount() - 1).getPath())) {
            finalItems = getSmallFileItems(getCount() - 1);
        } else {
            finalItems = getSmallFileItems(getCount());
        }
        return finalItems;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row and holder are inflated on every call; convertView is not reused here.
        AttachViewHolder holder = new AttachViewHolder();
        convertView = inflateView(R.layout.common_attatch_list_item, null);
        holder.parentLayout = (FrameLayout) convertView.findViewById(R.id.parentLl);
        holder.pictureView = (ImageView) convertView.findViewById(R.id.iv_picture);
        holder.fileSizeText = (TextView) convertView.findViewById(R.id.tv_file_size);
        holder.statusView = convertView.findViewById(R.id.view_status);
        convertView.setTag(holder);

        ImageObject item = getItem(position);
        ImageView imageView = holder.pictureView;

        // Because && binds tighter than ||, the add cell is the last position while there are
        // fewer than 10 items, or, at exactly 10 items, any item whose path is the placeholder.
        if (position == getCount() - 1 && getCount() < 10 || getCount() == 10 && "camera_default".equals(item.getPath())) {
            holder.pictureView.setScaleType(ImageView.ScaleType.CENTER);
            holder.pictureView.setImageResource(R.drawable.common_ic_add);
            holder.pictureView.setBackgroundResource(R.drawable.photo_add_item_selector);
            holder.fileSizeText.setVisibility(View.GONE);
            holder.statusView.setVisibility(View.GONE);
        } else {
            // Loading is skipped when the path is empty, when it is the placeholder, or when the
            // loader failed to set up.
            if (StringUtils.isNotEmpty(item.getPath()) && !item.getPath().equals("camera_default") && imageLoader != null) {
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                try {
                    // Items hold plain file paths, so the file scheme is added here. The listener
                    // shows a default drawable while the image loads.
                    imageLoader.displayImage("file://" + item.getPath(), imageView, new AttachImageListener(this, imageView));
                } catch (Exception e) {
                    LogUtil.error(TAG, "No such file or directory");
                }

                File f = new File(item.getPath());
                double size = AppDirs.toMegabytes(AppDirs.getFileSize(f));

                // Files measuring above 5 show the size label and status view; all others hide
                // both.
                if (size > 5) {
                    holder.fileSizeText.setVisibility(View.VISIBLE);
                    holder.statusView.setVisibility(View.VISIBLE);
                } else {
                    holder.fileSizeText.setVisibility(View.GONE);
                    holder.statusView.setVisibility(View.GONE);
                }
            }
            holder.pictureView.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    private static class AttachViewHolder {
        FrameLayout parentLayout;
        TextView fileSizeText;
        View statusView;
        ImageView pictureView;
    }
}
