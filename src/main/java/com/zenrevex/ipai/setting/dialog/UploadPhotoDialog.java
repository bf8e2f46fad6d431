/*
 * Offers two ways to supply ID card photos, camera or gallery, inside BaseDialog's frame with its
 * bottom bar hidden. The constructor keeps the caller's current image list, builds the views, then
 * binds clicks on the two choices. Take photo starts the system camera with request code 102,
 * writing to a fixed file in the app image directory; open photo passes the already chosen paths
 * and a limit of two to CustomGalleryActivity with code 103. Either choice slides the dialog out
 * right after launching, and results return to the owner activity, not to this dialog.
 */
package com.zenrevex.ipai.setting.dialog;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.braledex.base.common.base.BaseActivity;
import com.braledex.base.common.base.BaseDialog;
import com.braledex.base.common.photo.activity.CustomGalleryActivity;
import com.braledex.base.common.photo.bean.ImageObject;
import com.braledex.base.common.utils.AppDirs;
import com.braledex.base.common.widget.ViewFinder;
import com.zenrevex.ipai.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class UploadPhotoDialog extends BaseDialog {

	private TextView titleView2;
	private TextView takePhotoView;
	private TextView openPhotoView;
	private TextView bottomTipView;

	/**
	 * Images chosen so far; may be null and is only read, in openGallery.
	 */
	private List<ImageObject> images;

	public UploadPhotoDialog(Activity activity, List<ImageObject> images) {
		super(activity);
		this.images = images;
		initViews();
		// Must follow initViews, which assigns the two views; binding first would call
		// setOnClickListener on null fields.
		bindClickListeners();
	}

	private void initViews() {

		android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.FILL_PARENT,
				android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins((int) ownerActivity.getResources().getDimension(R.dimen.detail_padding_lr), 0, (int) ownerActivity.getResources().getDimension(R.dimen.detail_padding_lr), 0);
		contentLayout.setLayoutParams(params);

		LayoutInflater inflater = LayoutInflater.from(ownerActivity);
		View dialogView = inflater.inflate(R.layout.main_upload_header_dialog_layout, null, false);

		contextLayout.addView(dialogView);

		titleView.setText("上传身份证照片");

		// Hides the base dialog's divider and button bar, so the two text choices are the only
		// actions.
		bottomLine.setVisibility(View.GONE);
		bottomLayout.setVisibility(View.GONE);

		titleView2 = ViewFinder.findView(dialogView, R.id.tv_title_name);
		// The inflated layout's own title is hidden; the title shown is the base titleView set
		// above.
		titleView2.setVisibility(View.GONE);

		takePhotoView = ViewFinder.findView(dialogView, R.id.tv_take_photo);
		openPhotoView = ViewFinder.findView(dialogView, R.id.tv_open_photo);
		bottomTipView = ViewFinder.findView(dialogView, R.id.tv_reminder_bottom);
		bottomTipView.setText("需要上传身份证正反面2张照片。");
	}

	private void bindClickListeners() {
		takePhotoView.setOnClickListener(this);
		openPhotoView.setOnClickListener(this);
	}

	private void openGallery() {
		// Copying into a fresh list lets a null or empty images list yield an empty path list
		// instead of failing.
		List<ImageObject> imageObjects = new ArrayList<ImageObject>();

		if (images != null && !images.isEmpty()) {
			imageObjects.addAll(images);
		}

		ArrayList<String> paths = new ArrayList<String>();
		for (int i = 0; i < imageObjects.size(); i++) {
			paths.add(imageObjects.get(i).getPath());
		}

		Bundle bundle = new Bundle();
		bundle.putStringArrayList("all_path", paths);
		// The gallery gets the existing paths under all_path and a cap of two, matching the front
		// and back photos the bottom tip asks for; with one image already chosen, all_path holds
		// one entry.
		bundle.putInt("max_count", 2);

		// If the owner is not a BaseActivity nothing opens, yet onClick still slides the dialog
		// out.
		if (ownerActivity instanceof BaseActivity) {
			((BaseActivity) ownerActivity).openActivityForResult(CustomGalleryActivity.class, bundle, 103);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tv_take_photo:
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// 指定存放拍摄照片的位置
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(AppDirs.getImageDir(), "zenrevex_image.png")));

			// The owner's onActivityResult must match code 102 and read the fixed file; each
			// capture writes the same file name.
			ownerActivity.startActivityForResult(intent, 102);
			slideOut();
			break;
		case R.id.tv_open_photo:
			openGallery();
			slideOut();
			break;
		}
	}

	@Override
	public void show() {
		super.show();
	}
}
