/*
 * Lists the items of one order so each can be graded and commented, or shown read-only when the
 * type extra is look. onCreate reads the type and orderId extras, then builds the list with a
 * header of order number, creation time and a detail link. Comments come from sample data in demo
 * mode, or otherwise from a GET request. Pulling to refresh clears the adapter and requests again.
 * The commit button turns every adapter item into a PostShoppingCommentReq and POSTs it to the
 * same URL. Separate request tags route the two kinds of reply in onUpdateSuccess, and a
 * successful submit switches the screen to look mode and reloads.
 */
package com.zenrevex.ipai.order.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.braledex.base.common.AppConfig;
import com.braledex.base.common.base.BaseListActivity;
import com.braledex.base.common.base.toolbar.ListController;
import com.braledex.base.common.utils.DateUtil;
import com.braledex.base.common.utils.LogUtil;
import com.braledex.base.common.utils.StringUtils;
import com.braledex.base.common.widget.ViewFinder;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.zenrevex.ipai.R;
import com.zenrevex.ipai.meta.request.PostShoppingCommentReq;
import com.zenrevex.ipai.meta.response.GetShoppingCommentResp;
import com.zenrevex.ipai.meta.response.ResponseBase;
import com.zenrevex.ipai.order.adapter.GoodsCommentAdapter;
import com.zenrevex.ipai.order.bean.GoodsCommentBean;
import com.zenrevex.ipai.order.mapper.GoodsCommentMapper;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品评论界面
 */
public class MakeCommentActivity extends BaseListActivity {

    private View headerView;
    private GoodsCommentAdapter commentAdapter;

    private TextView tvOrderNum;
    private TextView tvCreateTime;
    private TextView tvOrderDetail;

    private TextView tvCommit;

    /**
     * Both come from the intent in onCreate and are null if the extra is absent; type is only
     * compared through "look".equals and "make".equals, which accept null.
     */
    private String orderId = "";
    private String type = "";

    // 标识网络请求的对象
    private String commentRequestTag = "";
    /**
     * Each request stores its own tag here so onUpdateSuccess can tell a load reply from a submit
     * reply.
     */
    private String submitRequestTag = "";

    private ListController loadingDialog;

    /**
     * 绑定视图控件
     *
     * @param headerView
     */
    private void bindHeaderViews(View headerView) {
        // Looks up the header's views and routes detail-link taps to this activity's onClick.
        if (null != headerView) {
            tvOrderNum = ViewFinder.findView(headerView,
                    R.id.tv_order_num);
            tvCreateTime = ViewFinder.findView(headerView,
                    R.id.tv_create_time);
            tvOrderDetail = ViewFinder.findView(headerView, R.id.tv_order_detail);
            tvOrderDetail.setOnClickListener(this);
        }
    }

    /**
     * 设置头部显示信息
     *
     * @param commentInfo 评论顶部视图
     */
    private void showCommentHeader(GetShoppingCommentResp commentInfo) {
        // A null response or payload leaves the header text unchanged.
        if (commentInfo != null && commentInfo.getPayload() != null) {
            GetShoppingCommentResp.Comment c = commentInfo.getPayload();
            tvOrderNum.setText("" + c.getNumber());
            tvCreateTime.setText("" + DateUtil.getDescriptionTimeFromTimestamp(c.getCreateTime()));
        }
    }

    /**
     * 请求评论
     *
     * @param orderId
     */
    private void requestComments(String orderId) {
        // Only a non-empty order id is placed into the URL path and sent, with no query
        // parameters; otherwise a short toast is shown instead.
        if (StringUtils.isNotEmpty(orderId)) {
            List<com.lidroid.xutils.db.a.a> parameters = new ArrayList<com.lidroid.xutils.db.a.a>();
            String url = String.format("/publics/photography/order/s/%1$s/comment/app", orderId);
            commentRequestTag = StringUtils.generateRequestId();
            requestNetworkGet(commentRequestTag, url, parameters,
                    GetShoppingCommentResp.class);

        } else {
            showShortToast("");
        }
    }

    /**
     * 设置评论列表
     *
     * @param commentList
     */
    private void setCommentList(List<GoodsCommentBean> commentList) {
        // New comments are appended to what the adapter holds, which is why onRefresh clears it
        // first; a null list only re-evaluates the empty view.
        if (commentList != null) {
            commentAdapter.addData(commentList);
            commentAdapter.notifyDataSetChanged();
        }
        // Uses the adapter's total count; for example, a reload that returned no items leaves a
        // count of 0 and shows noDataView.
        if (commentAdapter.getCount() < 1) {
            noDataView.setVisibility(View.VISIBLE);
            noDataView.setText("");
        } else {
            noDataView.setVisibility(View.GONE);
        }
    }

    /**
     * 提交评价结果
     */
    private void submitComments(String orderId) {
        if (StringUtils.isNotEmpty(orderId)) {
            List<GoodsCommentBean> datas = commentAdapter.getDataList();

            // Nothing is sent when the adapter holds no items.
            if (null != datas && !datas.isEmpty()) {
                List<PostShoppingCommentReq.Comment> comments = new ArrayList<>();
                PostShoppingCommentReq req = new PostShoppingCommentReq();
                // Each adapter item maps one-to-one, in list order, onto a request comment
                // carrying its text, its grade as the fraction and its id as the item id.
                for (int i = 0; i < datas.size(); i++) {
                    GoodsCommentBean source = datas.get(i);
                    PostShoppingCommentReq.Comment c = new PostShoppingCommentReq.Comment();
                    c.setContent(source.getComment());
                    c.setFraction(source.getGrade());
                    c.setItemId(source.getId());
                    comments.add(c);
                }

                req.setComments(comments);

                // Posts to the same path the comments were loaded from, with the request object as
                // the body.
                String url = String.format("/publics/photography/order/s/%1$s/comment/app", orderId);
                submitRequestTag = StringUtils.generateRequestId();
                requestNetwork(submitRequestTag, url, HttpRequest.HttpMethod.POST,
                        req, ResponseBase.class);
            }
        } else {
            showShortToast("");
        }
    }

