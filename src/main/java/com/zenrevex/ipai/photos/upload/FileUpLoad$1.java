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
    public void a(DialogFragment dialog) {
        super.a(dialog);
        if (uploader.images != null) {
            int countUp = uploader.images.size();
            PhotoUploadManager.access$4300(uploader, countUp);
        }
    }

    @Override
    public void b(DialogFragment dialog) {
        super.b(dialog);
    }
}
