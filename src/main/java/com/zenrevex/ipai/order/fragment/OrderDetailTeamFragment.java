/*
 * Shows the team for one order: a header with a title, the member rows, and a footer with the two
 * customers and a chat button. initViews binds the header and footer and attaches an empty member
 * adapter. It then loads sample members in demo mode, or otherwise requests the team snapshot for
 * the order id in the info bean. handleResult takes only the response tagged with the latest
 * request, replaces the member rows from OrderConverter and writes the customer lines into the
 * footer. The chat button opens a RongIM group chat keyed by the same order id.
 */
package com.zenrevex.ipai.order.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.braledex.base.common.AppConfig;
import com.braledex.base.common.base.BasePullListFragment;
import com.braledex.base.common.utils.StringUtils;
import com.braledex.base.common.widget.ViewFinder;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.zenrevex.ipai.R;
import com.zenrevex.ipai.util.UserSession;
import com.zenrevex.ipai.meta.bean.PhotographyOrderGuest;
import com.zenrevex.ipai.meta.response.OrderDetailTeamMemberResp;
import com.zenrevex.ipai.order.adapter.TeamMemberAdapter;
import com.zenrevex.ipai.order.bean.DetailFragInfoBean;
import com.zenrevex.ipai.order.bean.TeamMemberBean;
import com.zenrevex.ipai.order.converter.OrderConverter;
import com.lidroid.xutils.db.a.a;
import com.lidroid.xutils.exception.HttpException;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailTeamFragment extends BasePullListFragment {
    /**
     * Latest request tag; only a response with a matching first argument is handled.
     */
    private String requestTag = "";
    private TextView titleView;
    private Button chatButton;

    /**
     * bindTeamGuests writes into the customer views, so the footer must be bound in initViews
     * before any response arrives.
     */
    private TextView footerTitleView;
    private TextView firstCustomerView;
    private TextView secondCustomerView;

    private TeamMemberAdapter memberAdapter;

    /**
     * Null when the fragment is built with the no-argument constructor; then no snapshot is
     * requested and the chat button opens no chat.
     */
    private DetailFragInfoBean info;

    public OrderDetailTeamFragment() {
    }

    @SuppressLint("ValidFragment")
    public OrderDetailTeamFragment(DetailFragInfoBean info) {
        this.info = info;
    }

    private void bindHeaderViews(final View rootView) {
        if (rootView != null) {
            titleView = ViewFinder.findView(rootView, R.id.tv_title);
        }
    }

    /**
     * Each customer line is written only when that guest is present, so a missing guest leaves the
     * earlier text. The gender code becomes a label through the Gender dictionary. The line reads
     * label, name, a comma and two spaces, the gender label, a comma and two spaces, then the
     * mobile number.
     */
    private void bindTeamGuests(OrderDetailTeamMemberResp data) {
        if (data != null && data.getPayload() != null) {
            if (data.getPayload().getGuest1() != null) {
                PhotographyOrderGuest customer = data.getPayload().getGuest1();
                String customerStr = "客户1：" + customer.getName() + ", " +
                        " " + UserSession.getDictValue("Gender", customer.getGender()) + ", " +
                        " " + customer.getMobile();
                firstCustomerView.setText(customerStr);
            }
            if (data.getPayload().getGuest2() != null) {
                PhotographyOrderGuest customer = data.getPayload().getGuest2();
                String customerStr = "客户2：" + customer.getName() + ", " +
                        " " + UserSession.getDictValue("Gender", customer.getGender()) + ", " +
                        " " + customer.getMobile();
                secondCustomerView.setText(customerStr);
            }
        }
    }

    /**
     * Null leaves the current rows; any other list, including an empty one, replaces them.
     */
    private void updateTeamMembers(List<TeamMemberBean> data) {
        if (data != null) {
            memberAdapter.setDataList(data);
            memberAdapter.notifyDataSetChanged();
        }
    }

    private void bindFooterViews(final View rootView) {
        if (rootView != null) {
            footerTitleView = ViewFinder.findView(rootView, R.id.tv_footer_title);
            firstCustomerView = ViewFinder.findView(rootView, R.id.tv_customer_first);
            secondCustomerView = ViewFinder.findView(rootView, R.id.tv_customer_second);

            // The fragment itself handles the click, which onClick dispatches by view id.
            chatButton = ViewFinder.findView(rootView, R.id.btn_chat);
            chatButton.setOnClickListener(this);
        }
    }

    private void requestTeamSnapshot(String orderId) {
        if (StringUtils.isNotEmpty(orderId)) {
            List<a> params = new ArrayList<>();
            // For id 42 the path is /publics/app/parter/photography/order/42/team/snapshot.
            String path = String.format("/publics/app/parter/photography/order/%1$s/team/snapshot", orderId);
            requestTag = StringUtils.generateRequestId();
            sendRequest(requestTag, path, params, OrderDetailTeamMemberResp.class);
        } else {
            // An empty id sends nothing and only shows a toast.
            showToast("订单id不能为空");
        }
    }

    @Override
    public void onFailure(String tag, HttpException ex, String message) {
        super.onFailure(tag, ex, message);
    }

    @Override
    public void handleResult(String path, Object data) {
        super.handleResult(path, data);
        if (data != null && path.equals(requestTag)) {
            OrderDetailTeamMemberResp resp = (OrderDetailTeamMemberResp) data;
            List<TeamMemberBean> members = OrderConverter.toTeamMemberList(resp);
            // Member rows are replaced first, then the footer's customer lines are filled from the
            // same response.
            updateTeamMembers(members);

            bindTeamGuests(resp);
        }
    }

    @Override
    public void initViews() {
        // Both the refresh listener and the mode are in place before any request is sent.
        setRefreshListener();
        pullRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        final View headerLayout =
                LayoutInflater.from(activity).inflate(R.layout.order_detail_team_head_layout, null, false);
        bindHeaderViews(headerLayout);
        // The header and footer are both added before setAdapter, the order ListView requires on
        // older Android versions.
        listView.addHeaderView(headerLayout);

        final View footerLayout =
                LayoutInflater.from(activity).inflate(R.layout.order_detail_team_footer_layout, null, false);
        bindFooterViews(footerLayout);
        listView.addFooterView(footerLayout);

        listView.setBackgroundResource(R.drawable.transparent_bg);
        // One-pixel dividers separate the member rows.
        listView.setDividerHeight(1);
        listView.setVerticalScrollBarEnabled(true);

        ArrayList<TeamMemberBean> members = new ArrayList<>();
        memberAdapter = new TeamMemberAdapter(activity, members);
        listView.setAdapter(memberAdapter);

        // Demo mode fills only sample members; the customer lines keep their layout text and no
        // request is sent.
        if (AppConfig.isDemo) {
            List<TeamMemberBean> data = OrderConverter.sampleTeamMemberList();
            updateTeamMembers(data);
        } else {
            if (info != null) {
                requestTeamSnapshot(info.getOrderId());
            }
        }
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onRefresh() {
        // Refresh repeats the snapshot request; without info nothing is sent.
        if (info != null) {
            requestTeamSnapshot(info.getOrderId());
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_chat:
                // The toast appears on every click. The chat opens only when info is set, using
                // the order id as the group id.
                showToast("聊天");
                if (info != null){
                    RongIM.getInstance().startGroupChat(getActivity(), info.getOrderId(), "团队群聊");
                }
                break;
        }
    }
}
