/*
 * Loading callback for AttachAdapter: when a load starts it puts the default camera drawable on
 * the target ImageView, then defers to the base listener. The cell shows that drawable until the
 * file is decoded.
 */
package com.braledex.base.common.photo.adapter;

import android.view.View;
import android.widget.ImageView;

import com.braledex.base.R;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

class AttachImageListener extends SimpleImageLoadingListener {
	final AttachAdapter adapter;
	final ImageView imageView;

	AttachImageListener(AttachAdapter adapter, ImageView imageView) {
		this.adapter = adapter;
		this.imageView = imageView;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		imageView.setImageResource(R.drawable.comm_attach_camera_default);
		super.onLoadingStarted(imageUri, view);
	}
}
