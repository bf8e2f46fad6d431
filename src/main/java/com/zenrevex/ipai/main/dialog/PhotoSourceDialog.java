/*
 * Shows a chooser dialog with two ways to get an image: take a photo with the camera, or pick one
 * from the gallery. It reuses BaseDialog's container fields, hiding the title and bottom bar and
 * inflating its own content. Each choice starts another activity from the owner activity, so the
 * result arrives in that activity's onActivityResult rather than in this dialog. The dialog then
 * slides out.
 */
package com.zenrevex.ipai.main.dialog;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braledex.base.common.base.BaseDialog;
import com.braledex.base.common.utils.AppDirs;
import com.braledex.base.common.widget.ViewFinder;
import com.soundcloud.android.crop.Crop;
import com.zenrevex.ipai.R;

import java.io.File;

public class PhotoSourceDialog extends BaseDialog{

    /**
     * initViews must run before bindListeners, because the TextViews that get the listeners are
     * looked up there.
     */
    public PhotoSourceDialog(Activity ownerActivity) {
        super(ownerActivity);
        initViews();
        bindListeners();
    }

    private void initViews() {
        LinearLayout.LayoutParams laParams = new LinearLayout.LayoutParams
                (
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                );
        // Applies the same horizontal padding dimension as left and right margins and sets no
        // vertical margin.
        laParams.setMargins((int) this.ownerActivity.getResources().getDimension(R.dimen.detail_padding_lr), 0, (int) this.ownerActivity.getResources().getDimension(R.dimen.detail_padding_lr), 0);
        this.contentLayout.setLayoutParams(laParams);

        View addView = LayoutInflater.from(this.ownerActivity).inflate(
                R.layout.main_upload_header_dialog_layout, null, false);
        this.contextLayout.addView(addView);
        this.titleView.setVisibility(View.GONE);
        this.bottomLayout.setVisibility(View.GONE);

        takePhotoView = ViewFinder.findView(addView, R.id.tv_take_photo);
        openPhotoView = ViewFinder.findView(addView, R.id.tv_open_photo);
    }

    private void bindListeners() {
        takePhotoView.setOnClickListener(this);
        openPhotoView.setOnClickListener(this);
    }

    private TextView takePhotoView;
    private TextView openPhotoView;

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        switch (id) {
            case R.id.tv_take_photo: {
                // The camera is asked to write its full-size image to one fixed file in the app
                // image directory, so each capture overwrites the previous one. The owner activity
                // gets request code 102 and has to read the picture from that path.
                Intent it = new Intent(
                        "android.media.action.IMAGE_CAPTURE");
                it.putExtra(
                        MediaStore.EXTRA_OUTPUT,
                        Uri.fromFile(new File(AppDirs.getImageDir(),
                                "zenrevex_image.png")));
                this.ownerActivity.startActivityForResult(it, 102);
                this.slideOut();
                break;
            }
            case R.id.tv_open_photo: {
                // The crop library starts the gallery picker on the owner activity, so its result
                // also goes to that activity and not to this dialog.
                Crop.pickImage(this.ownerActivity);
                this.slideOut();
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void show() {
        super.show();
    }

}
