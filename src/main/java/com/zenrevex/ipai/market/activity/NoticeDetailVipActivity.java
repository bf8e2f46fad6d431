/*
 * A notice detail screen that loads a notice from the server and shows its header, stats,
 * description, required jobs and two member lists, then offers one bottom action button whose
 * meaning depends on the notice and the viewer. The GET for the detail comes first; its success
 * binds the views, resets paging and chains a GET for the member list. Each action request stores
 * a fresh tag in its own field, and onUpdateSuccess matches the incoming tag against those fields
 * to decide how to handle the result. Every successful action then reloads the detail, and with it
 * the member list. The chosen action is kept as an integer in handleCode, set by
 * updateHandleButton and read by dispatchHandleAction when the button is tapped.
 */
package com.zenrevex.ipai.market.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braledex.base.BaseApplication;
import com.braledex.base.common.AppConfig;
import com.braledex.base.common.base.BaseActivity;
import com.braledex.base.common.base.toolbar.ListController;
import com.braledex.base.common.utils.ImageUrlUtils;
import com.braledex.base.common.utils.LogUtil;
import com.braledex.base.common.utils.StringUtils;
import com.braledex.base.common.widget.CommGridView;
import com.braledex.base.common.widget.ScrollListView;
import com.braledex.base.common.widget.ViewFinder;
import de.hdodenhof.circleimageview.CircleImageView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.zenrevex.ipai.R;
import com.zenrevex.ipai.util.RoleFormatter;
import com.zenrevex.ipai.util.UserSession;
import com.zenrevex.ipai.market.adapter.MemberAddSuccessedAdapter;
import com.zenrevex.ipai.market.adapter.MemberSelectAdapter;
import com.zenrevex.ipai.market.bean.BtnHandleBean;
import com.zenrevex.ipai.market.bean.MemberAddSuccessedBean;
import com.zenrevex.ipai.market.bean.MemberBean;
import com.zenrevex.ipai.market.bean.NoticeDetailBean;
import com.zenrevex.ipai.market.converter.NoticeDataSource;
import com.zenrevex.ipai.market.converter.NoticeMapper;
import com.zenrevex.ipai.meta.response.AnnunciateDetailResp;
import com.zenrevex.ipai.meta.response.AnnunciateItemResp;
import com.zenrevex.ipai.meta.response.ResponseBase;
import com.zenrevex.ipai.team.activity.PersonalHomepageActivity;
import com.zenrevex.ipai.team.activity.TeamManagerListActivity;
import com.lidroid.xutils.db.a.a;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;
import com.rey.material.widget.Button;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

