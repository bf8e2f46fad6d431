/*
 * Shows photo groups as rows of a time label above a grid of photos. Each grid gets a new
 * PhotoGridAdapter on every bind, along with listeners that remember the group's row index. In
 * select mode a tap toggles a photo and reports the grid's selected items to the host callback;
 * otherwise a tap opens a detail screen. The detail-mode flag picks which detail screen opens and
 * whether a long press is wired up. A long press selects a photo and switches the whole adapter
 * into select mode. The callback is set only when the context implements PhotoGroupCallback.
 */
package com.zenrevex.ipai.photos.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.braledex.base.common.base.BaseListAdapter;
import com.braledex.base.common.widget.CommGridView;
import com.braledex.base.common.widget.ViewFinder;
import com.zenrevex.ipai.R;
import com.zenrevex.ipai.main.activity.PhotoDetailOtherActivity;
import com.zenrevex.ipai.meta.bean.ProductItem;
import com.zenrevex.ipai.photos.activity.PhotoDetailActivity;
import com.zenrevex.ipai.photos.bean.PhotoTimeGroupBean;

import java.util.ArrayList;
import java.util.List;

public class PhotoGroupAdapter extends BaseListAdapter<PhotoTimeGroupBean> {

    /**
     * Chooses the detail screen and enables long press; it is read when rows are bound, so rows
     * already shown keep their old long-press setting until they are bound again.
     */
    private boolean detailMode = true;
    private boolean selectMode = false;

    private PhotoGroupCallback callback;

    public PhotoGroupAdapter(Context context, List<PhotoTimeGroupBean> data) {
        super(context, data);
        if (context instanceof PhotoGroupCallback) {
            callback = (PhotoGroupCallback) context;
        }
    }

    /**
     * Tells the host about every call, even when the mode does not change.
     */
    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        if (callback != null)
            callback.onSelectModeChanged(selectMode);
    }

    public void setDetailMode(boolean detailMode) {
        this.detailMode = detailMode;
    }

    public boolean isSelectMode() {
        return selectMode;
    }

    public boolean isDetailMode() {
        return detailMode;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GroupHolder holder;
        if (convertView == null) {
            holder = new GroupHolder();
            convertView = inflateView(R.layout.photo_item, null);
            holder.timeText = ViewFinder.findView(convertView, R.id.tv_photo_time);
            holder.gridView = ViewFinder.findView(convertView, R.id.comm_gridview);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }
        PhotoTimeGroupBean group = getItem(position);
        // A null group leaves the recycled row's text and grid as they were.
        if (group != null) {
            holder.timeText.setText(group.getTime());
            // Copies the group's photos into a new list, so the grid adapter's list changes do not
            // alter the group's own list.
            List<ProductItem> ps = new ArrayList<ProductItem>();
            if (group.getPhotos() != null)
                ps.addAll(group.getPhotos());

            PhotoGridAdapter photoGridAdapter = new PhotoGridAdapter(context, ps);
            // The new grid adapter's selection is cleared only outside select mode, so selections
            // remain visible while selecting.
            if (!isSelectMode()) {
                photoGridAdapter.clearSelection();
            }
            holder.gridView.setAdapter(photoGridAdapter);
            holder.gridView.setOnItemClickListener(new ItemClickListener(position));
            if (isDetailMode()) {
                holder.gridView.setOnItemLongClickListener(new ItemLongClickListener(position));
            }
        }
        return convertView;
    }

    /**
     * Holds the group's row index so the host knows which group the selection belongs to; the
     * selection reported is the one in that grid's adapter only.
     */
    private class ItemLongClickListener implements AdapterView.OnItemLongClickListener {

        private int position;

        public ItemLongClickListener(int position) {
            this.position = position;
        }

        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int i, long id) {
            PhotoGridAdapter headerAdapter = (PhotoGridAdapter) parent.getAdapter();

            if (headerAdapter != null) {
                headerAdapter.toggleSelected(i);
                if (callback != null) {
                    List<ProductItem> items = headerAdapter.getSelectedItems();
                    callback.onItemsSelected(items, this.position);
                }
            }
            // Runs even when the grid has no adapter, so a long press always enters select mode.
            setSelectMode(true);
            return true;
        }
    }

    private class ItemClickListener implements AdapterView.OnItemClickListener {

        private int position;

        public ItemClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
            PhotoGridAdapter headerAdapter = (PhotoGridAdapter) parent.getAdapter();
            if (headerAdapter != null) {
                if (selectMode) {
                    headerAdapter.toggleSelected(i);
                    if (callback != null) {
                        List<ProductItem> items = headerAdapter.getSelectedItems();
                        callback.onItemsSelected(items, this.position);
                    }
                } else {
                    // The detail screen receives a new group bean holding only the tapped grid's
                    // photos, plus the tapped index within that grid.
                    PhotoTimeGroupBean bean = new PhotoTimeGroupBean();
                    bean.setPhotos(headerAdapter.getDataList());
                    // 根据是否是详情  跳转不同界面
                    Intent intent;
                    if (isDetailMode()) {
                    	intent = new Intent(context, PhotoDetailActivity.class);
                    } else {
                    	intent = new Intent(context, PhotoDetailOtherActivity.class);
                    }
                    intent.putExtra("group_bean", bean);
                    intent.putExtra("position", i);
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                }
            }
        }
    }


    static class GroupHolder {
        TextView timeText;
        CommGridView gridView;
    }

    public interface PhotoGroupCallback {
        public void onItemsSelected(List<ProductItem> items, int position);

        public void onSelectModeChanged(boolean selectMode);
    }

}
