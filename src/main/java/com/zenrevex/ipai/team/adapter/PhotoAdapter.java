/*
 * Shows product images as a grid of thumbnails loaded through the application's bitmap cache. When
 * the list holds exactly 12 items, the twelfth cell also shows an overlay that opens
 * PhotoOtherActivity through PhotoOpenClickListener. selectedPhotoMsg is kept only so that
 * listener can pass it on; set it before the overlay can be clicked.
 */
package com.zenrevex.ipai.team.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.braledex.base.BaseApplication;
import com.braledex.base.common.base.BaseListAdapter;
import com.braledex.base.common.utils.ImageUrlUtils;
import com.braledex.base.common.utils.StringUtils;
import com.zenrevex.ipai.R;
import com.zenrevex.ipai.meta.bean.ProductItem;
import com.zenrevex.ipai.meta.response.ProductNewMsgResp;

import java.util.List;

public class PhotoAdapter extends BaseListAdapter<ProductItem> {

    /**
     * May stay null, in which case the opened activity gets no photo_new_msg extra.
     */
    private ProductNewMsgResp.PhotoNewMsg selectedPhotoMsg;

    public PhotoAdapter(final Context context, final List<ProductItem> objects) {
        super(context, objects);
    }

    public void setSelectedPhotoMsg(final ProductNewMsgResp.PhotoNewMsg selectedPhotoMsg) {
        this.selectedPhotoMsg = selectedPhotoMsg;
    }

    public ProductNewMsgResp.PhotoNewMsg getSelectedPhotoMsg() {
        return selectedPhotoMsg;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        PhotoViewHolder holder;
        if (convertView == null) {
            convertView = inflateView(R.layout.team_personal_ph_photo_item, null);
            holder = new PhotoViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (PhotoViewHolder) convertView.getTag();
        }
        final ProductItem item = getItem(position);
        if (item != null) {
            if (StringUtils.isNotEmpty(item.getImgUrl())) {
                // The thumbnail URL is built from the item URL with argument 3 and loaded into the
                // cached image view.
                String resultURL = ImageUrlUtils.getThumbnailUrl(item.getImgUrl(), 3);
                BaseApplication.getInstance().getBitmapCache().loadImage(holder.imageView, resultURL);

            }
            // only the last cell of a full page of 12 shows the "more" overlay
            if (12 == getCount() && 11 == position) {
                holder.selectedLayout.setVisibility(View.VISIBLE);
                holder.selectedLayout.setOnClickListener(new PhotoOpenClickListener(this));
            } else {
                // Hiding in every other case matters because a recycled cell may have shown the
                // overlay; with 13 items no cell shows it.
                holder.selectedLayout.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    /**
     * Built once per inflated cell and stored in its tag.
     */
    static class PhotoViewHolder {

        public ImageView imageView;
        public RelativeLayout selectedLayout;

        public PhotoViewHolder(final View view) {
            imageView = (ImageView) view.findViewById(R.id.iv_image_item);
            selectedLayout = (RelativeLayout) view.findViewById(R.id.rl_selected);
        }
    }
}