public class NoticeDetailVipActivity extends BaseActivity
        implements MemberSelectAdapter.OnMemberButtonClickListener, View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * 通告详情数据请求
     */
    private String detailRequestTag = "";
    /**
     * 成员列表中申请请求
     */
    private String itemsRequestTag = "";
    /**
     * 关注通告请求
     */
    private String interestRequestTag = "";
    /**
     * 发送队伍信息请求
     */
    private String addTeamRequestTag = "";
    /**
     * 接受队伍信息请求
     */
    private String receiverRequestTag = "";
    /**
     * 发送加入信息请求
     */
    private String addUserRequestTag = "";
    /**
     * 接受加入信息请求
     */
    private String addItemRequestTag = "";

    /**
     * 发送邀请请求
     */
    private String invitationRequestTag = "";
    /**
     * 取消发送信息请求
     */
    private String removeTeamRequestTag = "";
    /**
     * 取消申请请求
     */
    private String removeUserRequestTag = "";
    /**
     * Built in initTitleBar; its right button hands clicks to NoticeDetailVipManagerListener,
     * which is given this activity.
     */
    private ListController titleBar;
    /**
     * 通告详情
     */
    private NoticeDetailBean noticeDetail;
    /**
     * 通告id
     */
    int noticeId = -1;
    private View rootView;

    private PullToRefreshScrollView scrollView;
    private LinearLayout contentLayout;
    /**
     * 标题
     */
    private TextView titleText;
    /**
     * 图像
     */
    private CircleImageView headerImage;
    /**
     * 发布者名字
     */
    private TextView releaseNameText;
    /**
     * 发布时间
     */
    private TextView releaseTimeText;
    /**
     * One button with two roles: for the viewer's own notice it opens the edit screen, otherwise
     * it starts a chat. bindNoticeDetail swaps the icon, and onClick checks isSelf to pick the
     * role.
     */
    private ImageButton editOrChatButton;
    /**
     * 通告状态
     */
    private TextView succeedOrderText;
    /**
     * 关注数量
     */
    private TextView attentionNumText;
    /**
     * Shows the notice's visit count.
     */
    private TextView scanNumText;
    /**
     * 地址
     */
    private TextView addressText;
    /**
     * 限制职业
     */
    private TextView jobText;
    /**
     * 起止时间
     */
    private TextView dateText;
    /**
     * 内容
     */
    private TextView contentText;
    /**
     * 无数据
     */
    private TextView noDataText;
    /**
     * 底部按钮
     */
    private Button handleButton;
    /**
     * 成员列表
     */
    private CommGridView memberGridView;
    /**
     * Its selection mode is set from isSelf each time a member page arrives; clicks on its
     * per-member buttons come back through onMemberButtonClick.
     */
    private MemberSelectAdapter memberAdapter;

    /**
     * Shown only while the list given to updateAddSuccessedList is non-empty.
     */
    private LinearLayout addSuccessedLayout;
    /**
     * Lists the MemberAddSuccessedBean rows that NoticeMapper.toAddSuccessedBeans builds from the
     * detail payload.
     */
    private ScrollListView addSuccessedListView;
    private MemberAddSuccessedAdapter addSuccessedAdapter;

    /**
     * Toggled by tapping the content text; in onClick, true goes with an end ellipsis and three
     * lines, false with no ellipsis.
     */
    private boolean contentExpanded = false;
    /**
     * 是否是自身的通告
     */
    private boolean isSelf = false;
    /**
     * 请求成员列表的页码
     */
    private int pageIndex = 0;
    /**
     * 成员列表是否已是最后一页
     */
    private boolean hasMoreItems = true;

    /**
     * 页面入口类型，决定标题栏模式
     */
    private String entryType = "";

    /**
     * Starts as "team" until a detail is bound, then holds the notice's type; it is passed to
     * NoticeMapper.toMemberBeans, so member rows are built with the type of the latest detail.
     */
    private String noticeType = "team";
    /**
     * Action code of the last bean passed to updateHandleButton, read when the bottom button is
     * tapped; -1 and any code outside 1 to 7 fall to the default branch of dispatchHandleAction
     * and send nothing.
     */
    private int handleCode = -1;
    /**
     * Member id for the two actions that target one member (codes 3 and 6); it stays -1 until
     * onMemberButtonClick sets it.
     */
    private int selectedUserId = -1;
    /**
     * Chat target id, set only when the bound notice is not the viewer's own; onClick starts a
     * private chat only when it is non-empty.
     */
    private String zenrevexId = "";
    /**
     * Display name passed along with zenrevexId when the private chat is opened.
     */
    private String contactRealName = "";

    /**
     * Removes the trailing separator that bindNoticeDetail appends after each job label; for
     * example, the buffer "A;B;" becomes "A;B". An empty buffer is returned unchanged, so
     * substring never runs with a length of -1.
     */
    private String joinJobs(StringBuffer sb) {
        String jobStr = sb.toString();
        if (StringUtils.isNotEmpty(jobStr)) {
            return jobStr.substring(0, jobStr.length() - 1);
        } else {
            return jobStr;
        }
    }

    /**
     * 初始化titleBar
     */
    private void initTitleBar() {
        // The title bar state depends only on entryType: "manager" picks state 2 and any other
        // value, null included, picks state 5. The title starts empty, and the right button always
        // gets the list icon and the manager listener.
        titleBar = new ListController(this);
        if (!"manager".equals(entryType)) {
            titleBar.setState(5);
        } else {
            titleBar.setState(2);
        }
        titleBar.setTitle("");
        titleBar.getRightButton().setImageResource(R.drawable.ic_action_list);
        titleBar.setRightButtonClickListener(new NoticeDetailVipManagerListener(this));
    }


    /**
     * Maps an action code to its request; each uses the current noticeId: 1 receiver, 2 addUser, 3
     * addItem for selectedUserId, 4 removeTeam, 5 addTeam, 6 invitation for selectedUserId, 7
     * removeUser. Codes 3 and 6 come only from beans passed in by the member adapter, because
     * bindNoticeDetail produces only 1, 2, 4, 5, 7 and -1.
     */
    private void dispatchHandleAction(int type) {
        switch (type) {
            case 1:
                requestReceiver("" + noticeId);
                break;
            case 2:
                requestAddUser("" + noticeId);
                break;
            case 3:
                requestAddItem("" + noticeId, "" + selectedUserId);
                break;
            case 4:
                requestRemoveTeam("" + noticeId);
                break;
            case 5:
                requestAddTeam("" + noticeId);
                break;
            case 6:
                requestInvitation("" + noticeId, "" + selectedUserId);
                break;
            case 7:
                requestRemoveUser("" + noticeId);
                break;
            default:
                break;
        }
    }

    /**
     * 查找控件并初始化
     *
     * @param rootView
     */
    private void bindViews(View rootView) {
        // Called once from onCreate, after initTitleBar and before setupRefresh, because
        // setupRefresh needs the scrollView found here; a null root leaves every view field null.
        if (rootView != null) {
            scrollView = ViewFinder.findView(rootView, R.id.prScrollView);

            contentLayout = ViewFinder.findView(rootView, R.id.ll_content);

            titleText = ViewFinder.findView(rootView, R.id.tv_detail_title);

            headerImage = ViewFinder.findView(rootView, R.id.iv_header);

            releaseNameText = ViewFinder.findView(rootView, R.id.tv_release_name);

            releaseTimeText = ViewFinder.findView(rootView, R.id.tv_release_time);

            editOrChatButton = ViewFinder.findView(rootView, R.id.ib_edit_or_chat);

            succeedOrderText = ViewFinder.findView(rootView, R.id.tv_succeed_order);

            attentionNumText = ViewFinder.findView(rootView, R.id.tv_attention_num);

            scanNumText = ViewFinder.findView(rootView, R.id.tv_scan_num);

            addressText = ViewFinder.findView(rootView, R.id.tv_address);

            dateText = ViewFinder.findView(rootView, R.id.tv_date);

            contentText = ViewFinder.findView(rootView, R.id.tv_content);

            noDataText = ViewFinder.findView(rootView, R.id.tv_no_data);

            jobText = ViewFinder.findView(rootView, R.id.tv_job);

            handleButton = ViewFinder.findView(rootView, R.id.btn_handle);

            addSuccessedLayout = ViewFinder.findView(rootView, R.id.ll_add_successed);
            addSuccessedListView = ViewFinder.findView(rootView, R.id.slistview);

            memberGridView = ViewFinder.findView(rootView, R.id.grid_view);

            // The status label starts visible, and bindNoticeDetail later hides it for empty or
            // SUBMITTED states.
            succeedOrderText.setVisibility(View.VISIBLE);
            editOrChatButton.setOnClickListener(this);
            contentText.setOnClickListener(this);
            handleButton.setOnClickListener(this);
            // The bottom button stays hidden until the first updateHandleButton call makes it
            // visible.
            handleButton.setVisibility(View.GONE);

            // Both adapters start with empty lists so the views are attached before any response
            // arrives; later pages replace the data through setDataList.
            List<MemberBean> memberBeen = new ArrayList<MemberBean>();
            memberAdapter = new MemberSelectAdapter(this, memberBeen);
            memberGridView.setAdapter(memberAdapter);
            memberGridView.setOnItemClickListener(this);

            List<MemberAddSuccessedBean> payLoad = new ArrayList<MemberAddSuccessedBean>();
            addSuccessedAdapter = new MemberAddSuccessedAdapter(this, payLoad);
            addSuccessedListView.setAdapter(addSuccessedAdapter);
            addSuccessedListView.setHeaderDividersEnabled(true);
        }
    }

    /**
     * A null bean changes nothing, handleCode included. A code above 0 makes the button clickable
     * and red and pins it to the parent's bottom: code 4 turns it dark grey and fills the width
     * with no margins, while the other positive codes get side margins of the toolbar height and
     * vertical margins of market_detail_margin_top_down. A code of 0 or below makes the button
     * grey and unclickable but still shows its text.
     */
    private void updateHandleButton(BtnHandleBean bean) {
        if (bean != null) {
            handleCode = bean.getHandleCode();
            handleButton.setText(bean.getBtnStr());
            handleButton.setVisibility(View.VISIBLE);
            if (bean.getHandleCode() > 0) {
                handleButton.setClickable(true);
                handleButton.setBackgroundColor(getResources().getColor(R.color.red));
                // The red set just above is overwritten here, so code 4 ends up clickable but
                // drawn in the disabled colour.
                if (bean.getHandleCode() == 4) {
                    handleButton.setBackgroundColor(getResources().getColor(R.color.darkgrey));
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    handleButton.setLayoutParams(params);
                } else {
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    params.setMargins((int) getResources().getDimension(R.dimen.activity_toolbar_height), (int) getResources().getDimension(R.dimen.market_detail_margin_top_down), (int) getResources().getDimension(R.dimen.activity_toolbar_height), (int) getResources().getDimension(R.dimen.market_detail_margin_top_down));
                    handleButton.setLayoutParams(params);
                }
            } else {
                handleButton.setClickable(false);
                handleButton.setBackgroundColor(getResources().getColor(R.color.darkgrey));
            }
        }
    }

    /**
     * 绑定通告详情的数据
     *
     * @param bean
     */
    private void bindNoticeDetail(NoticeDetailBean bean) {
        // A null bean is ignored, so the views keep their previous content. Otherwise it stores
        // the bean as noticeDetail for the edit screen, fills the texts, chooses the bottom action
        // from the viewer flags, and lets the notice state override that action last.
        if (bean != null) {
            contentLayout.setVisibility(View.VISIBLE);
            noticeDetail = bean;

            noticeType = bean.getType();
            if (StringUtils.isNotEmpty(bean.getHeaderUrl())) {
                // The thumbnail is requested through ImageUrlUtils with size argument 6; without a
                // header URL a fixed drawable is shown instead.
                String url = ImageUrlUtils.getThumbnailUrl(bean.getHeaderUrl(), 6);
                BaseApplication.getInstance().getBitmapCache().display(headerImage, url);
            } else {
                headerImage.setImageResource(R.drawable.ic_main_top_right_bg);
            }
            addressText.setText(bean.getLocation());
            titleText.setText(bean.getTitle());
            releaseTimeText.setText(bean.getCreateTime());
            attentionNumText.setText("" + bean.getInterestCount());
            scanNumText.setText("" + bean.getVisitCount());
            dateText.setText(bean.getStartTime() + "" + bean.getEndTime());
            contentText.setText(bean.getContent());

            // Each job key is turned into a label by RoleFormatter and followed by ";", then
            // joinJobs drops the last ";". For example, two jobs give "label1;label2"; a null or
            // empty job list clears the text.
            if (bean.getJobs() != null && !bean.getJobs().isEmpty()) {
                StringBuffer sb = new StringBuffer();
                for (String job : bean.getJobs()) {
                    sb.append(RoleFormatter.getWorkingRoleLabel(job)).append(";");
                }
                jobText.setText(joinJobs(sb));
            } else {
                jobText.setText("");
            }

            // isSelf is stored before the branch because onClick, updateMemberList (selection
            // mode) and the state block below all read it.
            isSelf = bean.isSelf();
            if (!bean.isSelf()) {
                zenrevexId = bean.getZenrevexId();
                contactRealName = bean.getRealName();
                if (StringUtils.isNotEmpty(bean.getRealName())) {
                    // Only a masked form of the publisher's real name is shown; with no real name
                    // the previous text stays.
                    String name = StringUtils.maskName(bean.getRealName());
                    releaseNameText.setText(name);
                }
                editOrChatButton.setImageResource(R.drawable.ic_notice_chat);
                // The attention count is made clickable only here, so only other people's notices
                // can be followed by tapping it.
                attentionNumText.setOnClickListener(this);
                //判断是否是成员通告
                if (bean.isMember()) {
                    // A teammate's notice gets a disabled button (code -1) whatever its
                    // participation flags are.
                    updateHandleButton(new BtnHandleBean("你队员的通告", -1));
                } else {//不是成员的通告
                    // The checks run in order, so the first match wins. Example: participation,
                    // interest and add all true gives 1 (receiver) even if apply is also true;
                    // participation and apply with add false gives 7 (removeUser); all three flags
                    // false, or participation and interest with add false, gives 2 (addUser); any
                    // other mix disables the button and logs an error.
                    if ("personal".equals(bean.getType())) {//如果是寻个人通告
                        if (bean.isParticipation() && bean.isInterest() && bean.isAdd()) {
                            updateHandleButton(new BtnHandleBean("", 1));
                        } else if (bean.isParticipation() && bean.isApply()) {
                            updateHandleButton(new BtnHandleBean("", 7));
                        } else if ((!bean.isParticipation() && !bean.isInterest() && !bean.isAdd())
                                || (bean.isParticipation() && bean.isInterest() && !bean.isAdd())) {
                            updateHandleButton(new BtnHandleBean("", 2));
                        } else {
                            updateHandleButton(new BtnHandleBean("", -1));
                            LogUtil.error("NoticeDetail", "寻个人 --状态异常");
                        }
                    } else if ("team".equals(bean.getType())) {//如果是寻队伍通告
                        // Same decision table as for personal notices, with 4 (removeTeam) and 5
                        // (addTeam) in place of 7 and 2. Example: interest true, participation
                        // true, add false and apply false fails the first two tests and matches
                        // the second half of the third, giving 5, so a tap sends requestAddTeam.
                        if (bean.isInterest() && bean.isParticipation() && bean.isAdd()) {
                            updateHandleButton(new BtnHandleBean("", 1));
                        } else if (bean.isParticipation() && bean.isApply()) {
                            updateHandleButton(new BtnHandleBean("", 4));
                        } else if ((!bean.isInterest() && !bean.isParticipation() && !bean.isAdd())
                                || (bean.isInterest() && bean.isParticipation() && !bean.isAdd())) {
                            updateHandleButton(new BtnHandleBean("", 5));
                        } else {
                            updateHandleButton(new BtnHandleBean("", -1));
                            LogUtil.error("NoticeDetail", "");
                        }
                    } else {
                        LogUtil.error("NoticeDetail", "状态异常： 不是寻个人，也不是寻团队的通告");
                    }
                }
            } else {
                releaseNameText.setText("");
                editOrChatButton.setImageResource(R.drawable.ic_notice_edit);
            }

            // The highlighted icon tracks the interest flag for every notice, the viewer's own
            // included.
            if (bean.isInterest()) {
                attentionNumText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_notice_interest_highlight), null, null, null);
            } else {
                attentionNumText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_notice_interest_normal), null, null, null);
            }

            // A non-empty state other than SUBMITTED shows its dictionary label from UserSession.
            // FINISHED and CLOSE then replace the action chosen above with a disabled button, so
            // this block must stay after the role branch.
            if (StringUtils.isNotEmpty(bean.getState()) && !"SUBMITTED".equals(bean.getState())) {
                succeedOrderText.setVisibility(View.VISIBLE);
                succeedOrderText.setText(UserSession.getDictValue("AnnunciateState", bean.getState()));
                boolean noRefreshButton = true;
                if ("FINISHED".equals(bean.getState())) {
                    updateHandleButton(new BtnHandleBean("", -1));
                    noRefreshButton = false;
                } else if ("CLOSE".equals(bean.getState())) {
                    updateHandleButton(new BtnHandleBean("", -1));
                    noRefreshButton = false;
                }
                // noRefreshButton is false only after FINISHED or CLOSE, so this hides the edit
                // button only on the owner's finished or closed notice.
                if (isSelf && !noRefreshButton) {
                    editOrChatButton.setVisibility(View.GONE);
                }
            } else {
                succeedOrderText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 请求通告详情
     *
     * @param id 通告id
     */
    void requestDetail(String id) {
        // GET with no query parameters; the id is placed into the path. The new tag replaces the
        // old one, so only a response carrying the latest tag takes the detail branch in
        // onUpdateSuccess.
        List<a> paramList = new ArrayList<a>();
        String url = String.format("/publics/app/parter/annunciation/%1$s", id);
        detailRequestTag = StringUtils.generateRequestId();
        requestNetworkGet(detailRequestTag, url, paramList, AnnunciateDetailResp.class);
    }

    /**
     * @param annunciateId 通告ID
     * @param itemId       对方ID
     */
    private void requestAddItem(String annunciateId, String itemId) {
        // POST with both ids in the path and repeated in the parameter list; this is action code
        // 3, and success reloads the detail.
        String url = String.format("/publics/annunciation/%1$s/item/%2$s/add", annunciateId, itemId);
        List<a> paramList = new ArrayList<a>();
        paramList.add(new a("", annunciateId));
        paramList.add(new a("", itemId));
        addItemRequestTag = StringUtils.generateRequestId();
        requestNetwork(addItemRequestTag, url, HttpRequest.HttpMethod.POST, paramList, ResponseBase.class);
    }

    /**
     * 更新成员列表
     *
     * @param list
     */
    private void updateMemberList(List<MemberBean> list) {
        // A null list leaves the adapter's data as it was, but the empty check below still runs on
        // the current count. When rows exist and the adapter is in selection mode (the viewer's
        // own notice), the bottom button is reset to disabled until a member's button supplies a
        // new action through onMemberButtonClick.
        if (list != null) {
            memberAdapter.setSelectionMode(isSelf);
            memberAdapter.setDataList(list);
            memberAdapter.notifyDataSetChanged();
        }
        if (memberAdapter.getCount() > 0) {
            noDataText.setVisibility(View.GONE);
            if (memberAdapter.isSelectionMode()) {
                updateHandleButton(new BtnHandleBean("", -1));
            }
        } else {
            noDataText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置刷新监听
     */
    private void setupRefresh() {
        // Needs bindViews to have run first; with no scroll view no refresh listener is attached.
        if (scrollView != null) {
            scrollView.setOnRefreshListener(new NoticeDetailVipRefreshListener(this));
        }
    }

    /**
     * 请求成员列表
     *
     * @param annunciateId 通告ID
     */
    private void requestItems(String annunciateId) {
        // Page size comes from AppConfig.number and the page number from pageIndex, which the
        // detail success sets to 0 and each successful items response increases by one.
        List<a> paramList = new ArrayList<a>();
        paramList.add(new a("", String.valueOf(AppConfig.number)));
        paramList.add(new a("", String.valueOf(pageIndex)));
        String url = String.format("/publics/app/parter/annunciation/%1$s/item", annunciateId);
        itemsRequestTag = StringUtils.generateRequestId();
        requestNetworkGet(itemsRequestTag, url, paramList, AnnunciateItemResp.class);
    }

    /**
     * @param annunciateId 通告ID
     * @param itemId       对方ID
     */
    private void requestInvitation(String annunciateId, String itemId) {
        // POST that sends an invitation to selectedUserId (action code 6); success reloads the
        // detail.
        String url = String.format("/publics/annunciation/%1$s/item/%2$s/invitation", annunciateId, itemId);
        List<a> paramList = new ArrayList<a>();
        paramList.add(new a("", annunciateId));
        paramList.add(new a("", itemId));
        invitationRequestTag = StringUtils.generateRequestId();
        requestNetwork(invitationRequestTag, url, HttpRequest.HttpMethod.POST, paramList, ResponseBase.class);
    }

    /**
     * A null list keeps the adapter's rows but hides the section; an empty list is set on the
     * adapter and also hides it.
     */
    private void updateAddSuccessedList(List<MemberAddSuccessedBean> addSuccessedBeans) {
        if (addSuccessedBeans != null) {
            addSuccessedAdapter.setDataList(addSuccessedBeans);
            addSuccessedAdapter.notifyDataSetChanged();
        }
        if (addSuccessedBeans != null && !addSuccessedBeans.isEmpty()) {
            addSuccessedLayout.setVisibility(View.VISIBLE);
        } else {
            addSuccessedLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 停止刷新
     */
    private void stopRefresh() {
        // Completes the pull-to-refresh only while the scroll view is on screen; called on both
        // success and failure so the indicator does not stay spinning.
        if (scrollView != null && scrollView.isShown()) {
            scrollView.onRefreshComplete();
        }
    }

    /**
     * 关注通告
     *
     * @param annunciateId 通告ID
     */
    private void requestInterest(String annunciateId) {
        // POST sent when the attention count is tapped; success reloads the detail, which redraws
        // the count and the interest icon.
        String subcribeUrl = String.format("/publics/annunciation/%1$s/interest", annunciateId);
        List<a> paramList = new ArrayList<a>();
        paramList.add(new a("", annunciateId));
        interestRequestTag = StringUtils.generateRequestId();
        requestNetwork(interestRequestTag, subcribeUrl, HttpRequest.HttpMethod.POST, paramList, ResponseBase.class);
    }

    /**
     * @param annunciateId 通告ID
     */
    private void requestAddTeam(String annunciateId) {
        // POST for action code 5 on team notices.
        String url = String.format("/publics/annunciation/%1$s/addTeam", annunciateId);
        List<a> paramList = new ArrayList<a>();
        paramList.add(new a("", annunciateId));
        addTeamRequestTag = StringUtils.generateRequestId();
        requestNetwork(addTeamRequestTag, url, HttpRequest.HttpMethod.POST, paramList, ResponseBase.class);
    }

    /**
     * @param annunciateId 通告ID
     */
    private void requestReceiver(String annunciateId) {
        // POST for action code 1, reached when participation, interest and add are all true.
        String url = String.format("/publics/annunciation/%1$s/receiver", annunciateId);
        List<a> paramList = new ArrayList<a>();
        paramList.add(new a("", annunciateId));
        receiverRequestTag = StringUtils.generateRequestId();
        requestNetwork(receiverRequestTag, url, HttpRequest.HttpMethod.POST, paramList, ResponseBase.class);
    }

    /**
     * @param annunciateId 通告ID
     */
    private void requestAddUser(String annunciateId) {
        // POST for action code 2 on personal notices; success shows a toast saying the request
        // awaits the other side's confirmation.
        String url = String.format("/publics/annunciation/%1$s/addUser", annunciateId);
        List<a> paramList = new ArrayList<a>();
        paramList.add(new a("", annunciateId));
        addUserRequestTag = StringUtils.generateRequestId();
        requestNetwork(addUserRequestTag, url, HttpRequest.HttpMethod.POST, paramList, ResponseBase.class);
    }

    /**
     * @param annunciateId 通告ID
     */
    private void requestRemoveTeam(String annunciateId) {
        // Uses PUT where the add requests use POST; this is action code 4 on team notices.
        String url = String.format("/publics/annunciation/%1$s/removeTeam", annunciateId);
        List<a> paramList = new ArrayList<a>();
        paramList.add(new a("", annunciateId));
        removeTeamRequestTag = StringUtils.generateRequestId();
        requestNetwork(removeTeamRequestTag, url, HttpRequest.HttpMethod.PUT, paramList, ResponseBase.class);
    }

    /**
     * @param annunciateId 通告ID
     */
    private void requestRemoveUser(String annunciateId) {
        // PUT for action code 7 on personal notices.
        String url = String.format("/publics/annunciation/%1$s/removeUser", annunciateId);
        List<a> paramList = new ArrayList<a>();
        paramList.add(new a("", annunciateId));
        removeUserRequestTag = StringUtils.generateRequestId();
        requestNetwork(removeUserRequestTag, url, HttpRequest.HttpMethod.PUT, paramList, ResponseBase.class);
    }

    @Override
    public void onMemberButtonClick(int position, MemberBean memberBean, BtnHandleBean handleBean) {
        // The member id is stored before the button updates, so a tap right after this click
        // dispatches code 3 or 6 with this member's id.
        selectedUserId = memberBean.getId();
        updateHandleButton(handleBean);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 403 matches the request code used when the edit screen is opened in onClick; only a
        // RESULT_OK return reloads the detail.
        if (requestCode == 403 && resultCode == RESULT_OK) {
            requestDetail(String.valueOf(noticeId));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_content:
                // Tapping toggles between two states: leaving the true state clears the ellipsis
                // and calls setSingleLine(false), entering it sets an end ellipsis and three
                // lines.
                if (contentExpanded) {
                    contentExpanded = false;
                    contentText.setEllipsize(null); // 展开
                    contentText.setSingleLine(contentExpanded);
                } else {
                    contentExpanded = true;
                    contentText.setEllipsize(TextUtils.TruncateAt.END); // 收缩
                    contentText.setLines(3);
                }
                break;
            case R.id.btn_handle://底部Button点击
                // Runs whatever action the last updateHandleButton call stored; taps do nothing
                // while the button is unclickable.
                dispatchHandleAction(handleCode);
                break;
            case R.id.ib_edit_or_chat://右上角 跳聊天界面 或者 编辑通告界面
                // The owner opens NoticeReleaseActivity in "modify" mode with the bound detail
                // bean; noticeDetail is null if no detail has been bound yet.
                if (isSelf) {
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "modify");
                    bundle.putSerializable("detail_bean", noticeDetail);
                    openActivityForResult(NoticeReleaseActivity.class, bundle, 403);
                } else {
                    // The chat starts only if RongIM returns an instance and a chat id was stored;
                    // with no id an error is logged instead.
                    if (RongIM.getInstance() != null) {
                        if (StringUtils.isNotEmpty(zenrevexId)) {
                            RongIM.getInstance().startPrivateChat(this, zenrevexId, contactRealName);
                        } else {
                            LogUtil.error(TAG, "");
                        }
                    }
                }
                break;
            case R.id.tv_attention_num://点击关注
                // Reached only for other people's notices, because the listener on this view is
                // attached only in that branch of bindNoticeDetail.
                requestInterest("" + noticeId);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The root view is inflated here and kept so that bindViews can search it.
        rootView = LayoutInflater.from(this).inflate(R.layout.market_notice_detail_vip_activity, null, false);
        setContentView(rootView);
        getSupportActionBar().hide();
        // The notice id defaults to -1 when the extra is missing, and entryType may be null;
        // initTitleBar handles null through the "manager".equals check.
        noticeId = getIntent().getIntExtra("", -1);
        entryType = getIntent().getStringExtra("type");

        initTitleBar();

        bindViews(rootView);
        setupRefresh();
        // In demo mode no request is sent: local data from NoticeDataSource fills both lists, and
        // bindNoticeDetail(null) leaves the header untouched.
        if (AppConfig.isDemo) {
            bindNoticeDetail(null);
            updateAddSuccessedList(NoticeDataSource.getAddSuccessedMembers());
            updateMemberList(NoticeDataSource.getMembers());
        } else {
            requestDetail(String.valueOf(noticeId));
        }
    }

    @Override
    public void onFailure(String requestTag, HttpException error, String msg) {
        // Any failed request, whatever its tag, ends the pull-to-refresh.
        super.onFailure(requestTag, error, msg);
        stopRefresh();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row's bean decides where to go: "personal" opens the personal homepage, "team" opens
        // the team list, and both receive the member's userId as a string. Any other value only
        // shows the member's name in a toast.
        MemberSelectAdapter adapter = (MemberSelectAdapter) parent.getAdapter();
        if (adapter != null) {
            MemberBean memberBean = adapter.getItem(position);
            if (memberBean != null) {
                Bundle bundle = new Bundle();
                bundle.putString("userId", String.valueOf(memberBean.getUserId()));
                if ("personal".equals(memberBean.getPersonal_team())) {
                    openActivity(PersonalHomepageActivity.class, bundle);
                } else if ("team".equals(memberBean.getPersonal_team())) {
                    openActivity(TeamManagerListActivity.class, bundle);
                } else {
                    showToast(memberBean.getName());
                }
            }
        }
    }

    @Override
    public void onUpdateSuccess(String requestTag, Object result) {
        // The refresh indicator stops before dispatch, and a null result is ignored. Each branch
        // checks the result code; 0 is handled as success, and any other code shows the server's
        // message.
        super.onUpdateSuccess(requestTag, result);
        stopRefresh();
        if (result != null) {
            if (detailRequestTag.equals(requestTag)) {
                AnnunciateDetailResp resp = (AnnunciateDetailResp) result;
                if (resp.getResultCode() == 0) {
                    if (resp.getPayload() != null) {
                        // The detail and the added list are bound first, so noticeType and isSelf
                        // are current when the chained member request returns and its rows are
                        // built.
                        bindNoticeDetail(NoticeMapper.toNoticeDetailBean(resp.getPayload()));
                        updateAddSuccessedList(NoticeMapper.toAddSuccessedBeans(resp.getPayload()));
                        // Paging restarts at 0 on every detail load, so the chained request
                        // fetches the first page again.
                        pageIndex = 0;
                        // The progress flag is switched off before the chained member request.
                        setIsShowProgress(false);
                        requestItems(String.valueOf(noticeId));
                    }
                } else {
                    showToast(resp.getResultMessage());
                }
            } else if (requestTag.equals(itemsRequestTag)) {//通告的成员列表(id,头像与名称等)
                AnnunciateItemResp resp = (AnnunciateItemResp) result;
                if (resp.getResultCode() == 0) {
                    if (resp.getPayload() != null) {
                        // pageIndex advances only on a successful response that has a payload, so
                        // a failed page keeps its number for the next request.
                        pageIndex++;
                        hasMoreItems = resp.getPayload().isLast();
                        updateMemberList(NoticeMapper.toMemberBeans(resp.getPayload().getContent(), noticeType));
                    }
                } else {
                    showToast(resp.getResultMessage());
                }
            } else if (requestTag.equals(interestRequestTag)) { // requestInterest
                // After a successful follow, the detail is reloaded with the progress flag off.
                ResponseBase resp = (ResponseBase) result;
                if (resp.getResultCode() == 0) {
                    setIsShowProgress(false);
                    requestDetail(String.valueOf(noticeId));
                } else {
                    showToast(resp.getResultMessage());
                }
            } else if (requestTag.equals(addTeamRequestTag)) {//requestAddTeam
                ResponseBase resp = (ResponseBase) result;
                if (resp.getResultCode() == 0) {
                    // Every action branch below works the same way: on success it shows a toast,
                    // switches progress off and reloads the detail, which chooses the next action
                    // again; on failure only the message is shown and handleCode stays as it was.
                    showToast("");
                    setIsShowProgress(false);
                    requestDetail(String.valueOf(noticeId));
                } else {
                    showToast(resp.getResultMessage());
                }
            } else if (requestTag.equals(receiverRequestTag)) {//requestReceiver
                ResponseBase resp = (ResponseBase) result;
                if (resp.getResultCode() == 0) {
                    showToast("");
                    setIsShowProgress(false);
                    requestDetail(String.valueOf(noticeId));
                } else {
                    showToast(resp.getResultMessage());
                }
            } else if (requestTag.equals(addUserRequestTag)) {//requestAddUser
                ResponseBase resp = (ResponseBase) result;
                if (resp.getResultCode() == 0) {
                    showToast("申请加入信息发出，待对方确认");
                    setIsShowProgress(false);
                    requestDetail(String.valueOf(noticeId));
                } else {
                    showToast(resp.getResultMessage());
                }
            } else if (requestTag.equals(addItemRequestTag)) {//requestAddItem
                ResponseBase resp = (ResponseBase) result;
                if (resp.getResultCode() == 0) {
                    showToast("加入团队或个人 成功");
                    setIsShowProgress(false);
                    requestDetail(String.valueOf(noticeId));
                } else {
                    showToast(resp.getResultMessage());
                }

            } else if (requestTag.equals(invitationRequestTag)) {//requestInvitation
                ResponseBase resp = (ResponseBase) result;
                if (resp.getResultCode() == 0) {
                    showToast("邀请加入团队或个人 成功");
                    setIsShowProgress(false);
                    requestDetail(String.valueOf(noticeId));
                } else {
                    showToast(resp.getResultMessage());
                }
            } else if (requestTag.equals(removeTeamRequestTag)) {//requestRemoveTeam
                ResponseBase resp = (ResponseBase) result;
                if (resp.getResultCode() == 0) {
                    showToast("取消邀请 成功");
                    setIsShowProgress(false);
                    requestDetail(String.valueOf(noticeId));
                } else {
                    showToast(resp.getResultMessage());
                }
            } else if (requestTag.equals(removeUserRequestTag)) {//requestRemoveUser
                ResponseBase resp = (ResponseBase) result;
                if (resp.getResultCode() == 0) {
                    showToast("取消申请 成功");
                    setIsShowProgress(false);
                    requestDetail(String.valueOf(noticeId));
                } else {
                    showToast(resp.getResultMessage());
                }
            }
        }
    }

}
