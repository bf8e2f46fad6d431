/*
 * Shows an order's details in an upper pager of three page descriptors with a dot indicator, above
 * a second pager that lays out the order's status steps side by side. onCreate reads the order id
 * and type from the launching intent, builds the toolbar, and attaches the upper pager before
 * filling its page list. The status pager is built right away from sample data in demo mode.
 * Otherwise it is built when onStatusLoaded delivers the list, which first records the index of
 * the current step so the pager opens on it. While that pager scrolls, its listener enlarges the
 * step at the current item and shrinks the others.
 */
package com.zenrevex.ipai.order.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braledex.base.BaseApplication;
import com.braledex.base.common.AppConfig;
import com.braledex.base.common.base.BaseActivity;
import com.braledex.base.common.base.toolbar.ListController;
import com.braledex.base.common.utils.StringUtils;
import com.braledex.base.common.widget.ViewFinder;
import com.braledex.base.common.widget.jazzyviewpager.JazzyViewPager;
import com.viewpagerindicator.CirclePageIndicator;
import com.viewpagerindicator.PageIndicator;
import com.zenrevex.ipai.R;
import com.zenrevex.ipai.order.adapter.OrderDetailPagerAdapter;
import com.zenrevex.ipai.order.bean.DetailFragInfoBean;
import com.zenrevex.ipai.order.bean.OrderStatusBean;
import com.zenrevex.ipai.order.callback.OrderEventMarker;
import com.zenrevex.ipai.order.callback.OrderStatusCallback;
import com.zenrevex.ipai.order.converter.OrderConverter;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单详情页面（包含：订单信息、状态流程）
 */
public class OrderDetailActivity extends BaseActivity implements OrderStatusCallback {

    /** 底部ViewPager：订单状态流程模块 */
    ViewPager bottomPager;
    /** 订单信息模块的ViewPager */
    private JazzyViewPager jazzyPager;
    /**
     * Receives fragInfos at construction and again through setDetails in initFragInfos.
     */
    private OrderDetailPagerAdapter pagerAdapter;
    private PageIndicator indicator;
    /** 底部ViewPager的缓存页数 **/
    private static int offscreenLimit = 4;
    /** 底部ViewPager的适配器 */
    private StatusPagerAdapter bottomAdapter;
    /** 由外部设置的订单监听器 */
    private OrderEventMarker orderListener;
    /**
     * Page descriptors for the upper pager; initFragInfos appends three, for positions 0 to 2,
     * each carrying the same order id.
     */
    private List<DetailFragInfoBean> fragInfos = new ArrayList<DetailFragInfoBean>();
    /** 底部pager所在的layout，在ViewPager的滑动监听中手动进行invalidate() */
    private LinearLayout pagerLayout;
    private ListController actionBar;
    /** 订单ID */
    private String orderId = "";
    /** 订单类型 */
    private String orderType = "";
    /** 当前订单状态的位置 **/
    private int currentPosition = 0;

    /**
     * The toolbar state is 2 only when the type is exactly "manager"; any other value, including a
     * missing extra, gives state 5. In both cases the right button shows the list icon and is
     * wired to OrderDetailToManagerListener.
     */
    private void initActionBar() {
        actionBar = new ListController(this);
        if (!"manager".equals(orderType)) {
            actionBar.setState(5);
        } else {
            actionBar.setState(2);
        }
        actionBar.setTitle("订单详情");
        actionBar.getLayout().setBackgroundColor(getResources().getColor(R.color.order_detail_bg_d0b298));
        actionBar.getRightButton().setImageResource(R.drawable.ic_action_list);
        actionBar.setRightButtonClickListener(new OrderDetailToManagerListener(this));
    }

    /**
     * 初始化ViewPager，加载订单列表的页面，根据ViewPager页码加载相应的订单信息
     */
    private void initViewPager() {
        jazzyPager = (JazzyViewPager) findViewById(R.id.viewpager);
        pagerAdapter = new OrderDetailPagerAdapter(this, getSupportFragmentManager(), fragInfos);
        jazzyPager.setAdapter(pagerAdapter);
        // Keeps two pages on each side of the current one alive, so with three pages all of them
        // stay attached.
        jazzyPager.setOffscreenPageLimit(2);
        jazzyPager.setCurrentItem(0);

        indicator = (CirclePageIndicator) findViewById(R.id.indicator);
        // The indicator follows jazzyPager, so it is attached only after the pager has been given
        // its adapter.
        indicator.setViewPager(jazzyPager);
    }

