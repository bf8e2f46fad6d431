/*
 * Handles image loads for comment avatars. On success with a non-empty uri and a bitmap, it crops
 * the bitmap to fill the ImageView. On failure it shows the supplied drawable, scaled down only as
 * needed to fit inside the view.
 */
package com.zenrevex.ipai.order.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.braledex.base.common.utils.StringUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

/**
 * 评论图片回调
 * 
 */
class CommentImageCallback extends BitmapLoadCallBack<ImageView> {
	
	final GoodsCommentAdapter adapter;
	
	CommentImageCallback(GoodsCommentAdapter adapter)
	{
		this.adapter = adapter;
	}

	@Override
	public void onLoadCompleted(ImageView iconView, String uri, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
		if (null != iconView && StringUtils.isNotEmpty(uri) && null != bitmap)
		{
			iconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			iconView.setImageBitmap(bitmap);
		}
	}

	@Override
	public void onLoadFailed(ImageView iconView, String uri, Drawable drawable) {
		// If no failure drawable is given, the view keeps whatever image it already had.
		if (null != drawable)
		{
			iconView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			iconView.setImageDrawable(drawable);
		}
	}
}
