/*
 * Shows an account's bill in three parts: total and pending amounts, a horizontal list of dates,
 * and an expandable list of groups whose children are account entries. onCreate builds the loading
 * controller, finds the views, installs empty adapters and binds the listeners, in that order. It
 * then either fills the screen from AccountMapper sample data when AppConfig.isDemo is set, or
 * sends one GET request whose reply onUpdateSuccess passes to showBillSummary, setGroupList and
 * setDateList. The two lists follow each other both ways. Tapping a date jumps to the group at the
 * same position, and the pinned header selects the date whose index is the header group's id.
 */
package com.zenrevex.ipai.order.activity;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.braledex.base.common.AppConfig;
import com.braledex.base.common.base.BaseActivity;
import com.braledex.base.common.base.toolbar.ListController;
import com.braledex.base.common.utils.LogUtil;
import com.braledex.base.common.utils.StringUtils;
import com.braledex.base.common.widget.HorizontalListView;
import com.braledex.base.common.widget.ViewFinder;
import com.braledex.base.common.widget.pinnedexpandable.PinnedHeaderExpandableListView;
import com.braledex.base.common.widget.pinnedexpandable.StickyLayout;
import com.zenrevex.ipai.R;
import com.zenrevex.ipai.meta.response.GetBillAppResp;
import com.zenrevex.ipai.order.adapter.AccountDateAdapter;
import com.zenrevex.ipai.order.adapter.AccountGroupAdapter;
import com.zenrevex.ipai.order.bean.AccountBean;
import com.zenrevex.ipai.order.bean.AccountDate;
import com.zenrevex.ipai.order.bean.AccountGroup;
import com.zenrevex.ipai.order.mapper.AccountMapper;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

/**
 * 实体账户界面
 */
public class AccountMainActivity extends BaseActivity implements AdapterView.OnItemClickListener, ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener, PinnedHeaderExpandableListView.OnHeaderUpdateListener, StickyLayout.OnGiveUpTouchEventListener {
    /**
     * Two pairs of views show the same total and pending amounts; showBillSummary fills all four
     * with identical formatting.
     */
    private TextView tvTotalIncomeValue;
    private TextView tvWaitIncomeValue;
    private TextView tvTotalIncomeTwo;
    private TextView tvWaitIncomeTwo;
    private HorizontalListView dateListView;

    private StickyLayout stickyLayout;
    private PinnedHeaderExpandableListView expandableListView;

    private AccountDateAdapter dateAdapter;
    private AccountGroupAdapter groupAdapter;

    private TextView noDataView;

    private ListController loadingDialog;

    /**
     * Sent as the second request parameter; nothing in this class changes it after initialisation.
     */
    private int billType = 0;

    // 标识网络请求的对象
    private String requestTag = "";