    /**
     * 初始化底部ViewPager，即订单流程展示模块
     */
    private void initBottomPager(List<OrderStatusBean> list) {
        bottomPager = (ViewPager) findViewById(R.id.view_pager_bottom);
        pagerLayout = (LinearLayout) findViewById(R.id.pager_layout);
        bottomAdapter = new StatusPagerAdapter(list);
        bottomPager.setAdapter(bottomAdapter);
        // With offscreenLimit 4, up to four steps on each side of the shown one keep their views,
        // so the scroll listener can restyle them without re-inflating.
        bottomPager.setOffscreenPageLimit(offscreenLimit);
        // currentPosition must already be set. onStatusLoaded sets it before this call, while demo
        // mode leaves it at 0.
        bottomPager.setCurrentItem(currentPosition);
        // A negative margin of half the screen width pulls neighbouring pages inward. On a 1080 px
        // wide screen the margin is -540, so adjacent steps show beside the current one.
        bottomPager.setPageMargin(-BaseApplication.getInstance().getScreenWidth() / 2);
        StatusPageListener listener = new StatusPageListener();
        bottomPager.setOnPageChangeListener(listener);

        // Touches on the surrounding layout go to OrderDetailTouchListener, built with this
        // activity.
        pagerLayout.setOnTouchListener(new OrderDetailTouchListener(this));
    }

    /**
     * fragInfos is the same list handed to the adapter's constructor, and nothing clears it first,
     * so each call appends three more entries.
     */
    private void initFragInfos() {
        for (int i = 0; i < 3; i++) {
            DetailFragInfoBean fi = new DetailFragInfoBean();
            fi.setPosition(i);
            fi.setOrderId(orderId);
            fragInfos.add(fi);
        }
        pagerAdapter.setDetails(fragInfos);
        pagerAdapter.notifyDataSetChanged();
    }
    
    public void setOrderListener(OrderEventMarker orderListener) {
        this.orderListener = orderListener;
    }

    /**
     * 底部ViewPager滑动后的监听器，处理当前页的缩放动画效果
     */
    public class StatusPageListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        /**
         * Runs on every scroll step, so each step starts a fresh 200 ms animation on every
         * attached page rather than one per page change.
         */
        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
            if (pagerLayout != null) {
                pagerLayout.invalidate();
            }

