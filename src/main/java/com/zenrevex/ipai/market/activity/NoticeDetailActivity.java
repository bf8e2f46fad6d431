/*
 * Shows one notice in detail along with the offers made on it, and lets the user make an offer or
 * collect the notice. onCreate reads the notice id and a type flag from the intent and builds the
 * title bar and list header. It then sends two separate requests: one for the notice detail and
 * one for the first page of offer items. Those responses and the collect response all return
 * through onUpdateSuccess, which tells them apart by the tag stored for each request. The offered
 * and expanded flags carry UI state between clicks, while page and last carry the offer list's
 * paging between loads.
 */
package com.zenrevex.ipai.market.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braledex.base.BaseApplication;
import com.braledex.base.common.AppConfig;
import com.braledex.base.common.base.BaseListActivity;
import com.braledex.base.common.base.toolbar.ListController;
import com.braledex.base.common.utils.ImageUrlUtils;
import com.braledex.base.common.utils.StringUtils;
import com.braledex.base.common.widget.ViewFinder;
import de.hdodenhof.circleimageview.CircleImageView;
import com.zenrevex.ipai.R;
import com.zenrevex.ipai.util.UserSession;
import com.zenrevex.ipai.market.adapter.NoticeOfferAdapter;
import com.zenrevex.ipai.market.bean.NoticeDetailBean;
import com.zenrevex.ipai.market.bean.NoticeDetailOfferBean;
import com.zenrevex.ipai.market.converter.NoticeMapper;
import com.zenrevex.ipai.market.dialog.OfferDialog;
import com.zenrevex.ipai.market.dialog.OfferDialog.OfferListener;
import com.zenrevex.ipai.meta.response.AnnunciateDetailResp;
import com.zenrevex.ipai.meta.response.AnnunciateItemResp;
import com.zenrevex.ipai.meta.response.ResponseBase;
import com.zenrevex.ipai.team.activity.TeamManagerListActivity;
import com.lidroid.xutils.db.a.a;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;
import com.rey.material.widget.Button;

import java.util.ArrayList;
import java.util.List;

public class NoticeDetailActivity extends BaseListActivity implements OfferListener {

