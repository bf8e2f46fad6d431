/*
 * Shows two paged strips, each a ViewPager with a LinePageIndicator: order lists on top and
 * payment lists below. Both adapters share one title list. populatePages fills that list with two
 * entries once both pagers exist, then notifies each adapter. Closing the screen plays a slide
 * animation, and every key press is consumed, with back closing the screen.
 */
package com.zenrevex.ipai.order.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;

import com.braledex.base.common.base.BaseActivity;
import com.braledex.base.common.base.toolbar.ListController;
import com.viewpagerindicator.LinePageIndicator;
import com.viewpagerindicator.PageIndicator;
import com.zenrevex.ipai.R;
import com.zenrevex.ipai.order.adapter.OrderListPagerAdapter;
import com.zenrevex.ipai.order.adapter.PaymentListPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class OrderScanActivity extends BaseActivity {
	private ListController titleBar;
	private ViewPager topPager;
	private PageIndicator topIndicator;
	private OrderListPagerAdapter topAdapter;
	private ViewPager bottomPager;
	private PageIndicator bottomIndicator;
	private PaymentListPagerAdapter bottomAdapter;
	private List<String> pageTitles = new ArrayList<>();

	private void initTitleBar() {
		titleBar = new ListController(this);
		titleBar.setState(5);
		titleBar.getLayout().setBackgroundResource(R.drawable.order_main_top_bg);

	}

	private void initTopPager() {
		topPager = (ViewPager) this.findViewById(R.id.pager);
		topAdapter = new OrderListPagerAdapter(this, this.getSupportFragmentManager(), pageTitles);
		topPager.setAdapter(topAdapter);
		// A limit of 2 keeps both of the two pages alive.
		topPager.setOffscreenPageLimit(2);
		topPager.setCurrentItem(0);
		topIndicator = (LinePageIndicator) this.findViewById(R.id.indicator);
		topIndicator.setViewPager(topPager);
	}

	private void initBottomPager() {
		bottomPager = (ViewPager) this.findViewById(R.id.pager_bottom);
		bottomAdapter = new PaymentListPagerAdapter(this, this.getSupportFragmentManager(), pageTitles);
		bottomPager.setAdapter(bottomAdapter);
		bottomPager.setOffscreenPageLimit(2);
		bottomPager.setCurrentItem(0);
		bottomIndicator = (LinePageIndicator) this.findViewById(R.id.indicator_bottom);
		bottomIndicator.setViewPager(bottomPager);
	}

	private void populatePages() {
		// Creates two pages, titled " 0" and " 1".
		for (int i = 0; i < 2; i++) {
			pageTitles.add(" " + i);
		}
		// Both adapters were given this same list at construction. Each is now handed the list
		// again and told its data changed.
		topAdapter.setTitles(pageTitles);
		topAdapter.notifyDataSetChanged();
		bottomAdapter.setTitles(pageTitles);
		bottomAdapter.notifyDataSetChanged();
	}

	@Override
	public void finish() {
		super.finish();

		// Runs after super.finish so the exit uses the slide animation instead of the default one.
		overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.slide_out_to_top);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_scan_activity);
		getSupportActionBar().hide();
		initTitleBar();
		initTopPager();
		initBottomPager();
		populatePages();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The method returns true for every key, so no key reaches default handling. Only back
		// acts, closing the screen through finish and its animation.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return true;
	}
}