            // Each child's adapter position, stored as a tag in instantiateItem, is compared with
            // the current item position.
            for (int i = 0; i < bottomPager.getChildCount(); i++) {
                View view = bottomPager.getChildAt(i);
                // Children lacking the ll_item or ll_status layouts are skipped instead of
                // stopping the whole pass.
                if (view == null)
                    continue;
                LinearLayout layout = (LinearLayout) view.findViewById(R.id.ll_item);
                if (layout == null)
                    continue;
                LinearLayout statusLayout = ViewFinder.findView(layout, R.id.ll_status);
                if (statusLayout == null)
                    continue;

                // getCurrentItem is boxed so that Integer.equals compares it by value with the
                // Integer tag.
                if (Integer.valueOf(bottomPager.getCurrentItem()).equals(view.getTag(R.id.ll_item))) {
                    // The current step grows from normal size to 1.5 times in both axes,
                    // restarting from 1 on each scroll callback.
                    final ObjectAnimator animatorX = ObjectAnimator.ofFloat(statusLayout, "scaleX", 1, 1.5F);
                    final ObjectAnimator animatorY = ObjectAnimator.ofFloat(statusLayout, "scaleY", 1, 1.5F);
                    AnimatorSet animatorSet = new AnimatorSet();
                    animatorSet.setDuration(200);
                    animatorSet.playTogether(animatorX, animatorY);
                    animatorSet.start();
                } else {
                    // Every other step eases from 1.2 times back to normal size, so a step that
                    // stops being current shrinks on the next scroll callback.
                    final ObjectAnimator animatorX = ObjectAnimator.ofFloat(statusLayout, "scaleX", 1.2F, 1);
                    final ObjectAnimator animatorY = ObjectAnimator.ofFloat(statusLayout, "scaleY", 1.2F, 1);
                    AnimatorSet animatorSet = new AnimatorSet();
                    animatorSet.setDuration(200);
                    animatorSet.playTogether(animatorX, animatorY);
                    animatorSet.start();
                }
            }
        }

        @Override
        public void onPageSelected(int arg0) {

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_detail_activity);
        getSupportActionBar().hide();

        // Both extras may be absent. orderId is copied into each page descriptor, and orderType
        // only picks the toolbar state.
        orderId = getIntent().getStringExtra("id");
        orderType = getIntent().getStringExtra("type");
        initActionBar();
        initViewPager();
        // Must follow initViewPager, because it pushes the list into the pagerAdapter created
        // there and refreshes it.
        initFragInfos();

        // Outside demo mode the status pager stays unbuilt until onStatusLoaded is called.
        if (AppConfig.isDemo) {
            initBottomPager(OrderConverter.sampleOrderStatusList());
        }
    }

    /**
     * 底部订单状态流程ViewPager的适配器
     */
    private class StatusPagerAdapter extends PagerAdapter {
        /**
         * Held by reference and read by getCount and instantiateItem.
         */
        private List<OrderStatusBean> statuses;
        /**
         * Number of upcoming getItemPosition calls that should report POSITION_NONE; it is armed
         * by notifyDataSetChanged.
         */
        private int refreshCount = 0;

        public StatusPagerAdapter(List<OrderStatusBean> statuses) {
            this.statuses = statuses;
        }

        /**
         * object is the view returned by instantiateItem, so the cast requires the item layout's
         * root to be a LinearLayout.
         */
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView((LinearLayout) object);
        }

        public int getCount() {
            return statuses.size();
        }

        /**
         * After notifyDataSetChanged the pager asks for the position of each item it holds, and
         * POSITION_NONE makes it destroy and re-inflate that page so changed statuses are redrawn.
         * With five statuses, the next five calls return POSITION_NONE, then the default answer
         * resumes.
         */
        public int getItemPosition(Object object) {
            if (refreshCount > 0) {
                refreshCount--;
                return POSITION_NONE;
            }
            return super.getItemPosition(object);
        }

        public Object instantiateItem(ViewGroup container, int position) {
            View statusView = LayoutInflater.from(OrderDetailActivity.this).inflate(R.layout.order_detail_bottom_item, container, false);
            LinearLayout statusLayout = ViewFinder.findView(statusView, R.id.ll_status);
            // 当前订单状态
            TextView statusText = ViewFinder.findView(statusView, R.id.tv_order_status);
            TextView timeText = ViewFinder.findView(statusView, R.id.tv_order_date);
            ImageView leftLine = ViewFinder.findView(statusView, R.id.view_line_left);// 左侧小线条
            ImageView rightLine = ViewFinder.findView(statusView, R.id.view_line_right);// 右侧小线条

            // By default a step shows only its right connector, and the left one is never made
            // visible here. The last step hides both because nothing follows it, so with four
            // statuses position 3 has no lines.
            leftLine.setVisibility(View.INVISIBLE);
            rightLine.setVisibility(View.VISIBLE);
            if (getCount() - 1 == position) {
                leftLine.setVisibility(View.INVISIBLE);
                rightLine.setVisibility(View.INVISIBLE);
            }

            // A null entry leaves the inflated defaults untouched, but the view is still tagged
            // and added.
            OrderStatusBean status = statuses.get(position);
            if (status != null) {
                statusText.setText(status.getStatuName());
                // Styling is layered: passed or not sets the base, being the current step
                // overrides it, and a closed status overrides the text style last.
                if (!status.isPassed()) {// 未通过
                    statusText.setBackgroundResource(R.drawable.order_detail_bottom_item_unpassed_bg);
                    statusText.setTextColor(getResources().getColor(R.color.gray_text));
                } else {
                    statusText.setBackgroundResource(R.drawable.order_detail_bottom_current_item_bg);
                    statusText.setTextColor(getResources().getColor(R.color.white));
                }

                if (status.isCurrentStatus()) {
                    // A finished current step keeps the passed look with no ring, while an
                    // unfinished current step gets the unpassed look inside the outer ring
                    // background.
                    if (status.isFinished()) {
                        statusText.setBackgroundResource(R.drawable.order_detail_bottom_current_item_bg);
                        statusText.setTextColor(getResources().getColor(R.color.white));
                        statusLayout.setBackgroundResource(R.drawable.transparent_bg);
                    } else {
                        statusText.setBackgroundResource(R.drawable.order_detail_bottom_item_unpassed_bg);
                        statusText.setTextColor(getResources().getColor(R.color.gray_text));
                        statusLayout.setBackgroundResource(R.drawable.order_detail_bottom_current_item_outer_bg);
                    }
                } else {
                    statusLayout.setBackgroundResource(R.drawable.transparent_bg);
                }

                // A closed status shows the fixed closed text in place of its time, whatever the
                // time holds.
                if (status.isClosed()) {
                    statusText.setBackgroundResource(R.drawable.order_detail_bottom_item_close_bg);
                    statusText.setTextColor(getResources().getColor(R.color.white));
                    // 已关闭，则显示
                    timeText.setText("订单已关闭");
                    timeText.setVisibility(View.VISIBLE);
                } else {
                    // A time that passes isNotEmpty but is isBlank is shown without the check
                    // icon. Otherwise the view is hidden with INVISIBLE, which still keeps its
                    // space in the row.
                    if (StringUtils.isNotEmpty(status.getTime())) {// 时间不为空时显示
                        if (StringUtils.isBlank(status.getTime())) {
                            timeText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                        } else {
                            timeText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_action_order_ok), null, null, null);
                        }
                        timeText.setText(status.getTime());
                        timeText.setVisibility(View.VISIBLE);
                    } else {
                        timeText.setVisibility(View.INVISIBLE);
                    }
                }
            }
            // StatusPageListener compares this position tag against the pager's current item.
            statusView.setTag(R.id.ll_item, position);
            ((ViewPager) container).addView(statusView);
            return statusView;
        }

        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the view itself as the page key, so identity is the match.
            return view == object;
        }

        /**
         * Arms getItemPosition before the base call starts the pager's refresh pass.
         */
        public void notifyDataSetChanged() {
            refreshCount = getCount();
            super.notifyDataSetChanged();
        }
    }

    @Override
    public void onStatusLoaded(List<OrderStatusBean> list) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isCurrentStatus()) {
                currentPosition = i;
                break;
            }
        }

        initBottomPager(list);
    }

}