    /**
     * 初始化加载对话框
     */
    private void initLoadingDialog() {
        loadingDialog = new ListController(this);
        loadingDialog.setState(2);
        // Only the look and make types set a title; any other value leaves it untouched.
        if ("look".equals(type)) {
            loadingDialog.setTitle("");
        } else if ("make".equals(type)) {
            loadingDialog.setTitle("");
        }
    }

    /**
     * 初始化头部视图
     */
    private void initHeaderView() {
        // Runs the base class's view setup before the list fields below are used.
        this.initViews();
        // Only pulling from the top is enabled, and onLoadMore does nothing.
        pullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // 初始化头部视图
        headerView = LayoutInflater.from(this).inflate(R.layout.order_make_comment_top_layout, null, false);
        bindHeaderViews(headerView);
        // The header becomes the list's first row, so adapter rows sit one position lower in the
        // list.
        listView.addHeaderView(headerView);
        listView.setHeaderDividersEnabled(true);

        tvCommit = (TextView) findViewById(R.id.tv_commit);
        tvCommit.setOnClickListener(this);

        // Look mode hides the commit button from the start.
        if ("look".equals(type)) {
            tvCommit.setVisibility(View.GONE);
        }
    }

    /**
     * 应用查看模式，该模式下点击操作失效
     */
    private void applyLookMode() {
        // Converts a screen already built in make mode; it acts only once type has been set to
        // look, as the submit reply does first.
        if ("look".equals(type)) {
            loadingDialog.setTitle("");
            tvCommit.setVisibility(View.GONE);
            commentAdapter.setEditMode(true);
        }
    }

    @Override
    public void initData() {
        // The adapter starts empty and is filled later by setCommentList; look mode sets the same
        // edit mode applyLookMode sets.
        List<GoodsCommentBean> list = new ArrayList<GoodsCommentBean>();
        commentAdapter = new GoodsCommentAdapter(this, list);
        listView.setAdapter(commentAdapter);
        if ("look".equals(type)) {
            commentAdapter.setEditMode(true);
        }
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public void onRefresh() {
        // Skips clearing if the adapter is not yet created; clearing first keeps the appended
        // reload from duplicating rows.
        if (null != commentAdapter) {
            commentAdapter.clearData();
        }
        requestComments(orderId);
    }

    @Override
    public void onClick(View v) {
        // After the base handling, the commit button submits for the current order and the detail
        // link opens the shopping order detail with type manager.
        super.onClick(v);
        // 提交结果
        switch (v.getId()) {
            case R.id.tv_commit: {
                submitComments(this.orderId);
                return;
            }

            // 查看订单详情
            case R.id.tv_order_detail: {
                Bundle bundle = new Bundle();
                bundle.putString("", orderId);
                bundle.putString("type", "manager");
                openActivity(OrderDetailShoppingActivity.class, bundle);
                return;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.order_make_comment_activity);
        this.getSupportActionBar().hide();
        // The extras must be read before initLoadingDialog and initHeaderView, since both branch
        // on type.
        type = getIntent().getStringExtra("type");
        orderId = getIntent().getStringExtra("orderId");
        // 初始化加载对话框
        this.initLoadingDialog();
        // 初始化头部选项卡
        this.initHeaderView();

        // Demo mode loads sample comments directly and sends no request.
        if (AppConfig.isDemo) {
            // 设置评论列表
            this.setCommentList(GoodsCommentMapper.sampleComments());
        } else {
            // 网络请求评论
            requestComments(orderId);
        }
    }

    @Override
    public void onFailure(String requestTag, HttpException error,
                          String errorDetail) {
        super.onFailure(requestTag, error, errorDetail);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        super.onItemClick(parent, view, position, id);
    }

    @Override
    public void onUpdateSuccess(String requestTag, Object result) {
        super.onUpdateSuccess(requestTag, result);
        if (result != null) {
            // The reply tag picks the handling: the load tag fills header and list, the submit tag
            // reports the outcome.
            if (requestTag.equals(this.commentRequestTag)) {
                // 评论列表
                GetShoppingCommentResp comment = (GetShoppingCommentResp) result;
                if (comment.getResultCode() == 0) {
                    // 设置评论编号
                    showCommentHeader(comment);
                    // 设置评论列表
                    this.setCommentList(GoodsCommentMapper.comments(comment, type));
                } else {
                    showShortToast(comment.getResultMessage());
                }
            } else if (requestTag.equals(this.submitRequestTag)) {
                // 提交评论列表结果
                ResponseBase responseStatus = (ResponseBase) result;
                // On success, type is set to look before applyLookMode checks it, then onRefresh
                // clears the list and reloads the saved comments.
                if (responseStatus.getResultCode() == 0) {
                    showShortToast("");
                    // 更新视图为查看模式
                    type = "look";
                    applyLookMode();
                    onRefresh();
                } else {
                    showShortToast(responseStatus.getResultMessage());
                }
            }
        } else {
            LogUtil.error(TAG, "接口返回的数据有错！！");
        }
    }
}