    private ListController titleBar ;
    private LinearLayout contentLayout ;
    private View headerView;
    private TextView titleView ;
    private CircleImageView headerImage;
    private TextView releaseName;
    private TextView releaseTime;
    private TextView succeedOrder; //成交订单
    private TextView collectedNum; //收藏数量
    private TextView scanNum; //浏览数量
    private TextView address; //地址
    private TextView dateView; //日期
    private TextView contentView; //内容
    private TextView freeNum;
    private TextView offerNum;
    private TextView meanPrice;
    /**
     * Visible only while offerAdapter has no rows; updateEmptyView toggles it after each detail or
     * offer update.
     */
    private TextView emptyView ;
    private Button offerButton;
    private View bottomView;
    private NoticeOfferAdapter offerAdapter ;
    /**
     * Each kind of request keeps its own tag so onUpdateSuccess can route its response. A new
     * request of the same kind replaces the tag, and any older response is then ignored.
     */
    private String detailRequestTag = "" ;
    private String itemsRequestTag = "";
    private String collectRequestTag = "";
    // others.
    private boolean expanded = false ;
    /**
     * Once true, the offer button scrolls to the offers instead of opening OfferDialog; only
     * enableOffer sets it.
     */
    private boolean offered = false ;
    /**
     * Stays -1 when the intent carries no id, and that value is still sent in the request paths as
     * "-1".
     */
    private int noticeId = -1 ;
    private String type = "" ;
    private int page = 0 ;
    /**
     * Starts true and is overwritten from the payload after each page of offers.
     */
    private boolean last = true ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.market_notice_detail_activity);
        getSupportActionBar().hide();
        // Both extras are read before initTitleBar, which chooses its state from type.
        noticeId = getIntent().getIntExtra("", -1);
        type = getIntent().getStringExtra("type");
        initTitleBar();
        // The requests below come after initHeader because their callbacks write into the header
        // views and offerButton.
        initHeader();
        loadDetail(String.valueOf(noticeId));
        loadItems(String.valueOf(noticeId));
    }

    private void bindHeader(View view){
        if (view != null){
            titleView = ViewFinder.findView(view, R.id.tv_detail_title);
            headerImage = ViewFinder.findView(view, R.id.iv_header);
            releaseName = ViewFinder.findView(view, R.id.tv_release_name);
            releaseTime = ViewFinder.findView(view, R.id.tv_release_time);
            succeedOrder = ViewFinder.findView(view, R.id.tv_succeed_order);
            collectedNum = ViewFinder.findView(view, R.id.tv_collected_num);
            scanNum = ViewFinder.findView(view, R.id.tv_scan_num);
            address = ViewFinder.findView(view, R.id.tv_address);
            dateView = ViewFinder.findView(view, R.id.tv_date);
            contentView = ViewFinder.findView(view, R.id.tv_content);
            freeNum = ViewFinder.findView(view, R.id.tv_free_num);
            offerNum = ViewFinder.findView(view, R.id.tv_offer_num);
            meanPrice = ViewFinder.findView(view, R.id.tv_mean_price);
            emptyView = ViewFinder.findView(view, R.id.tv_no_data);
            // Starts visible; showDetail hides it again when the notice is still open for offers.
            succeedOrder.setVisibility(View.VISIBLE);

            // The activity itself listens for these clicks, and onClick tells them apart by view
            // id.
            contentView.setOnClickListener(this);
            collectedNum.setOnClickListener(this);
        }
    }

    private void showDetail(NoticeDetailBean bean){
        if (bean != null){
            contentLayout.setVisibility(View.VISIBLE);
            if (StringUtils.isNotEmpty(bean.getHeaderUrl())){
                String imageUrl = ImageUrlUtils.getThumbnailUrl(bean.getHeaderUrl(), 6);
                BaseApplication.getInstance().getBitmapCache().display(headerImage, imageUrl);
            }else{
                headerImage.setImageResource(R.drawable.ic_main_top_right_bg);
            }
            if (StringUtils.isNotEmpty(bean.getRealName())){
                String name = StringUtils.maskName(bean.getRealName());
                releaseName.setText(name);
            }
            titleView.setText(bean.getTitle());
            releaseTime.setText(bean.getCreateTime());
            // Any non-empty state other than "SUBMITTED" closes offers: the state's dictionary
            // label is shown and the offer button and bottom bar are hidden. An empty state or
            // "SUBMITTED" keeps the offer button visible and clickable.
            if (StringUtils.isNotEmpty(bean.getState()) && !"SUBMITTED".equals(bean.getState())){
                succeedOrder.setVisibility(View.VISIBLE);
                succeedOrder.setText(UserSession.getDictValue("AnnunciateState", bean.getState()));
                offerButton.setVisibility(View.GONE);
                bottomView.setVisibility(View.GONE);
            }else{
                offerButton.setClickable(true);
                offerButton.setVisibility(View.VISIBLE);
                offerButton.setBackgroundResource(R.drawable.btn_gray_bg_selector);
                bottomView.setVisibility(View.VISIBLE);
                succeedOrder.setVisibility(View.GONE);
            }
            // The collect icon follows isCollect from the server, so the detail reload after a
            // collect request updates it.
            if (bean.isCollect()){
                collectedNum.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_action_collected), null, null, null);
            }else{
                collectedNum.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_action_collect), null, null, null);
            }
            collectedNum.setText(bean.getCollectCount()+"");
            scanNum.setText(bean.getVisitCount()+"");
            address.setText(bean.getLocation());
            dateView.setText(bean.getStartTime()+"" + bean.getEndTime());
            contentView.setText(bean.getContent());
        }
        freeNum.setText(bean.getFreeTeamCount()+"");
        offerNum.setText(bean.getOfferCount()+"");
        // The average is cut to an int before formatting, so 87.9 becomes "87".
        meanPrice.setText(StringUtils.formatPrice("" + (int) bean.getOfferAvg()));

        // The user's own offers replace the adapter's rows and switch the button to offered mode.
        // When that list is null or empty, the adapter is left unchanged.
        if (bean.getMyItems() != null && !bean.getMyItems().isEmpty()){
            List<NoticeDetailOfferBean> tempAnnos = NoticeMapper.toOfferBeans(bean.getMyItems());
            offerAdapter.setDataList(tempAnnos);
            offerAdapter.notifyDataSetChanged();
            enableOffer();
        }
        updateEmptyView();
    }

    private void loadDetail(String annoId){
        List<a> params = new ArrayList<>();
        // The notice id goes into the path, and no query parameters are sent.
        String api = String.format("/publics/app/parter/annunciation/%1$s", annoId);
        detailRequestTag = StringUtils.generateRequestId();
        requestNetworkGet(detailRequestTag, api, params, AnnunciateDetailResp.class);
    }

    private void showOffers(List<NoticeDetailOfferBean> beans){
        // Pages of offers are appended here, whereas showDetail replaces the rows. A null or empty
        // page adds nothing but still refreshes the empty view.
        if (beans != null && !beans.isEmpty()){
            offerAdapter.addData(beans);
        }
        updateEmptyView();
    }

    private void loadItems(String annoId){
        List<a> params = new ArrayList<>();
        params.add(new a("", String.valueOf(AppConfig.number)));
        // Sends AnnunciationConfig number and the current page. onUpdateSuccess later advances
        // page to the server's page number plus one.
        params.add(new a("", String.valueOf(page)));
        String api = String.format("/publics/app/parter/annunciation/%1$s/item", annoId);
        itemsRequestTag = StringUtils.generateRequestId();
        requestNetworkGet(itemsRequestTag, api, params, AnnunciateItemResp.class);
    }

    private void collect(String annoId){
        // POSTs with the id both in the path and as a parameter; a successful response triggers a
        // detail reload.
        String api = String.format("/publics/annunciation/%1$s/collect", annoId);
        List<a> params = new ArrayList<>();
        params.add(new a("", annoId));
        collectRequestTag = StringUtils.generateRequestId();
        requestNetwork(collectRequestTag, api, HttpRequest.HttpMethod.POST, params, ResponseBase.class);
    }

    private void initTitleBar(){
        titleBar = new ListController(this);
        // Any type other than "manager", including null, gives state 5; "manager" gives state 2.
        if (!"manager".equals(type)){
            titleBar.setState(5);
        }else{
            titleBar.setState(2);
        }
        titleBar.setTitle("");
        titleBar.getRightButton().setImageResource(R.drawable.ic_action_list);
        titleBar.setRightButtonClickListener(new NoticeDetailManagerListener(this));
    }

    private void initHeader(){
        initViews();
        contentLayout = (LinearLayout) findViewById(R.id.ll_content);
        headerView = LayoutInflater.from(this).inflate(R.layout.market_notice_detail_top_layout, null, false);
        bindHeader(headerView);
        // With a header added, the list wraps offerAdapter in a HeaderViewListAdapter, which is
        // the type onItemClick casts to.
        listView.addHeaderView(headerView);
        offerButton = (Button) this.findViewById(R.id.btn_offer);
        offerButton.setOnClickListener(this);
        bottomView = this.findViewById(R.id.view_bottom);
    }

    private void enableOffer(){
        // Switches to offered mode. The new params stretch the button to full width at title-bar
        // height, aligned to the bottom; ALIGN_PARENT_BOTTOM only has an effect when its parent is
        // a RelativeLayout.
        offered = true ;
        bottomView.setVisibility(View.VISIBLE);
        offerButton.setVisibility(View.VISIBLE);
        offerButton.setText("");
        offerButton.setBackgroundColor(getResources().getColor(R.color.bg_color_gray));
        RelativeLayout.LayoutParams frameParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                (int) getResources().getDimension(R.dimen.activity_title_height));
        frameParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        offerButton.setLayoutParams(frameParams);
    }

    private void updateEmptyView(){
            if (offerAdapter.getCount() > 0){
                emptyView.setVisibility(View.GONE);
            }else{
                emptyView.setVisibility(View.VISIBLE);
            }
    }

    @Override
    public void initData() {
        ArrayList<NoticeDetailOfferBean> dataList = new ArrayList<>();
        offerAdapter = new NoticeOfferAdapter(this, dataList);
        listView.setAdapter(offerAdapter);
    }

    @Override
    public void onOfferResult(boolean isSuccess) {
        if (isSuccess){
            enableOffer();
            onRefresh();
        }else{
            offerButton.setBackgroundColor(getResources().getColor(R.color.bg_color_gray));
            offerButton.setClickable(false);
        }
    }

    @Override
    public void onLoadMore() {
        // Requests whichever page the last offer response stored in page.
        loadItems(String.valueOf(noticeId));
    }

    @Override
    public void onRefresh() {
        // Page is reset and rows cleared first, so the reloaded page 0 is not appended onto the
        // old rows.
        page = 0;
        offerAdapter.clearData();
        loadDetail(String.valueOf(noticeId));
        loadItems(String.valueOf(noticeId));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_content:{
                // The first click, with expanded false, limits the text to three lines ending in
                // an ellipsis. The next click removes the ellipsis and calls setSingleLine(false),
                // and the flag keeps alternating.
                if (expanded){
                    expanded = false;
                    contentView.setEllipsize(null); // 展开
                    contentView.setSingleLine(expanded);
                }else{
                    expanded = true;
                    contentView.setEllipsize(TextUtils.TruncateAt.END);
                    contentView.setLines(3);
                }
                break;
            }
            case R.id.btn_offer:{
                if (!offered){
                    // OfferDialog receives the notice id and reports back through onOfferResult.
                    OfferDialog dialog = new OfferDialog(this, String.valueOf(noticeId));
                    dialog.show();
                 }else{
                    // The user has already offered, so this only scrolls to list position 1
                    // instead of opening another dialog.
                    listView.setSelection(1);
                }
                break;
            }
            case R.id.tv_collected_num:{
                collect(noticeId + "");
                break;
            }
            default:{
                break;
            }
        }
    }

    @Override
    public void onFailure(String tag, HttpException e, String msg) {
        super.onFailure(tag, e, msg);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // skip the rows in front of the offers
        if (position > 1){
            // Offer rows begin at list position 2, so position 4 maps to item 2 in the wrapped
            // adapter.
            position -= 2;
            NoticeOfferAdapter adapter = (NoticeOfferAdapter) ((HeaderViewListAdapter) parent.getAdapter()).getWrappedAdapter();
            if (adapter != null){
                NoticeDetailOfferBean bean = adapter.getItem(position);
                if (bean != null){
                    Bundle bundle = new Bundle();
                    // Passes the offering user's id as a string under "userId".
                    bundle.putString("userId", String.valueOf(bean.getUserId()));
                    openActivity(TeamManagerListActivity.class, bundle);
                }
            }
        }
    }

    @Override
    public void onUpdateSuccess(String tag, Object obj) {
        super.onUpdateSuccess(tag, obj);
        if (obj != null){
            if (detailRequestTag.equals(tag)){
                AnnunciateDetailResp respBase = (AnnunciateDetailResp) obj;
                if (respBase.getResultCode() == 0){
                    if (respBase.getPayload() != null){
                        showDetail(NoticeMapper.toNoticeDetailBean(respBase.getPayload()));
                    }
                }else{
                    showToast(respBase.getResultMessage());
                }
            }else if (tag.equals(itemsRequestTag)){
                AnnunciateItemResp respBase = (AnnunciateItemResp) obj;
                if (respBase.getResultCode() == 0){
                    if (respBase.getPayload() != null){
                        showOffers(NoticeMapper.toOfferBeans(respBase.getPayload().getContent()));
                        // Page becomes the server's page number plus one, so it is 1 after page 0;
                        // last is then handed to setPullFromStart.
                        page = respBase.getPayload().getNumber() + 1 ;
                        last = respBase.getPayload().isLast() ;
                        setPullFromStart(last);
                    }
                }else{
                    showToast(respBase.getResultMessage());
                }
            }else if (tag.equals(collectRequestTag)){
                ResponseBase response = (ResponseBase) obj;
                if (response.getResultCode() == 0){
                    setIsShowProgress(false);
                    // Reloading the detail refreshes the collect count and icon through
                    // showDetail.
                    loadDetail(String.valueOf(noticeId));
                }else{
                    showToast(response.getResultMessage());
                }
            }
        }
    }
}
