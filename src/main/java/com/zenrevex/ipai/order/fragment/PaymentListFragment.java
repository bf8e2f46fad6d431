/*
 * Shows one page-by-page list of bill entries and a summary line, for either pending remittance
 * (type 0) or total income (any other type). loadPage sends a paged request tagged with a fresh
 * id, and handleResult accepts only the reply carrying the latest tag. A good reply updates the
 * paging state, redraws the summary, maps the bills to AccountBean rows and appends them.
 * Pull-to-refresh calls reload, which clears the rows and starts again from page 0, while
 * load-more asks for nextPage until the server marks a page as the last one. In demo mode no
 * request is made and only a placeholder summary is shown.
 */
package com.zenrevex.ipai.order.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;

import com.braledex.base.common.AppConfig;
import com.braledex.base.common.base.BaseActivity;
import com.braledex.base.common.base.BasePullListFragmentV2;
import com.braledex.base.common.utils.LogUtil;
import com.braledex.base.common.utils.StringUtils;
import com.braledex.base.common.widget.ViewFinder;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.zenrevex.ipai.R;
import com.zenrevex.ipai.meta.response.GetBillAppResp;
import com.zenrevex.ipai.order.activity.AccountMainActivity;
import com.zenrevex.ipai.order.activity.OrderDetailWorkActivity;
import com.zenrevex.ipai.order.adapter.PaymentListAdapter;
import com.zenrevex.ipai.order.bean.AccountBean;
import com.zenrevex.ipai.order.mapper.AccountMapper;
import com.lidroid.xutils.db.a.a;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

public class PaymentListFragment extends BasePullListFragmentV2 {
    /**
     * Chooses the summary label, the summary amount and the remittance request flag; it is fixed
     * when the fragment is built.
     */
    private int type; // 0 - 待收  1 - 总收入

    private PaymentListAdapter accountAdapter;

    /**
     * Set from the isLast flag of each good reply; while true, onLoadMore sends nothing.
     */
    private boolean allLoaded = false;
    /**
     * Zero-based page index for the next request, taken as the number of the last page received
     * plus one.
     */
    private int nextPage = 0;
    /**
     * Id of the request in flight; replies under any other tag are ignored, so a late answer to an
     * older request cannot append rows after a reload.
     */
    private String requestTag = "";

    private TextView orderLink;
    private View dividerLine;

    public PaymentListFragment() {
    }

    /**
     * The type is kept only in a field, so a fragment that the system rebuilds through the empty
     * constructor gets type 0.
     */
    @SuppressLint("ValidFragment")
    public PaymentListFragment(int type) {
        this.type = type;
    }

