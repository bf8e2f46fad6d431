package com.zenrevex.ipai.setting.activity;

import android.view.View;

import com.zenrevex.ipai.R;

class DefaultAvatarLoadListener extends com.nostra13.universalimageloader.core.assist.g {
    final AccountInfoActivity activity;
    DefaultAvatarLoadListener(AccountInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(String imageUri, View view) {
        activity.currentImageView.setImageResource(R.drawable.comm_attach_camera_default);
        super.a(imageUri, view);
    }
}
