/*
 * Shows a swipeable series of full-screen guide images supplied by a subclass, with a sliding dot
 * marking the current page and an open button that appears on the last page. Subclasses supply the
 * images and the open action, while helper listeners share this activity's package-private fields:
 * GuidePreDrawListener sets dotStep, GuidePageListener drives moveDotTo and currentIndex, and
 * GuideHandler toggles openButton.
 */
package com.braledex.base.common.guide;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.braledex.base.R;
import com.braledex.base.common.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 启动导航界面
 */
public abstract class GuideActivity extends BaseActivity {
	
	private List<View> pageViews = new ArrayList<View>();
    private ImageView dotCursor;
    private ViewPager viewPager;
    ImageView openButton;
    
    int dotStep;
    int currentIndex = 0;
    
    Handler handler = new GuideHandler(this);
    
    /**
     * 需要定义导航图片资源列表
     * @return 导航图片资源列表
     */
    protected abstract int[] getGuideImages();
    
    /**
     * 打开主程序界面点击处理
     */
    protected abstract void onOpenClicked();
    
    /**
     * 移动指示器
     * @param position
     */
	final void moveDotTo(int position) {
		// Animates from the old page offset to the new one, so currentIndex must still hold the
		// previous page; with dotStep 25, going from page 1 to 3 slides from x 25 to x 75. dotStep
		// is 0 until the first pre-draw pass.
		TranslateAnimation animation = new TranslateAnimation(dotStep * currentIndex, dotStep * position, 0, 0);
		animation.setDuration(300);
		// Keeps the cursor at the end position once the animation finishes.
		animation.setFillAfter(true);
		dotCursor.startAnimation(animation);
	}
    
    /**
     * 导航启动引导页面初始化
     */
    private void initViews() {
    	
    	setContentView(R.layout.guide_main);
    	int[] guideImages = getGuideImages();
		// One image view per resource id, stretched to fill the page; the adapter keeps this list
		// by reference.
		for (int i = 0; i < guideImages.length; i++) {
			ImageView imageView = new ImageView(this);
			imageView.setImageResource(guideImages[i]);
			imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			pageViews.add(imageView);
		}
		
		openButton = (ImageView) findViewById(R.id.guide_open);
		openButton.setOnClickListener(new GuideClickListener(this));

		dotCursor = (ImageView) findViewById(R.id.guide_cur_dot);
		ImageView dotOff = (ImageView) findViewById(R.id.guide_cur_dot_off);
		dotCursor.getViewTreeObserver().addOnPreDrawListener(new GuidePreDrawListener(this, dotOff));

		GuidePagerAdapter pagerAdapter = new GuidePagerAdapter(pageViews);

		viewPager = (ViewPager) findViewById(R.id.guide_content_pager);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(new GuidePageListener(this));
    }

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);  
        getSupportActionBar().hide();
        setTranslucentStatus();
        initViews();  
    }
    
}