    /**
     * 显示账单汇总
     *
     * @param GetBillAppResp
     */
    private void showBillSummary(GetBillAppResp GetBillAppResp) {
        // Both amounts default to zero, so a null response or payload, as passed in demo mode,
        // still renders zero through formatPrice.
        float totalAmount = 0f;
        float receivingAmount = 0f;
        if (GetBillAppResp != null && GetBillAppResp.getPayload() != null) {
            GetBillAppResp.BillApp accountSummary = GetBillAppResp.getPayload();
            if (0 != accountSummary.getTotalAmount()) {
                totalAmount = accountSummary.getTotalAmount();
            }
            if (0 != accountSummary.getRemittance()) {
                receivingAmount = accountSummary.getRemittance();
            }
        }
        // 动态设置文本大小
        String prefix = "";
        String totalAmountText = prefix + StringUtils.formatPrice(totalAmount);
        SpannableString spanString = new SpannableString(
                totalAmountText);
        // Enlarges all text after the prefix to 1.5 times the view's size;
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the span.
        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.5f);
        spanString.setSpan(sizeSpan, prefix.length(), totalAmountText.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvTotalIncomeValue.setText(spanString);

        // The pending amount gets the same treatment with its own SpannableString and span.
        String receivingAmountText = prefix + StringUtils.formatPrice(receivingAmount);
        spanString = new SpannableString(receivingAmountText);
        sizeSpan = new RelativeSizeSpan(1.5f);
        spanString.setSpan(sizeSpan, prefix.length(), receivingAmountText.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvWaitIncomeValue.setText(spanString);

        // The second pair of views repeats the formatting, recomputing the span start from the
        // current prefix.
        prefix = "" + prefix;
        totalAmountText = prefix + StringUtils.formatPrice(totalAmount);
        spanString = new SpannableString(totalAmountText);
        sizeSpan = new RelativeSizeSpan(1.5f);
        spanString.setSpan(sizeSpan, prefix.length(), totalAmountText.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvTotalIncomeTwo.setText(spanString);

        prefix = "" + prefix;
        receivingAmountText = prefix + StringUtils.formatPrice(receivingAmount);
        spanString = new SpannableString(receivingAmountText);
        sizeSpan = new RelativeSizeSpan(1.5f);
        spanString.setSpan(sizeSpan, prefix.length(), receivingAmountText.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvWaitIncomeTwo.setText(spanString);
    }

    /**
     * 设置日期列表
     *
     * @param dates
     */
    private void setDateList(List<AccountDate> dates) {
        // A null or empty list is ignored, leaving the previous dates and selection; otherwise the
        // list is replaced and the highlight reset to the first date.
        if (null != dates && !dates.isEmpty()) {
            // 更新日期列表
            dateAdapter.setDataList(dates);
            dateAdapter.selectItem(0);
            dateAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 初始化加载对话框
     */
    private void initLoadingDialog() {
        loadingDialog = new ListController(this);
        loadingDialog.setState(2);
        loadingDialog.setTitle("");
    }

    /**
     * 设置分组列表
     *
     * @param groups
     */
    private void setGroupList(List<AccountGroup> groups) {
        // A null list, as sent by onFailure, skips the adapter update but still reveals the sticky
        // layout and chooses between list and empty view from the adapter's existing count.
        if (null != groups) {
            // 更新分组列表
            groupAdapter.setGroups(groups);
            int groupCount = groups.size();
            // Every group is expanded so its entries show without a tap; for example, 5 groups
            // expand positions 0 to 4.
            for (int i = 0; i < groupCount; i++) {
                expandableListView.expandGroup(i);
            }
            groupAdapter.notifyDataSetChanged();
        }
        stickyLayout.setVisibility(View.VISIBLE);
        // For example, after a failure with nothing loaded earlier the count is 0, so the list is
        // hidden and noDataView shown.
        if (groupAdapter.getGroupCount() > 0) {
            noDataView.setVisibility(View.GONE);
            expandableListView.setVisibility(View.VISIBLE);
        } else {
            expandableListView.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 加载视图控件
     */
    private void findViews() {
        tvTotalIncomeValue = (TextView) findViewById(R.id.tv_total_income_value);
        tvWaitIncomeValue = (TextView) findViewById(R.id.tv_wait_income_value);
        tvTotalIncomeTwo = (TextView) findViewById(R.id.tv_total_income_tow);
        tvWaitIncomeTwo = (TextView) findViewById(R.id.tv_wait_income_tow);

        dateListView = (HorizontalListView) findViewById(R.id.hlv_listview);
        expandableListView = (PinnedHeaderExpandableListView) findViewById(R.id.expandablelist);
        // Stays hidden until setGroupList first runs, which happens on success, failure or demo
        // data.
        stickyLayout = (StickyLayout) findViewById(R.id.sticky_layout);
        // 设置黏性头不可见
        stickyLayout.setVisibility(View.GONE);

        noDataView = (TextView) findViewById(R.id.tv_no_data);
    }

    /**
     * 初始化列表适配器
     */
    private void initAdapters() {
        // Adapters start with empty lists so the views can be bound before data exists; later data
        // replaces these through setDataList and setGroups.
        List<AccountDate> dates = new ArrayList<>();
        dateAdapter = new AccountDateAdapter(this, dates);
        dateListView.setAdapter(dateAdapter);
        List<AccountGroup> groups = new ArrayList<>();
        groupAdapter = new AccountGroupAdapter(this, groups);
        expandableListView.setAdapter(groupAdapter);
    }

    /**
     * 绑定事件列表
     */
    private void bindListeners() {
        // Must run after findViews, since it dereferences the views found there; the activity
        // itself handles all five callbacks.
        dateListView.setOnItemClickListener(this);
        stickyLayout.setOnGiveUpTouchEventListener(this);

        // 绑定事件
        expandableListView.setOnHeaderUpdateListener(this);
        expandableListView.setOnChildClickListener(this);
        expandableListView.setOnGroupClickListener(this);
    }

    /**
     * 请求账单
     */
    private void requestBill() {
        // Sends the configured number and billType, and stores a fresh request id so
        // onUpdateSuccess can skip replies to any other request.
        List<com.lidroid.xutils.db.a.a> parameters = new ArrayList<com.lidroid.xutils.db.a.a>();
        parameters.add(new com.lidroid.xutils.db.a.a("",
                String.valueOf(AppConfig.number)));
        parameters.add(new com.lidroid.xutils.db.a.a("",
                String.valueOf(billType)));
        requestTag = StringUtils.generateRequestId();
        requestNetworkGet(requestTag, "/publics/app/parter/user/bill", parameters,
                GetBillAppResp.class);
    }

    @Override
    public View getPinnedHeader() {
        // Inflated without a parent, so full-width, wrap-height list layout params are set here
        // for the pinned list to measure it.
        View groupHeaderView = getLayoutInflater().inflate(
                R.layout.order_account_list_group_item, null);
        groupHeaderView.setLayoutParams(new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT));
        return groupHeaderView;
    }

    @Override
    public void updatePinnedHeader(View header, int groupPosition) {
        // Called as the top group changes; the group's id is used as a date-list position, so the
        // lists agree only while group ids equal date indexes.
        AccountGroup group = groupAdapter.getGroupBean(groupPosition);
        TextView groupName = ViewFinder.findView(header,
                R.id.tv_group_name);
        if (null != group && null != groupName) {
            groupName.setText(group.getTitle());
            // 同步日期列表选择
            dateListView.setSelection(group.getId());
            dateAdapter.selectItem(group.getId());
        }
    }

    @Override
    public boolean giveUpTouchEvent(MotionEvent event) {
        // Returning true lets the sticky layout take the touch; that happens only when the list is
        // at its very top, with position 0 first and its top edge not above the list.
        if (expandableListView.getFirstVisiblePosition() == 0) {
            View view = expandableListView.getChildAt(0);
            if (view != null && view.getTop() >= 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v,
                                int groupPosition, int childPosition, long id) {
        AccountBean account = groupAdapter.getChildBean(groupPosition, childPosition);
        if (null != account) {
            // Entries with an order id of 0 open nothing; otherwise the id is passed as a string
            // to the order detail screen.
            if (0 != account.getOrderId()) {
                Bundle bundle = new Bundle();
                bundle.putString("",
                        String.valueOf(account.getOrderId()));
                openActivity(OrderDetailWorkActivity.class, bundle);
            }
        }
        // Returning false leaves the click unconsumed, so the list's default handling still runs.
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_account_main_activity);
        getSupportActionBar().hide();
        // 加载加载对话框
        initLoadingDialog();
        // 加载视图控件
        findViews();
        // 初始化列表适配器
        initAdapters();
        // 绑定事件列表
        bindListeners();

        // Demo mode sends no request; the null summary renders zero amounts and five sample dates
        // and groups fill the lists.
        if (AppConfig.isDemo) {
            this.showBillSummary((GetBillAppResp) null);
            setDateList(AccountMapper.sampleDates(5));
            setGroupList(AccountMapper.sampleGroups(5));
        } else {
            // 请求实体账单
            requestBill();
        }
    }

    @Override
    public void onFailure(String requestTag, HttpException error,
                          String errorDetail) {
        // After the base handling, null is passed to setGroupList, which shows the empty view
        // unless groups were already loaded.
        super.onFailure(requestTag, error, errorDetail);
        // 在发生错误的情况下，显示暂无数据
        setGroupList(null);
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View view,
                                int groupPosition, long id) {
        // Returning false keeps the default expand and collapse on header taps.
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // 执行定位操作
        expandableListView.setSelectedGroup(position);
        // The line above uses the tapped date's position as a group position, so it lands on the
        // matching group only when both lists share one order.
        dateAdapter.selectItem(position);
    }

    @Override
    public void onUpdateSuccess(String requestTag, Object result) {
        super.onUpdateSuccess(requestTag, result);
        if (result != null) {
            // Replies carrying an older or different tag are ignored, so only the latest bill
            // request updates the screen.
            if (requestTag.equals(this.requestTag)) {
                // 加载实体账单
                GetBillAppResp accountResp = (GetBillAppResp) result;
                // Result code 0 means success; any other code shows the server's message and
                // leaves the screen as it was.
                if (accountResp.getResultCode() == 0) {
                    // 展示顶部视图
                    this.showBillSummary(accountResp);
                    // 展示详细分组列表
                    setGroupList(AccountMapper.groups(accountResp));
                    // 设置日期列表
                    setDateList(AccountMapper.dates(accountResp));
                } else {
                    showToast(accountResp.getResultMessage());
                }
            }
        } else {
            LogUtil.info("AccountMainActivity", " no data");
        }
    }
}
