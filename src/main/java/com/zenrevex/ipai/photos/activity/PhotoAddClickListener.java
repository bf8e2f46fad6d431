package com.zenrevex.ipai.photos.activity;

import android.view.View;

import com.zenrevex.ipai.photos.upload.PhotoUploadManager;

class PhotoAddClickListener
implements View.OnClickListener
{
  final PhotoAddActivity activity;

  PhotoAddClickListener(PhotoAddActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    if (this.activity.uploading)
      PhotoUploadManager.getInstance().cancelUploadService();
  }
}
