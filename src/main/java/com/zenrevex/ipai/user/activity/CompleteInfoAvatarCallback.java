package com.zenrevex.ipai.user.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.braledex.base.common.utils.StringUtils;
import de.hdodenhof.circleimageview.CircleImageView;
import com.lidroid.xutils.bitmap.c_2;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

class CompleteInfoAvatarCallback extends com.lidroid.xutils.bitmap.callback.a<CircleImageView> {

    final CompleteInfoActivity activity;

    CompleteInfoAvatarCallback(CompleteInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(CircleImageView view, String s, Bitmap bitmap, c_2 config, BitmapLoadFrom bitmapLoadFrom) {
        if (view != null && StringUtils.isNotEmpty((CharSequence) s) && bitmap != null) {
            view.setImageBitmap(bitmap);
        }
    }

    @Override
    public void a(CircleImageView view, String s, Drawable drawable) {

    }
}
