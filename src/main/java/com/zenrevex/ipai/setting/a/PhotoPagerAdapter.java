/*
 * Supplies ViewPager pages for a list of Picture objects. Each page is a PhotoView that loads the
 * picture's URL through the application's bitmap cache, or shows a default drawable when the URL
 * is empty. Each page view is tagged with its position as text, and getItemPosition reads that tag
 * back. Right after notifyDataSetChanged, a countdown instead makes the next calls report
 * POSITION_NONE so the pager rebuilds its pages. Taps reach the context through PhotoTapListener
 * when the context implements OnPhotoTapListener.
 */
package com.zenrevex.ipai.setting.a;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.braledex.base.BaseApplication;
import com.braledex.base.common.utils.StringUtils;
import com.braledex.base.common.widget.ViewFinder;
import com.zenrevex.ipai.R;
import com.zenrevex.ipai.setting.bean.Picture;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

/**
 * 照片浏览ViewPager适配器
 */

public class PhotoPagerAdapter extends PagerAdapter {
    private Context context;
    private List<Picture> pictures = new ArrayList<>();
    private int pendingInvalidations = 0;
    OnPhotoTapListener tapListener;

    public PhotoPagerAdapter(Context context, List<Picture> pictures)
    {
        this.context = context;
        // The list is kept by reference and replaces the empty default, so getCount and
        // instantiateItem see the caller's later edits; notifyDataSetChanged must be called after
        // such edits.
        this.pictures = pictures;

        // When the context does not implement the interface, tapListener stays null and taps are
        // ignored.
        if ((context instanceof OnPhotoTapListener)) {
            this.tapListener = ((OnPhotoTapListener)context);
        }
    }

    public List<Picture> getPictures()
    {
        return this.pictures;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        // Objects that are not Views are skipped, since only Views were added to the container.
        if ((object == null) || (!(object instanceof View))) {
            return;
        }
        container.removeView((View)object);
    }

    @Override
    public int getCount()
    {
        return this.pictures.size();
    }

    @Override
    public int getItemPosition(Object object)
    {
        int position;
        if (this.pendingInvalidations > 0)
        {
            this.pendingInvalidations -= 1;
            // -2 is PagerAdapter.POSITION_NONE. For example, with three pictures,
            // notifyDataSetChanged sets the counter to 3, and the next three calls return -2 so
            // the pager drops and re-creates those pages.
            position = -2;
        }
        else
        {
            // Parses the text tag set in instantiateItem, so tag "2" gives position 2.
            position = (object instanceof View) ? Integer.valueOf(((View)object).getTag().toString()).intValue() : super.getItemPosition(object);
        }
        return position;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
        View view = LayoutInflater.from(this.context).inflate(R.layout.photo_detail_layout, container, false);
        PhotoView photoView = ViewFinder.findView(view, R.id.pv_photo);
        Picture picture = getPictures().get(position);
        // A null picture leaves the layout's own image, but the page still gets its tap listener
        // and tag.
        if (picture != null) {
            if (StringUtils.isNotEmpty(picture.getUrl()))
                BaseApplication.getInstance().getBitmapCache().display(photoView, picture.getUrl());
            else
                photoView.setImageResource(R.drawable.comm_attach_camera_default);
        }
        photoView.setOnViewTapListener(new PhotoTapListener(this));
        // The tag is stored as text and parsed back in getItemPosition.
        view.setTag("" + position);
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object)
    {
        return view == object;
    }

    @Override
    public void notifyDataSetChanged()
    {
        // Arms the countdown that getItemPosition consumes, one per page up to the current count.
        this.pendingInvalidations = getCount();
        super.notifyDataSetChanged();
    }

    public static abstract interface OnPhotoTapListener {
        public abstract void onPhotoTap();
    }
}
