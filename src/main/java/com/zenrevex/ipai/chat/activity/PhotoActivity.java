/*
 * Shows a chat image through RongIM's PhotoFragment, fed the "photo" and "thumbnail" Uri extras
 * and a PhotoDownloadCallback bound to this activity, under a titled bar with the support action
 * bar hidden.
 */
package com.zenrevex.ipai.chat.activity;

import android.net.Uri;
import android.os.Bundle;

import com.braledex.base.common.base.BaseActivity;
import com.braledex.base.common.base.toolbar.ListController;
import com.zenrevex.ipai.R;

import io.rong.imkit.tools.PhotoFragment;

/**
 * 聊天图片查看：extra "photo" 为原图（本地优先），"thumbnail" 为缩略图（可无）
 */
public class PhotoActivity extends BaseActivity {

    private ListController titleBar;

    // 下载到本地的原图
    Uri downloadedUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_photo_activity);
        getSupportActionBar().hide();
        titleBar = new ListController(this);
        titleBar.setState(2);
        titleBar.setTitle("图片");
        Uri photo = getIntent().getParcelableExtra("photo");
        Uri thumbnail = getIntent().getParcelableExtra("thumbnail");
        // Only the photo is required; thumbnail may be null and is passed on as is, while a
        // missing photo leaves the fragment uninitialized.
        if (photo != null) {
            PhotoFragment photoFragment = (PhotoFragment) getSupportFragmentManager().findFragmentById(R.id.photo);
            photoFragment.initPhoto(photo, thumbnail, new PhotoDownloadCallback(this));
        }
    }
}
