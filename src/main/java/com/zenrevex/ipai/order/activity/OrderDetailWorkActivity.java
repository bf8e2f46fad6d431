/*
 * Shows a work order's details to the person who took the order. onCreate reads the "id" and
 * "type" extras, builds the title bar and binds the views. In demo mode it shows a sample order;
 * otherwise it sends a GET request and sets up pull-to-refresh. Replies come back through
 * onUpdateSuccess and onFailure and are matched by request tag. A detail reply is mapped to an
 * OrderBean and drawn by showOrderDetail, which shows or hides rows, the chat area and the finish
 * button based on the order status. The finish button sends a PUT, and a successful reply reloads
 * the detail.
 */
package com.zenrevex.ipai.order.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braledex.base.BaseApplication;
import com.braledex.base.common.AppConfig;
import com.braledex.base.common.base.BaseActivity;
import com.braledex.base.common.base.toolbar.ListController;
import com.braledex.base.common.utils.ImageUrlUtils;
import com.braledex.base.common.utils.StringUtils;
import com.braledex.base.common.widget.FormDoubleTextViewLL;
import de.hdodenhof.circleimageview.CircleImageView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.zenrevex.ipai.R;
import com.zenrevex.ipai.util.RoleFormatter;
import com.zenrevex.ipai.meta.response.GetWorkOrderDetailResp;
import com.zenrevex.ipai.meta.response.ResponseBase;
import com.zenrevex.ipai.order.bean.Guest;
import com.zenrevex.ipai.order.bean.OrderBean;
import com.zenrevex.ipai.order.bean.SpannableStrObj;
import com.zenrevex.ipai.order.converter.OrderConverter;
import com.zenrevex.ipai.order.mapper.OrderMapper;
import com.zenrevex.ipai.user.policy.PolicyUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

/**
 * 师傅接单的订单详情
 */
public class OrderDetailWorkActivity extends BaseActivity implements View.OnClickListener{

    private ListController titleBar;

    private PullToRefreshScrollView refreshScrollView;

    private LinearLayout contentLayout;
    private TextView titleText;//标题
    private CircleImageView headerImage;//摄影头像
    private TextView releaseNameText;//摄影昵称
    private TextView releaseTimeText;//发布时间
    private LinearLayout chatLayout;//聊天布局
    private TextView startChatText;//聊天按钮
    private TextView sureText;//确定结单
    private FormDoubleTextViewLL orderNumView;//订单编号
    private FormDoubleTextViewLL orderStatusView;//订单状态
    private FormDoubleTextViewLL priceView;//价格
    private FormDoubleTextViewLL teamServerView;//团队构成
    private FormDoubleTextViewLL serverContentView;//服务内容
    private FormDoubleTextViewLL clientView;//客户信息
    private FormDoubleTextViewLL timeAddrView;//时间与地址
    private FormDoubleTextViewLL scenicsView;//景点
    private FormDoubleTextViewLL refundPolicyView;//退款规定
    private FormDoubleTextViewLL weddingView;//婚纱
    private FormDoubleTextViewLL addContentView;//增加说明
    private FormDoubleTextViewLL leftTimeView;//剩余时间

    /**
     * Order id from the "id" intent extra. It is used in the detail URL and the finish URL, and as
     * the group chat id.
     */
    String orderId = "";
    /**
     * Read from the "type" intent extra and only compared with "manager" in initTitleBar. A
     * missing extra gives null, which takes the non-manager branch because equals is called on the
     * literal.
     */
    private String orderType = "";

    /**
     * Tags of the latest detail and finish requests. onUpdateSuccess compares the incoming tag
     * with these to tell the two kinds of reply apart. Each new request overwrites its tag.
     */
    private String detailRequestTag = "";
    private String finishRequestTag = "";

    /**
     * Must run after orderType is read in onCreate. Any type other than "manager", including a
     * missing one, gets the list image on the right button and a WorkDetailToManagerListener. The
     * "manager" type gets neither.
     */
    private void initTitleBar(){
        titleBar = new ListController(this);
        if (!"manager".equals(orderType)) {
            titleBar.setState(5);
            titleBar.getRightButton().setImageResource(R.drawable.ic_action_list);
            titleBar.setRightButtonClickListener(new WorkDetailToManagerListener(this));
        } else {
            titleBar.setState(2);
        }
        titleBar.setTitle("订单详情");
    }

