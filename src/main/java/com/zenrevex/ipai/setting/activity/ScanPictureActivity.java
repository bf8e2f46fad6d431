/*
 * Shows a full-screen, swipeable pager of pictures passed in the launching intent, starting at a
 * given position. A tap on a photo toggles a top toolbar, whose back text closes the screen.
 * `onCreate` reads the extras, builds the pager through `PhotoPagerAdapter`, and then hides the
 * toolbar. The adapter calls back into `onPhotoTap`, and `PicturePageChangeListener` receives page
 * changes.
 */
package com.zenrevex.ipai.setting.activity;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braledex.base.common.base.BaseActivity;
import com.braledex.base.common.widget.ViewPagerFixed;
import com.zenrevex.ipai.R;
import com.zenrevex.ipai.setting.a.PhotoPagerAdapter;
import com.zenrevex.ipai.setting.bean.Picture;
import com.zenrevex.ipai.setting.bean.Pictures;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看的Activity
 */
public class ScanPictureActivity extends BaseActivity implements View.OnClickListener,PhotoPagerAdapter.OnPhotoTapListener{

    private ViewPagerFixed photoPager;
    private RelativeLayout toolbar;
    private TextView backText;
    private PhotoPagerAdapter pictureAdapter;
    private Pictures pictures;
    /**
     * The flag starts false at the field, is set by `hideToolbarInitially`, and from then on flips
     * on every tap together with the toolbar's visibility.
     */
    boolean toolbarHidden = false;
    private int startPosition = 0;
    private void initPager(){
        this.toolbar = (RelativeLayout)findViewById(R.id.rl_toolbar);
        this.photoPager = (ViewPagerFixed)findViewById(R.id.cvp_photo);
        // The pictures are copied into a new list. A missing `pictures` extra or a null inner list
        // gives an empty pager instead of an exception.
        List<Picture> pictureList = new ArrayList<>();
        if(pictures != null && pictures.getPictures() != null){
            pictureList.addAll(pictures.getPictures());
        }
        pictureAdapter = new PhotoPagerAdapter(this,pictureList);
        photoPager.setAdapter(pictureAdapter);
        // `startPosition` comes from the "position" extra, which defaults to 0. The `true`
        // argument asks for a smooth scroll to that page.
        photoPager.setCurrentItem(startPosition,true);
        photoPager.addOnPageChangeListener(new PicturePageChangeListener(this));
    }
    private void initBackButton(){
        this.backText = (TextView)findViewById(R.id.tv_toolbar_left);
        this.backText.setOnClickListener(this);
    }
    /**
     * Setting the flag to true makes `onPhotoTap` take its else branch. That leaves the toolbar
     * GONE and the flag false, so the first user tap shows the toolbar.
     */
    private void hideToolbarInitially() {
       toolbarHidden = true;
        onPhotoTap();
    }

    // 切换toolbar的显示与隐藏
    @Override
    public void onPhotoTap() {
        // Trace: with the flag false, the toolbar becomes VISIBLE and the flag becomes true. With
        // the flag true, the toolbar becomes GONE and the flag becomes false.
        if(!toolbarHidden) {
            toolbarHidden = true;
            toolbar.setVisibility(View.VISIBLE);

        }else{
            toolbarHidden = false;
            toolbar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_toolbar_left:
                defaultFinish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The full-screen flags are set before `setContentView`, so the layout is inflated into a
        // window without the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.common_scan_picture_activity);
        getSupportActionBar().hide();
        // The extra is cast to `Pictures`. When it is absent the result is null, which `initPager`
        // handles.
        this.pictures = (Pictures) getIntent().getSerializableExtra("pictures");
        this.startPosition = getIntent().getIntExtra("position",0);
        initBackButton();
        // `initPager` assigns `toolbar`, so it must run before `hideToolbarInitially`; otherwise
        // `onPhotoTap` would dereference a null field.
        initPager();
        hideToolbarInitially();
    }

}
