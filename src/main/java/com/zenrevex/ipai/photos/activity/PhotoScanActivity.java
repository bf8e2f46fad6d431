/*
 * Full-screen viewer for one picked local image. Its toolbar's left text closes the screen and its
 * right button deletes the image. The image list, the shown image and its index arrive together in
 * a serializable PhotoSelectedBean extra. A delete removes the list entry at that index and
 * returns the changed bean as the OK result under the same key, so the caller can replace its
 * list.
 */
package com.zenrevex.ipai.photos.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.braledex.base.common.base.BaseActivity;
import com.braledex.base.common.photo.bean.ImageObject;
import com.braledex.base.common.utils.ImageUtils;
import com.braledex.base.common.utils.StringUtils;
import com.zenrevex.ipai.R;
import com.zenrevex.ipai.photos.bean.PhotoSelectedBean;
import com.rey.material.widget.ImageButton;

import uk.co.senab.photoview.PhotoView;

/**
 * 图片查看
 *
 */
public class PhotoScanActivity extends BaseActivity implements
        View.OnClickListener {
    private TextView leftText, titleText;
    private ImageButton rightButton;
    private PhotoSelectedBean selectedBean;
    private PhotoView photoView;

    /**
     * Hides the title and sends both toolbar controls to onClick.
     */
    private void initToolbar() {
        leftText = (TextView) findViewById(R.id.tv_toolbar_left);
        titleText = (TextView) findViewById(R.id.tv_toolbar_title);
        rightButton = (ImageButton) findViewById(R.id.ib_toolbar_right);

        titleText.setVisibility(View.GONE);
        leftText.setOnClickListener(this);
        rightButton.setOnClickListener(this);
    }

    private void initPhotoView() {
        photoView = (PhotoView) findViewById(R.id.pv_photo);
        // With no bean, no image object or an empty path, the view is left blank.
        if (selectedBean != null && selectedBean.getImageObject() != null) {
            ImageObject object = selectedBean.getImageObject();

            if (StringUtils.isNotEmpty(object.getPath()))
                photoView.setImageBitmap(ImageUtils.loadBitmap(object.getPath(), true));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_toolbar_left:
                defaultFinish();
                break;
            case R.id.ib_toolbar_right:
                // Without a bean or a list, nothing happens and the screen stays open.
                if (selectedBean != null && selectedBean.getImageList() != null) {
                    // This is the int overload of List.remove, so it removes by index; a stored
                    // position outside the list throws IndexOutOfBoundsException.
                    selectedBean.getImageList().remove(selectedBean.getPosition());

                    Intent intent = new Intent();
                    intent.putExtra("photo_selected_bean", selectedBean);
                    setResult(RESULT_OK, intent);
                    defaultFinish();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_scan_activity);
        getSupportActionBar().hide();

        initToolbar();

        // getExtras returns null when the intent carries no extras, and this line then throws, so
        // the caller must always supply the bean. initPhotoView reads selectedBean, so it must run
        // after this.
        selectedBean = (PhotoSelectedBean) getIntent().getExtras()
                .getSerializable("photo_selected_bean");
        initPhotoView();
    }
}
