package com.zenrevex.ipai.photos.upload;

import com.rey.material.app.DialogFragment;
import com.rey.material.app.SimpleDialog;

class FileUpLoad$1 extends SimpleDialog.Builder {

    final PhotoUploadManager uploader;

    FileUpLoad$1(PhotoUploadManager s, int styleResId) {
        super(styleResId);
        uploader = s;
    }

    @Override
    public void onPositiveActionClicked(DialogFragment dialog) {
        super.onPositiveActionClicked(dialog);
        if (uploader.images != null) {
            int countUp = uploader.images.size();
            PhotoUploadManager.access$4300(uploader, countUp);
        }
    }

    @Override
    public void onNegativeActionClicked(DialogFragment dialog) {
        super.onNegativeActionClicked(dialog);
    }
}
