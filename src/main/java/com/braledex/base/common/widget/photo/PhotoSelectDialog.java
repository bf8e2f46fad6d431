/*
 * Dialog offering two choices to the owner activity: take a photo with the system camera, or pick
 * images on the app's gallery screen. The constructor inflates the option layout into the
 * BaseDialog body, hides its bottom area and routes both options to onClick. Request code 113
 * marks the camera launch and 114 the gallery launch.
 */
package com.braledex.base.common.widget.photo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braledex.base.R;
import com.braledex.base.common.base.BaseActivity;
import com.braledex.base.common.base.BaseDialog;
import com.braledex.base.common.photo.activity.CustomGalleryActivity;
import com.braledex.base.common.photo.bean.ImageObject;
import com.braledex.base.common.widget.ViewFinder;

import java.util.ArrayList;
import java.util.List;

public class PhotoSelectDialog extends BaseDialog{

	private TextView takePhotoText, openPhotoText;

	/**
	 * Images already chosen; their paths are sent to the gallery screen under the all_path key.
	 */
	private List<ImageObject> images;
	
	public PhotoSelectDialog(Activity context, List<ImageObject> images){
		super(context);
		this.images = images;
		initViews();
		bindListeners();
	}
	
	private void openGallery(List<ImageObject> selectedImgs) {
		ArrayList<String> imgList = new ArrayList<String>();
		// A null or empty list still opens the gallery, with an empty path list.
		if(selectedImgs != null && !selectedImgs.isEmpty())
		for(int i=0;i<selectedImgs.size();i++){
			imgList.add(selectedImgs.get(i).getPath());
		}
		Bundle bundle = new Bundle();
		bundle.putStringArrayList("all_path", imgList);
		// The count sent is fixed at 10, whatever the number of images already chosen.
		bundle.putInt("max_count", 10);
		((BaseActivity)ownerActivity).openActivityForResult(CustomGalleryActivity.class, bundle, 114);
	}
	private void initViews(){
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Equal left and right margins of spacing_5x inset the dialog content from the screen
		// edges.
		params.setMargins((int) ownerActivity.getResources().getDimension(R.dimen.spacing_5x), 0, (int) ownerActivity.getResources().getDimension(R.dimen.spacing_5x), 0);
		contentLayout.setLayoutParams(params);
		View v = LayoutInflater.from(ownerActivity).inflate(R.layout.selected_picture_dialog_layout, null, false);
		contextLayout.addView(v);
		titleView.setText("选择图片");
		bottomLayout.setVisibility(View.GONE);
		takePhotoText = ViewFinder.findView(v, R.id.tv_take_photo);
		openPhotoText = ViewFinder.findView(v, R.id.tv_open_photo);
	}
	
	private void bindListeners(){
		takePhotoText.setOnClickListener(this);
		openPhotoText.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if(v.getId() == R.id.tv_take_photo){
			// 调用系统拍照
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			ownerActivity.startActivityForResult(intent, 113);
		}else if(v.getId() == R.id.tv_open_photo){
			// 打开相册
			openGallery(images);
		}
		// Every click that reaches here closes the dialog, including clicks handled only by the
		// superclass.
		slideOut();
	}

	@Override
	public void show() {
		super.show();
	}
}