    /**
     * Builds "label ￥ amount" and makes only the amount 1.3 times larger; the span starts at the
     * prefix length, so for "待收 ￥ " (5 chars) and a 4-char amount it covers chars 5 to 9.
     */
    private void showSummary(GetBillAppResp resp) {
    	String prefix = "待收 ￥ ";
    	if (this.type != 0) {
    		prefix = "总收入 ￥ ";
    	}
    	// Shown as-is only when resp or its payload is null, which is the demo path from initView.
    	String amount = "15000";
        if (resp != null && resp.getPayload() != null) {
        	// Type 0 reads the remittance figure, every other type reads the total amount.
        	if (this.type == 0) {
                amount = StringUtils.formatPrice(resp.getPayload().getRemittance());
        	} else {
                amount = StringUtils.formatPrice(resp.getPayload().getTotalAmount());
        	}
        }
        amount = StringUtils.formatPrice(amount);
        String text = prefix + amount;
        SpannableString spanText = new SpannableString(text);
        spanText.setSpan(new RelativeSizeSpan(1.3f), prefix.length(), prefix.length() + amount.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        
        orderLink.setText(spanText);

    }

    /**
     * Appends rows rather than replacing them, so callers that want a fresh list must clear the
     * adapter first, as reload does.
     */
    private void showAccounts(List<AccountBean> orderResp) {
        if (orderResp != null && !orderResp.isEmpty()) {
            accountAdapter.addData(orderResp);
        }
        // The empty view is tied to the adapter's total count, so it stays hidden once any page
        // has added rows, even if a later page is empty.
        if (accountAdapter.getCount() < 1) {
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setTextColor(getResources().getColor(R.color.grey));
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    private void bindViews() {
        // Clicks on the summary line reach onClick below.
        orderLink = ViewFinder.findView(getView(), R.id.tv_order);
        dividerLine = ViewFinder.findView(getView(), R.id.view_line);
        orderLink.setOnClickListener(this);
    }

    /**
     * Resets paging before loading so the request asks for page 0 and the cleared list is filled
     * from the start.
     */
    private void reload() {
        // Turns load-more back on, since reaching the last page may have limited the pull mode.
        pullRefreshView.setMode(PullToRefreshBase.Mode.BOTH);
        nextPage = 0;
        allLoaded = false;
        accountAdapter.clearData();
        loadPage();
    }

    private void loadPage() {
        // Page size comes from the app config and page is nextPage, for example size N and page 2
        // for the third page.
        List<a> params = new ArrayList<a>();
        params.add(new a("size", String.valueOf(AppConfig.number)));
        params.add(new a("page", String.valueOf(nextPage)));
        String remittance = "false";
        // The remittance flag is "true" only for type exactly 1; type 0 and every other value send
        // "false".
        if (1 == this.type) {
        	remittance = "true";
        }
    	params.add(new a("remittance", remittance));
        // A new id for each request makes the previous request's reply stale.
        requestTag = StringUtils.generateRequestId();
        sendRequest(requestTag, "/publics/app/parter/user/bill", params, GetBillAppResp.class);
    }

    @Override
    public void handleResult(String tag, Object data) {
        super.handleResult(tag, data);
        if (data != null) {
            // Replies for other requests made by the base class pass through super but are skipped
            // here.
            if (tag.equals(requestTag)) {
                GetBillAppResp resp = (GetBillAppResp) data;
                if (resp.getResultCode() == 0) {
                    // For a reply with number 0 and isLast false, nextPage becomes 1 and load-more
                    // stays enabled.
                    allLoaded = resp.getPayload().getBills().isLast();
                    nextPage = resp.getPayload().getBills().getNumber() + 1;
                    // The pull mode is changed only when the last page arrives; reload sets it
                    // back to BOTH.
                    if (allLoaded) {
                        setPullFromStartMode(allLoaded);
                    }
                    showSummary(resp);
                    List<AccountBean> bs = AccountMapper.beans(resp);
                    showAccounts(bs);
                } else {
                    // A non-zero result code shows the server message and leaves the paging state
                    // and rows unchanged.
                    if (activity instanceof BaseActivity)
                        ((BaseActivity) activity).showToast(resp.getResultMessage());
                }
            }
        } else {
            LogUtil.info("AccountMainActivity", " no data");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.order_scan_payment_list_frag;
    }

    /**
     * The adapter starts with an empty list, so the first page arrives through handleResult and
     * showAccounts.
     */
    @Override
    public void initView() {
        bindViews();
        List<AccountBean> datas = new ArrayList<AccountBean>();
        accountAdapter = new PaymentListAdapter(activity, datas);
        listView.setAdapter(accountAdapter);
        listView.setDivider(getResources().getDrawable(R.drawable.transparent_bg));
        setRefreshListener();
        // Demo mode fills only the summary with its placeholder amount and sends no request.
        if (AppConfig.isDemo) {
            showSummary(null);
        } else {
            loadPage();
        }
    }

    @Override
    public void onLoadMore() {
        // Extra load-more pulls after the last page are ignored instead of asking for a page past
        // the end.
        if (!allLoaded) {
            loadPage();
        }
    }

    @Override
    public void onRefresh() {
        reload();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // The summary line opens the account screen only when the host is a BaseActivity.
            case R.id.tv_order:
                if (activity instanceof BaseActivity)
                    ((BaseActivity) activity).openActivity(AccountMainActivity.class);
                break;
        }
    }

    @Override
    public void onFailure(String tag, HttpException error, String msg) {
        super.onFailure(tag, error, msg);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        // Position 0 is the list header and is ignored; position 3 maps to adapter item 2.
        if (position > 0) {
            position -= 1; // header position
            // Assumes the list wraps its adapter in a HeaderViewListAdapter because a header is
            // present.
            HeaderViewListAdapter headerAdapter = (HeaderViewListAdapter) parent.getAdapter();
            PaymentListAdapter adapter = (PaymentListAdapter) headerAdapter.getWrappedAdapter();
            if (adapter != null) {
                AccountBean bean = adapter.getItem(position);
                if (bean != null) {
                    Intent intent = new Intent(activity, OrderDetailWorkActivity.class);
                    // The order id is passed as a string, together with the "scan" type that the
                    // detail screen receives.
                    intent.putExtra("id", "" + bean.getOrderId());
                    intent.putExtra("type", "scan");
                    startActivity(intent);
                    activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                }
            }
        }
    }
}
