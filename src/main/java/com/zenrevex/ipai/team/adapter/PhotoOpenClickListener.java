/*
 * Opens PhotoOtherActivity from the photo overlay, adding the adapter's selected photo message
 * under photo_new_msg only when one is set. Nothing happens when the adapter's context is not a
 * BaseActivity.
 */
package com.zenrevex.ipai.team.adapter;

import android.os.Bundle;
import android.view.View;

import com.braledex.base.common.base.BaseActivity;
import com.zenrevex.ipai.main.activity.PhotoOtherActivity;

class PhotoOpenClickListener implements View.OnClickListener {

    final PhotoAdapter adapter;

    PhotoOpenClickListener(final PhotoAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(final View v) {
        if (adapter.context instanceof BaseActivity) {
            Bundle bundle = new Bundle();
            if (adapter.getSelectedPhotoMsg() != null) {
                bundle.putSerializable("photo_new_msg", adapter.getSelectedPhotoMsg());
            }
            ((BaseActivity) adapter.context).openActivity(PhotoOtherActivity.class, bundle);
        }
    }
}