    /**
     * Draws one OrderBean. The content layout is made visible even when the bean is null, and in
     * that case every row keeps its current state. List fields are joined with newlines, and each
     * optional row is hidden when its value is empty.
     */
    private void showOrderDetail(OrderBean orderDetailBean) {

        contentLayout.setVisibility(View.VISIBLE);

        if (orderDetailBean != null) {
            if (StringUtils.isNotEmpty(orderDetailBean.getHeaderUrl())) {
                // The 6 is passed to ImageUrlUtils.getThumbnailUrl as it stands.
                String headerUrl = ImageUrlUtils.getThumbnailUrl(orderDetailBean.getHeaderUrl(), 6);
                BaseApplication.getInstance().getBitmapCache().display(headerImage, headerUrl);
            }
            titleText.setText(orderDetailBean.getTitle());
            releaseNameText.setText(orderDetailBean.getReleaseName());
            releaseTimeText.setText(orderDetailBean.getReleaseTime());
            orderNumView.setTvValue(orderDetailBean.getNumber());
            orderStatusView.setTvValue(orderDetailBean.getStatuStr());

            // The price row appears only when the price string is non-empty. Otherwise it is
            // removed from the layout with GONE.
            if (StringUtils.isNotEmpty(orderDetailBean.getPrice())) {
                priceView.setTvValue(orderDetailBean.getPrice());
                priceView.setVisibility(View.VISIBLE);
            } else {
                priceView.setVisibility(View.GONE);
            }

            if (orderDetailBean.getTeamServers() != null && !orderDetailBean.getTeamServers().isEmpty()) {
                StringBuffer temamSrtBuffer = new StringBuffer();
                for (String teamStr : orderDetailBean.getTeamServers()) {
                    temamSrtBuffer.append(teamStr).append("\n");
                }
                // Drops the trailing newline after the last item. For ["A","B"] the buffer is
                // "A\nB\n", lastIndexOf returns 3, and the result is "A\nB". The list is non-empty
                // here, so a newline is always found.
                String teamStr = temamSrtBuffer.toString().substring(0, temamSrtBuffer.toString().lastIndexOf("\n"));
                teamServerView.setTvValue(teamStr);
                teamServerView.setVisibility(View.VISIBLE);
            } else {
                teamServerView.setVisibility(View.GONE);
            }

            if (orderDetailBean.getTeamServerContents() != null && !orderDetailBean.getTeamServerContents().isEmpty()) {
                StringBuffer temamSrtBuffer = new StringBuffer();
                for (String teamStr : orderDetailBean.getTeamServerContents()) {
                    temamSrtBuffer.append(teamStr).append("\n");
                }
                String teamStr = temamSrtBuffer.toString().substring(0, temamSrtBuffer.toString().lastIndexOf("\n"));
                serverContentView.setTvValue(teamStr);
                serverContentView.setVisibility(View.VISIBLE);
            } else {
                serverContentView.setVisibility(View.GONE);
            }

            // Clients need styled text rather than a plain join, so showClients builds it.
            if (orderDetailBean.getClients() != null && !orderDetailBean.getClients().isEmpty()) {
                clientView.setVisibility(View.VISIBLE);
                showClients(orderDetailBean.getClients());
            } else {
                clientView.setVisibility(View.GONE);
            }

            // Time and address entries are joined the same way as the team rows, one entry per
            // line.
            if (orderDetailBean.getTimeAddrs() != null && !orderDetailBean.getTimeAddrs().isEmpty()) {
                StringBuffer temamSrtBuffer = new StringBuffer();
                for (String teamStr : orderDetailBean.getTimeAddrs()) {
                    temamSrtBuffer.append(teamStr).append("\n");
                }
                String teamStr = temamSrtBuffer.toString().substring(0, temamSrtBuffer.toString().lastIndexOf("\n"));
                timeAddrView.setTvValue(teamStr);
                timeAddrView.setVisibility(View.VISIBLE);
            } else {
                timeAddrView.setVisibility(View.GONE);
            }

            if (orderDetailBean.getScenics() != null && !orderDetailBean.getScenics().isEmpty()) {
                StringBuffer temamSrtBuffer = new StringBuffer();
                for (String teamStr : orderDetailBean.getScenics()) {
                    temamSrtBuffer.append(teamStr).append("\n");
                }
                String teamStr = temamSrtBuffer.toString().substring(0, temamSrtBuffer.toString().lastIndexOf("\n"));
                scenicsView.setTvValue(teamStr);
                scenicsView.setVisibility(View.VISIBLE);
            } else {
                scenicsView.setVisibility(View.GONE);
            }

            if (StringUtils.isNotEmpty(orderDetailBean.getWeddingGown())) {
                weddingView.setVisibility(View.VISIBLE);
                weddingView.setTvValue(orderDetailBean.getWeddingGown());
            } else {
                weddingView.setVisibility(View.GONE);
            }

            // The refund policy row is never hidden. Its text is whatever
            // PolicyUtils.getPolicyName returns for the bean's refund policy value.
            refundPolicyView.setTvValue(PolicyUtils.getPolicyName(orderDetailBean.getRefundPolicy()));

            if (orderDetailBean.getAddContents() != null && !orderDetailBean.getAddContents().isEmpty()) {
                StringBuffer temamSrtBuffer = new StringBuffer();
                for (String teamStr : orderDetailBean.getAddContents()) {
                    temamSrtBuffer.append(teamStr).append("\n");
                }
                String teamStr = temamSrtBuffer.toString().substring(0, temamSrtBuffer.toString().lastIndexOf("\n"));
                addContentView.setTvValue(teamStr);
                addContentView.setVisibility(View.GONE);
            } else {
                addContentView.setVisibility(View.GONE);
            }

            // The remaining-time row shows only for a SUBMITTED order that has a non-empty left
            // time.
            if ("SUBMITTED".equals(orderDetailBean.getStatu())) {
                if (StringUtils.isNotEmpty(orderDetailBean.getLeftTime())) {
                    leftTimeView.setTvValue(orderDetailBean.getLeftTime());
                    leftTimeView.setVisibility(View.VISIBLE);
                } else {
                    leftTimeView.setVisibility(View.GONE);
                }
            } else {
                leftTimeView.setVisibility(View.GONE);
            }

            // The finish button shows only for a READY order where isCaptian is true. Clicking it
            // calls finishOrder.
            if ("READY".equals(orderDetailBean.getStatu()) && orderDetailBean.isCaptian()) {
                sureText.setVisibility(View.VISIBLE);
            } else {
                sureText.setVisibility(View.GONE);
            }

            // The chat area shows for WAITING, CONFIRMED, READY and FINISHED orders. Any other
            // status, including null, hides it.
            if ("WAITING".equals(orderDetailBean.getStatu())
                    || "CONFIRMED".equals(orderDetailBean.getStatu())
                    || "READY".equals(orderDetailBean.getStatu())
                    || "FINISHED".equals(orderDetailBean.getStatu())) {
                chatLayout.setVisibility(View.VISIBLE);
            } else {
                chatLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Formats the id into the path, so id "42" requests "/publics/app/parter/photography/order/42"
     * with an empty parameter list. A null or empty id shows a toast and sends nothing. The reply
     * arrives in onUpdateSuccess under detailRequestTag.
     */
    void loadOrderDetail(String id) {
        if (StringUtils.isNotEmpty(id)) {
            ArrayList<com.lidroid.xutils.db.a.a> paramsList = new ArrayList<com.lidroid.xutils.db.a.a>();

            String urlBase = "/publics/app/parter/photography/order/%1$s";
            String url = String.format(urlBase, id);
            detailRequestTag = StringUtils.generateRequestId();
            requestNetworkGet(detailRequestTag, url,
                    paramsList, GetWorkOrderDetailResp.class);
        } else {
            showShortToast("订单id不能为空");
        }
    }

    /**
     * Builds one multi-line text for all guests. Each name line uses content_text_color at normal
     * size, and each address line is gray at 0.8 size. Span offsets are recorded in
     * SpannableStrObj as text is appended and applied once at the end. A guest with an empty name
     * is skipped, address included.
     */
    private void showClients(List<Guest> clients) {
        if (clients != null && !clients.isEmpty()) {
            List<SpannableStrObj> spannableStrObjs = new ArrayList<>();

            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < clients.size(); i++) {
                Guest guest = clients.get(i);
                if (!StringUtils.isEmpty(guest.getName())) {

                    SpannableStrObj strObj = new SpannableStrObj();
                    strObj.setColor(getResources().getColor(R.color.content_text_color));
                    strObj.setSize(1.0f);
                    // The start is taken before the separating newline, so for the second and
                    // later guests the span begins on that newline. For example, if the first
                    // guest wrote "Ann  " (length 5), the second span starts at 5, which is where
                    // "\n" goes.
                    strObj.setStart(stringBuffer.length());

                    if (StringUtils.isNotEmpty(stringBuffer.toString())) {
                        stringBuffer.append("\n");
                    }

                    // Appending "" adds nothing. The two spaces separate the name from the gender
                    // or mobile that follow.
                    stringBuffer.append(guest.getName()).append("").append("  ");
                    if (StringUtils.isNotEmpty(guest.getGender())) {
                        String gender = RoleFormatter.lookupGender(guest.getGender());
                        stringBuffer.append(gender).append("  ");
                    }
                    if (StringUtils.isNotEmpty(guest.getMobile())) {
                        stringBuffer.append(guest.getMobile());
                    }

                    // setName receives the whole buffer so far, not just this guest's part.
                    strObj.setName(stringBuffer.toString());
                    strObj.setEnd(stringBuffer.length());
                    spannableStrObjs.add(strObj);

                    // The address goes on its own line. Its start is taken after the newline, so
                    // only the address text is gray and smaller.
                    if (StringUtils.isNotEmpty(guest.getAddress())) {
                        stringBuffer.append("\n");
                        SpannableStrObj strObj1 = new SpannableStrObj();
                        strObj1.setColor(Color.GRAY);
                        strObj1.setSize(0.8f);
                        strObj1.setStart(stringBuffer.length());

                        // The address text comes from OrderConverter.formatAddress, and its length
                        // sets the span end.
                        stringBuffer.append(OrderConverter.formatAddress(guest.getAddress()));

                        strObj1.setEnd(stringBuffer.length());
                        spannableStrObjs.add(strObj1);
                    }
                }
            }

            String str = stringBuffer.toString();

            // The buffer stays empty when every guest had an empty name, and then the placeholder
            // text is shown.
            if (StringUtils.isNotEmpty(str)) {
                SpannableString sp = new SpannableString(str);

                for (SpannableStrObj strObj : spannableStrObjs) {
                    sp.setSpan(new RelativeSizeSpan(strObj.getSize()), strObj.getStart(),
                            strObj.getEnd(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    sp.setSpan(new ForegroundColorSpan(strObj.getColor()), strObj.getStart(),
                            strObj.getEnd(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // The styled text is set on the TextView returned by getTvValue, not through
                // setTvValue.
                clientView.getTvValue().setText(sp);
            } else {
                clientView.setTvValue("暂无客户信息");
            }

        } else {
            clientView.setTvValue("暂无客户信息");
        }
    }

    /**
     * Must run after setContentView. Only the chat and finish buttons get click listeners, and
     * onClick tells them apart by view id.
     */
    private void initViews(){
        refreshScrollView = (PullToRefreshScrollView)findViewById(R.id.prScrollView);
        contentLayout = (LinearLayout)findViewById(R.id.ll_content);
        titleText = (TextView)findViewById(R.id.tv_detail_title);
        headerImage = (CircleImageView)findViewById(R.id.iv_header);
        releaseNameText = (TextView)findViewById(R.id.tv_release_name);
        releaseTimeText = (TextView)findViewById(R.id.tv_release_time);
        chatLayout = (LinearLayout)findViewById(R.id.ll_chat);
        startChatText = (TextView)findViewById(R.id.tv_start_chat);
        sureText = (TextView)findViewById(R.id.tv_sure);
        orderNumView = (FormDoubleTextViewLL)findViewById(R.id.fdtv_order_num);
        orderStatusView = (FormDoubleTextViewLL)findViewById(R.id.fdtv_order_status);
        priceView = (FormDoubleTextViewLL)findViewById(R.id.fdtv_order_price);
        teamServerView = (FormDoubleTextViewLL)findViewById(R.id.fdtv_order_team_server);
        serverContentView = (FormDoubleTextViewLL)findViewById(R.id.fdtv_order_server_content);
        clientView = (FormDoubleTextViewLL)findViewById(R.id.fdtv_order_client);
        timeAddrView = (FormDoubleTextViewLL)findViewById(R.id.fdtv_order_time_addr);
        scenicsView = (FormDoubleTextViewLL)findViewById(R.id.fdtv_order_scenics);
        refundPolicyView = (FormDoubleTextViewLL)findViewById(R.id.fdtv_order_refund_policy);
        weddingView = (FormDoubleTextViewLL)findViewById(R.id.fdtv_order_wedding);
        addContentView = (FormDoubleTextViewLL)findViewById(R.id.fdtv_order_add_content);
        leftTimeView = (FormDoubleTextViewLL)findViewById(R.id.fdtv_order_left_time);

        startChatText.setOnClickListener(this);
        sureText.setOnClickListener(this);
    }

    // 确认完成订单
    private void finishOrder(String orderId) {
        // Sends a PUT with null parameters to the order's finish path. For id "42" the path is
        // "/publics/photography/order/42/finish". The reply is handled in onUpdateSuccess under
        // finishRequestTag.
        String urlBase = "/publics/photography/order/%1$s/finish";
        String url = String.format(urlBase, orderId);

        finishRequestTag = StringUtils.generateRequestId();
        requestNetwork(finishRequestTag, url,
                HttpRequest.HttpMethod.PUT, null, ResponseBase.class);
    }


    /**
     * Called only outside demo mode, so the demo sample page has no pull-to-refresh handler.
     */
    private void setRefreshListener() {
        if (refreshScrollView != null) {
            refreshScrollView.setOnRefreshListener(new WorkRefreshListener(this));
        }
    }

    /**
     * Called on both success and failure, so the refresh indicator stops whichever request
     * returns. It is skipped when the scroll view is not shown.
     */
    private void finishRefresh() {
        if (refreshScrollView != null && refreshScrollView.isShown()) {
            refreshScrollView.onRefreshComplete();
        }
    }

    @Override
    public void onClick(View view) {
        // The chat button opens a group chat whose id is orderId, and does nothing when orderId is
        // empty. The finish button passes orderId to finishOrder as it is.
        switch (view.getId()) {
            case R.id.tv_start_chat://开始聊天
                if (StringUtils.isNotEmpty(orderId)) {
                    RongIM.getInstance().startGroupChat(this, orderId, "团队群聊");
                }
                break;
            case R.id.tv_sure://确认完成

                finishOrder(orderId);

                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_detail_work_activity);
        // The activity's action bar is hidden, and the ListController title bar built in
        // initTitleBar is used instead.
        getSupportActionBar().hide();

        // Both extras must be read before initTitleBar, which depends on orderType.
        orderId = getIntent().getStringExtra("id");
        orderType = getIntent().getStringExtra("type");

        initTitleBar();

        initViews();

        // Demo mode draws OrderMapper.sampleOrder() directly. It sends no request and sets no
        // refresh listener.
        if (AppConfig.isDemo) {
            showOrderDetail(OrderMapper.sampleOrder());
        } else {
            loadOrderDetail(orderId);

            setRefreshListener();
        }
    }

    @Override
    public void onFailure(String requestTag, HttpException e, String s) {
        // The base class handles the failure first, then the pull-to-refresh indicator is stopped.
        super.onFailure(requestTag, e, s);
        finishRefresh();
    }

    @Override
    public void onUpdateSuccess(String requestTag, Object result) {
        super.onUpdateSuccess(requestTag, result);
        finishRefresh();
        if (result != null) {
            if (requestTag.equals(detailRequestTag)) {
                // The cast relies on loadOrderDetail having requested GetWorkOrderDetailResp.class
                // under this tag.
                GetWorkOrderDetailResp workOrderDetailResp = (GetWorkOrderDetailResp) result;
                if (workOrderDetailResp.getResultCode() == 0) {
                    // OrderMapper.workOrder converts the response into the OrderBean that
                    // showOrderDetail expects.
                    OrderBean orderDetailBean = OrderMapper.workOrder(workOrderDetailResp);

                    showOrderDetail(orderDetailBean);
                } else {
                    showShortToast(workOrderDetailResp.getResultMessage());
                }
            } else if (requestTag.equals(finishRequestTag)) {
                ResponseBase base = (ResponseBase) result;
                if (base.getResultCode() == 0) {
                    showShortToast("已确定完成");
                    // Reloads the detail so the status-driven rows, such as the finish button and
                    // the chat area, reflect the order's new status.
                    loadOrderDetail(orderId);
                } else {
                    showShortToast(base.getResultMessage());
                }
            }
        } else {
            showShortToast("返回的数据有错了！！");
        }
    }


}
