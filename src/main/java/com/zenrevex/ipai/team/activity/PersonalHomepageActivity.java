/*
 * Shows a user's profile page: a header with avatar, rating, offer price and eight profile rows,
 * then a horizontal strip of works, the first comments and the work history. onCreate binds the
 * views, collapses the profile rows and builds the three adapters. It then either fills every
 * section from ProfileDataMapper sample data when AppConfig.isDemo is set, or sends four GET
 * requests. Each request stores a freshly generated tag in its field, and onUpdateSuccess compares
 * the response tag against those fields to route the payload to showUser, showPhotos,
 * showWorkExperiences or showComments. Whether userId equals the session user id decides if the
 * page offers edit actions or a private chat.
 */
package com.zenrevex.ipai.team.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.braledex.base.BaseApplication;
import com.braledex.base.common.AppConfig;
import com.braledex.base.common.base.BaseActivity;
import com.braledex.base.common.base.toolbar.ListController;
import com.braledex.base.common.utils.LogUtil;
import com.braledex.base.common.utils.StringUtils;
import com.braledex.base.common.utils.ImageUrlUtils;
import com.braledex.base.common.widget.FormLeftLalbeRightValue;
import com.braledex.base.common.widget.HorizontalListView;
import com.braledex.base.common.widget.ScrollListView;
import com.braledex.base.common.widget.ViewFinder;
import de.hdodenhof.circleimageview.CircleImageView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.zenrevex.ipai.R;
import com.zenrevex.ipai.util.UserSession;
import com.zenrevex.ipai.meta.bean.ProductItem;
import com.zenrevex.ipai.meta.bean.User;
import com.zenrevex.ipai.meta.response.GetUserCommentResp;
import com.zenrevex.ipai.meta.response.GetUserInfoResp;
import com.zenrevex.ipai.meta.response.PhotoListResp;
import com.zenrevex.ipai.meta.response.ProductNewMsgResp;
import com.zenrevex.ipai.meta.response.UserMainPageResp;
import com.zenrevex.ipai.meta.response.WorkRecordResp;
import com.zenrevex.ipai.team.adapter.PersonalCommentAdapter;
import com.zenrevex.ipai.team.adapter.PhotoAdapter;
import com.zenrevex.ipai.team.adapter.WorkExperienceAdapter;
import com.zenrevex.ipai.team.mapper.ProfileDataMapper;
import com.zenrevex.ipai.team.bean.CommentBean;
import com.zenrevex.ipai.team.bean.WorkExperienceBean;
import com.zenrevex.ipai.user.activity.CompleteInfoActivity;
import com.zenrevex.ipai.user.activity.SetttingOfferActivity;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.exception.HttpException;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

/**
 * A single onClick handles every tappable view, dispatching on view id; bindClickListeners
 * registers this activity as the listener for each of them.
 */
public class PersonalHomepageActivity extends BaseActivity implements View.OnClickListener{

    private View rootView;
    private PullToRefreshScrollView pullRefreshView;

    /**
     *个人信息
     * */
    private CircleImageView headerImage;
    private ImageView chatEditImage;
    private TextView nameText;
    private RatingBar ratingBar;
    private TextView gradeText;
    private TextView offerPriceText;
    private ImageView gradeImage;
    private TextView personalInfoText;
    private LinearLayout personalInfoLayout;
    /**
     * Starts false to match the collapseInfo call in onCreate; onClick flips it only after calling
     * collapseInfo or expandInfo, so it always describes the state just applied.
     */
    private boolean infoExpanded = false;

    private FormLeftLalbeRightValue zenrevexIdItem;//ipai号
    private FormLeftLalbeRightValue rankItem;//身份标签
    private FormLeftLalbeRightValue genderItem;//性别
    private FormLeftLalbeRightValue careerItem;//从事职业
    private FormLeftLalbeRightValue adeptItem;//擅长
    private FormLeftLalbeRightValue yearsWorkingItem;//工作年限
    private FormLeftLalbeRightValue homeAddressItem;//常居城市
    private FormLeftLalbeRightValue workAddressItem;//工作城市

    /**
     * 个人作品
     * */
    private HorizontalListView photoListView;
    private ListController loader;
    private PhotoAdapter productAdapter;
    private TextView personalPhotoText;
    private TextView noPhotoText;

    /**
     * 用户评论
     * */
    private LinearLayout commentLayout;
    private TextView personalCommentText;
    private TextView lookMoreText;
    /**
     * Guards addFooterView so that calling showComments again, for example after a pull refresh,
     * adds the divider footer only once.
     */
    private boolean commentFooterAdded = false;
    private ScrollListView commentListView;
    private PersonalCommentAdapter commentAdapter;

    /**
     * 工作经历
     * */
    private TextView workMoreText;
    private TextView noWorkText;
    private ScrollListView workListView;
    private WorkExperienceAdapter workExperienceAdapter;
    /**
     * workExperiences keeps every record from the last response, while shownWorkExperiences holds
     * at most the first three; the work toggle in onClick swaps the adapter between these two
     * lists.
     */
    private List<WorkExperienceBean> workExperiences = new ArrayList<>();//原始数据
    /**
     * After showWorkExperiences runs this may be a subList view backed by the list passed in, not
     * an independent copy.
     */
    private List<WorkExperienceBean> shownWorkExperiences = new ArrayList<>();//应该展示的数据
    private boolean workExpanded = false;


    //请求相关的tag
    private String userMainRequestTag = "";
    private String photoRequestTag = "";
    private String workRecordRequestTag = "";
    private String commentRequestTag = "";

    //当前要展示页面主人的userId,主动进入这个页面没有userId
    String userId = UserSession.getUserId();

    //服务器分页
    private int photoPage = 0;
    /**
     * Set from the photo response's totalElements, which may exceed the 12 items shown; it is
     * forwarded to the photo viewer only when greater than zero.
     */
    private int totalPhotos = 0;//接口返回的totalPhotos

    /**
     * showUser stores the most recently displayed user here as the payload.
     */
    private GetUserInfoResp userInfoResp = new GetUserInfoResp();

    //用于聊天
    private String zenrevexId = "";
    /**
     * zenrevexId and realName are filled by showUser and read by the header click to open a
     * private chat, so they stay at their initial values until the main page response has been
     * shown.
     */
    private String realName = "";


    /**
     * 初始化加载数据的对象
     * */
    private void initLoader(){
        // Creates the ListController bound to this activity with state 2 and an empty title.
        loader = new ListController(PersonalHomepageActivity.this);
        loader.setState(2);
        loader.setTitle("");
    }

    /**
     * 初始化控件
     * @param view 传入rootView,获得各控件
     * */
    private void bindViews(View view){
        // Only the scroll view is looked up through the passed root; the other views go through
        // the activity's findViewById. That finds the same views because onCreate sets rootView as
        // the content view before calling this method.
        pullRefreshView = ViewFinder.findView(view, R.id.prScrollView);

        /**
         * 个人信息
         * */
        headerImage = (CircleImageView) findViewById(R.id.iv_header);
        chatEditImage = (ImageView) findViewById(R.id.iv_chat_edit);
        nameText = (TextView) findViewById(R.id.tv_header);
        ratingBar = (RatingBar) findViewById(R.id.ratingbar);
        gradeText = (TextView) findViewById(R.id.tv_grade);
        offerPriceText = (TextView) findViewById(R.id.tv_offer_price);
        gradeImage = (ImageView) findViewById(R.id.iv_grade);
        personalInfoText = (TextView) findViewById(R.id.tv_personal_info);
        personalInfoLayout = (LinearLayout) findViewById(R.id.ll_personal_info);

        zenrevexIdItem = (FormLeftLalbeRightValue) findViewById(R.id.fllrv_ipai_id);
        rankItem = (FormLeftLalbeRightValue) findViewById(R.id.fllrv_rank);
        genderItem = (FormLeftLalbeRightValue) findViewById(R.id.fllrv_sex);
        careerItem = (FormLeftLalbeRightValue) findViewById(R.id.fllrv_career);
        adeptItem = (FormLeftLalbeRightValue) findViewById(R.id.fllrv_adept);
        yearsWorkingItem = (FormLeftLalbeRightValue) findViewById(R.id.fllrv_years_working);
        homeAddressItem = (FormLeftLalbeRightValue) findViewById(R.id.fllrv_home_address);
        workAddressItem = (FormLeftLalbeRightValue) findViewById(R.id.fllrv_work_address);

        // All eight form rows get the same transparent background.
        zenrevexIdItem.setlLayoutBackgroud(R.drawable.transparent_bg);
        rankItem.setlLayoutBackgroud(R.drawable.transparent_bg);
        genderItem.setlLayoutBackgroud(R.drawable.transparent_bg);
        careerItem.setlLayoutBackgroud(R.drawable.transparent_bg);
        adeptItem.setlLayoutBackgroud(R.drawable.transparent_bg);
        yearsWorkingItem.setlLayoutBackgroud(R.drawable.transparent_bg);
        homeAddressItem.setlLayoutBackgroud(R.drawable.transparent_bg);
        workAddressItem.setlLayoutBackgroud(R.drawable.transparent_bg);

        /**
         * 个人作品
         * */
        personalPhotoText = (TextView) findViewById(R.id.tv_personal_photo);
        photoListView = (HorizontalListView) findViewById(R.id.hlv_photo);

        /**
         * 用户评论
         * */
        commentLayout = (LinearLayout) findViewById(R.id.ll_comment);
        personalCommentText = (TextView) findViewById(R.id.tv_personal_comment);
        lookMoreText = (TextView) findViewById(R.id.tv_look_more);
        noPhotoText = (TextView) findViewById(R.id.tv_no_photo);
        commentListView = (ScrollListView) findViewById(R.id.slv_comment);

        /**
         * 工作经历
         * */
        workMoreText = (TextView) findViewById(R.id.tv_work_experience);
        noWorkText = (TextView) findViewById(R.id.tv_no_work);
        workListView = (ScrollListView) findViewById(R.id.slv_work_experience);

        //置焦点
        personalInfoLayout.setFocusable(true);
        personalInfoLayout.setFocusableInTouchMode(true);
        personalInfoLayout.requestFocus();

    }

    /**
     * 将传过来的user数据展示给用户
     *
     * @param user 要展示的个人信息
     * */
    private void showUser(User user){
        // A null user changes nothing on screen, not even userInfoResp.
        if(user != null) {

            userInfoResp.setPayload(user);
            Bitmap bitmap = UserSession.getPortraitBitmap();
            // Avatar choice: when the user has no head URL, a cached portrait bitmap exists and
            // the page belongs to the session user, the cached bitmap is shown. Otherwise, if a
            // URL exists, a thumbnail is loaded through the shared bitmap cache with a
            // circle-avatar callback. With neither, the image is left unchanged.
            if (StringUtils.isEmpty(user.getHeadUrl()) && bitmap!=null && userId.equals(UserSession.getUserId())) {
                headerImage.setImageBitmap(bitmap);
            } else if (StringUtils.isNotEmpty(user.getHeadUrl())) {
                String url = ImageUrlUtils.getThumbnailUrl(user.getHeadUrl(), 3);
                BitmapDisplayConfig options = new BitmapDisplayConfig();
                // The same drawable is passed to both config calls.
                options.b(getResources().getDrawable(R.drawable.ic_main_top_right_bg));
                options.a(getResources().getDrawable(R.drawable.ic_main_top_right_bg));
                BaseApplication.getInstance().getBitmapCache().display(headerImage, url, options, new CircleAvatarLoadCallback(PersonalHomepageActivity.this));

            }
            // The owner sees an edit icon and everyone else a chat icon, matching the two branches
            // of the header click in onClick.
            if (userId.equals(UserSession.getUserId())) {
                chatEditImage.setImageResource(R.drawable.ic_action_team_edit);
            } else {
                chatEditImage.setImageResource(R.drawable.ic_action_chat);
            }
            nameText.setText(user.getRealName());
            realName = user.getRealName();
            ratingBar.setRating(user.getFraction());
            // Concatenating with an empty string gives the fraction's text form, e.g. 4.5 becomes
            // "4.5".
            gradeText.setText(user.getFraction() + "");

            //个人服务价格
            String priceText = new String("" + (int) user.getOffer());
            String orignalText = new String("个人服务价格 ￥"+priceText+"");
            SpannableString spannableText = new SpannableString(orignalText);
            spannableText.setSpan(new RelativeSizeSpan(1.5f),"个人服务价格 ￥".length(), ("个人服务价格 ￥".length()+priceText.length()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.content_text_color)), ("个人服务价格 ￥".length()), ("个人服务价格 ￥".length() + priceText.length()) , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            offerPriceText.setText(spannableText);

            zenrevexIdItem.setTvValueStr(user.getZenrevexId());
            zenrevexId = user.getZenrevexId();

            rankItem.setTvValueStr(user.getParterLv());
            // The badge is chosen by showRankIcon from the same level string that fills the rank
            // row.
            showRankIcon(user.getParterLv());

            // Gender and working years are only written when non-empty, so an empty value leaves
            // the row's existing text in place.
            if (StringUtils.isNotEmpty(user.getGender()))
                genderItem.setTvValueStr(user.getGender());

            careerItem.setTvValueStr(user.getWorkingRole());

            // Each label name is followed by a space, so labels A and B produce "A B " with a
            // trailing space. A null or empty label list leaves the adept row unchanged.
            if(user.getLabels() != null && !user.getLabels().isEmpty()){
                StringBuffer adeptStr = new StringBuffer();
                for (User.Lable lable:user.getLabels()){
                    adeptStr.append(lable.getName()).append(" ");
                }
                adeptItem.setTvValueStr(adeptStr.toString());
            }

            if (StringUtils.isNotEmpty(user.getWorkingYears()))
                yearsWorkingItem.setTvValueStr(user.getWorkingYears());

            homeAddressItem.setTvValueStr(user.getAddress());

            workAddressItem.setTvValueStr(user.getLocation());

            // The photo adapter receives a message built from the real name with a zero count and
            // the page owner's id. Integer.parseInt requires userId to be decimal integer text and
            // throws NumberFormatException otherwise.
            ProductNewMsgResp.PhotoNewMsg newPhotoMsg = new ProductNewMsgResp.PhotoNewMsg();
            newPhotoMsg.setMessage(user.getRealName()+"添加了0张作品");
            newPhotoMsg.setProduct_user_id(Integer.parseInt(userId));
            productAdapter.setSelectedPhotoMsg(newPhotoMsg);
        }

    }

    /**
     * 将传过来的photoList数据展示到相册中
     * @param list 要展示的数据集，最多展示12张
     * */
    private void showPhotos(List<ProductItem> list){
        // A null or empty list leaves the adapter's current items in place. Longer lists are cut
        // to the first 12 via a subList view; for example, 20 items show items 0 to 11.
        if(list != null && !list.isEmpty()) {

            if(list.size()>12){
                List<ProductItem> tempList = list.subList(0, 12);
                productAdapter.setDataList(tempList);
                productAdapter.notifyDataSetChanged();
            }else{
                productAdapter.setDataList(list);
                productAdapter.notifyDataSetChanged();
            }

        }

        // Visibility follows the adapter count rather than the argument, so an empty first
        // response shows the no-photo text, while an empty later response keeps the earlier photos
        // visible.
        if(productAdapter.getCount()<1) {
            noPhotoText.setVisibility(View.VISIBLE);
            photoListView.setVisibility(View.GONE);
        }else{
            noPhotoText.setVisibility(View.GONE);
            photoListView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 绑定点击事件
     * */
    private void bindClickListeners(){
        // Only these six views route taps to onClick; photo and work rows use the item listeners
        // set in initAdapters.
        headerImage.setOnClickListener(this);
        offerPriceText.setOnClickListener(this);
        personalInfoText.setOnClickListener(this);
        personalInfoLayout.setOnClickListener(this);
        workMoreText.setOnClickListener(this);
        lookMoreText.setOnClickListener(this);
    }

    /**
     * 将服务器获得的显示数据显示到评论框中
     * @param list 服务器获得的评价列表(最多展示前三个)
     * */
    private void showComments(List<CommentBean> list){
        // totalNumInt counts the whole received list, not the displayed part: 5 comments show 3
        // rows while the header text reads "5)". A null or empty list leaves the count at 0 and
        // does not touch the layout's visibility.
        int totalNumInt = 0;
        if(list != null && !list.isEmpty()) {
            totalNumInt = list.size();
            commentLayout.setVisibility(View.VISIBLE);
            // The footer is inflated with no parent and added only on the first non-empty call.
            if(!commentFooterAdded) {
                commentFooterAdded = true;
                View footerView = LayoutInflater.from(PersonalHomepageActivity.this).inflate(R.layout.common_line_layout, null, false);
                commentListView.addFooterView(footerView);
            }
            if(list.size()>3){
                List<CommentBean> tmpList = list.subList(0,3);
                commentAdapter.setDataList(tmpList);
                commentAdapter.notifyDataSetChanged();
            }else{
                commentAdapter.setDataList(list);
                commentAdapter.notifyDataSetChanged();
            }

        }


        // With comments present the look-more text is clickable and opens the comment list; with
        // none it stays visible but does not react to taps.
        if(commentAdapter.getCount()>0){
            personalCommentText.setText(totalNumInt+")");
            lookMoreText.setText("");
            lookMoreText.setVisibility(View.VISIBLE);
            lookMoreText.setClickable(true);
        }else if(commentAdapter.getCount()==0){
            lookMoreText.setVisibility(View.VISIBLE);
            lookMoreText.setText("");
            lookMoreText.setClickable(false);
        }else{
            lookMoreText.setVisibility(View.GONE);
        }

    }

    /**
     * 初始化相册，评论列表，工作经历适配器
     * */
    private void initAdapters(){

        /**
         * 相册
         * */
        List<ProductItem> list1 = new ArrayList<>();
        // Each adapter starts with its own empty list, so the show* methods can call getCount on
        // it before any data arrives. showUser also relies on productAdapter existing.
        productAdapter = new PhotoAdapter(this,list1);
        photoListView.setAdapter(productAdapter);
        photoListView.setOnItemClickListener(new PhotoItemClickListener());

        /**
         * 评论
         * */
        List<CommentBean> list2 = new ArrayList<>();
        commentAdapter = new PersonalCommentAdapter(this,list2);
        commentListView.setAdapter(commentAdapter);

        /**
         * 工作经历
         * */
        List<WorkExperienceBean> list3 = new ArrayList<>();
        workExperienceAdapter = new WorkExperienceAdapter(this,list3);
        workListView.setAdapter(workExperienceAdapter);
        workListView.setOnItemClickListener(new WorkItemClickListener());
    }


    /**
     * 展示奖牌
     * */
    private void showRankIcon(String rankLevel){

        if("".equals(rankLevel)){
            gradeImage.setImageResource(R.drawable.ic_member_rank_auth);
        }else if("".equals(rankLevel)){
            gradeImage.setImageResource(R.drawable.ic_member_rank_vip);
        }else{
            gradeImage.setImageResource(R.drawable.ic_member_rank_general);
        }

    }

    /**
     * 将要保存的数据保存到所有工作经历中
     * @param list 服务器返回的所有工作经历
     * */
    private void showWorkExperiences(List<WorkExperienceBean> list) {
        // The full list is copied into workExperiences before being trimmed. More than three
        // records show the first three and enable the toggle; for example, 5 records show 3, and
        // tapping the toggle shows all 5. Three or fewer remove the toggle's icon and disable it.
        if (list != null && !list.isEmpty()) {
            if (workExperiences != null) {
                workExperiences.clear();
                workExperiences.addAll(list);
            }
            if (list.size() > 3) {
                list = list.subList(0, 3);
                workMoreText.setClickable(true);
            }else{
                workMoreText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                workMoreText.setClickable(false);
            }
            shownWorkExperiences = list;
            workExperienceAdapter.setDataList(list);
            workExperienceAdapter.notifyDataSetChanged();
        }

        // Driven by the adapter count, so a null or empty list keeps earlier records if any exist.
        // With none, the no-work text replaces the list and the toggle is disabled.
        if(workExperienceAdapter.getCount()<1) {
            noWorkText.setVisibility(View.VISIBLE);
            workListView.setVisibility(View.GONE);
            workMoreText.setClickable(false);
        }else{
            noWorkText.setVisibility(View.GONE);
            workListView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 收起个人信息
     * */
    private void collapseInfo(){
        // The collapsed view keeps career, years working and work city visible and hides the other
        // five rows, with the expand icon on the header text.
        personalInfoText.setCompoundDrawablesWithIntrinsicBounds(null,null,getResources().getDrawable(R.drawable.ic_action_expand),null);
        zenrevexIdItem.setVisibility(View.GONE);
        rankItem.setVisibility(View.GONE);
        genderItem.setVisibility(View.GONE);
        careerItem.setVisibility(View.VISIBLE);
        adeptItem.setVisibility(View.GONE);
        yearsWorkingItem.setVisibility(View.VISIBLE);
        homeAddressItem.setVisibility(View.GONE);
        workAddressItem.setVisibility(View.VISIBLE);
    }

    /**
     * 展开个人信息
     * */
    private void expandInfo(){
        // All eight rows are shown and the header text gets the hide icon.
        personalInfoText.setCompoundDrawablesWithIntrinsicBounds(null,null,getResources().getDrawable(R.drawable.ic_action_hide),null);
        zenrevexIdItem.setVisibility(View.VISIBLE);
        rankItem.setVisibility(View.VISIBLE);
        genderItem.setVisibility(View.VISIBLE);
        careerItem.setVisibility(View.VISIBLE);
        adeptItem.setVisibility(View.VISIBLE);
        yearsWorkingItem.setVisibility(View.VISIBLE);
        homeAddressItem.setVisibility(View.VISIBLE);
        workAddressItem.setVisibility(View.VISIBLE);
    }

    /**
     * 请求用户数据
     * @param userId 要展示的用户的id
     */
     final void requestUserMainPage(String userId){
        // The user id is sent as the only query parameter. onActivityResult also calls this to
        // refresh the header after editing, and the response is parsed as UserMainPageResp.
        List<com.lidroid.xutils.db.a.a> params = new ArrayList<>();
        params.add(new com.lidroid.xutils.db.a.a("",userId));
        userMainRequestTag = StringUtils.generateRequestId();
        requestNetworkGet(userMainRequestTag, "/publics/app/parter/user/main",params, UserMainPageResp.class);
    }

    /**
     * 请求用户作品列表
     * @param userId 要展示的用户的id
     */
    final void requestPhotos(String userId){
        // Nothing is sent for an empty userId. Otherwise the id goes into the path and the query,
        // along with the page size from AppConfig.number and the current photoPage.
        if(StringUtils.isNotEmpty(userId)) {
            String url = String.format("/publics/product/item/user/%1$s", userId);
            List<com.lidroid.xutils.db.a.a> params = new ArrayList<>();
            params.add(new com.lidroid.xutils.db.a.a("", String.valueOf(AppConfig.number)));
            params.add(new com.lidroid.xutils.db.a.a("", String.valueOf(photoPage)));
            params.add(new com.lidroid.xutils.db.a.a("", userId));
            photoRequestTag = StringUtils.generateRequestId();
            requestNetworkGet(photoRequestTag, url, params, PhotoListResp.class);
        }
    }

    private void setRefreshListener(){
        if(pullRefreshView != null){
            // Pull-to-refresh is wired only when the scroll view was found; the listener receives
            // this activity.
            pullRefreshView.setOnRefreshListener(new HomepageRefreshListener(this));
        }
    }

    private void stopRefresh(){
        // Completion is signalled only while the scroll view is on screen.
        if(pullRefreshView!= null && pullRefreshView.isShown()){
            pullRefreshView.onRefreshComplete();
        }
    }

    /**
     * 请求工作经历
     * */
    public void requestWorkRecord(String userId){
        // For the session user's own page the path omits the id and no parameter is sent. For
        // anyone else, including an empty id, the id goes both into the path and into the query
        // parameters.
        List<com.lidroid.xutils.db.a.a> params = new ArrayList<>();
        String urlString = String.format("/publics/app/parter/user/%1$s/working/record",userId);
        if(StringUtils.isNotEmpty(userId) && userId.equals(UserSession.getUserId())){
            urlString = "/publics/app/parter/user/working/record";
        }else {
            params.add(new com.lidroid.xutils.db.a.a("", userId));
        }

        workRecordRequestTag = StringUtils.generateRequestId();
        requestNetworkGet(workRecordRequestTag, urlString,params, WorkRecordResp.class);

    }

    /**
     * 请求用户评论
     *
     * @param userId 要查看的用户的id
     * */
    public void requestComments(String userId){
        // Two fixed numeric parameters are sent, and the user id is placed in the path.
        List<com.lidroid.xutils.db.a.a> params = new ArrayList<>();
        params.add(new com.lidroid.xutils.db.a.a("",String.valueOf(5)));
        params.add(new com.lidroid.xutils.db.a.a("",String.valueOf(0)));
        String urlString = String.format("/publics/app/parter/user/%1$s/comment",userId);
        commentRequestTag = StringUtils.generateRequestId();
        requestNetworkGet(commentRequestTag, urlString, params, GetUserCommentResp.class);
    }

    /**
     *修改个人信息结束之后刷新
     * */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 25 is used by both the profile editor and the offer setting screen. A
        // result of RESULT_OK or 203 from either reloads only the main page data; photos, work
        // records and comments are not requested again.
        if((25 == requestCode && RESULT_OK == resultCode) || (25 == requestCode && 203==resultCode)) {

            //刷新数据
            requestUserMainPage(userId);
        }
    }


    /**
     * 单击事件
     * */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_header:
                // The owner opens CompleteInfoActivity for result with code 25, which
                // onActivityResult uses to refresh. Others open a private chat, which needs a
                // RongIM instance and a zenrevexId; tapping before the main page has loaded only
                // logs an error.
                if(userId.equals(UserSession.getUserId())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("channel","finish_refresh");
                    openActivityForResult(CompleteInfoActivity.class,bundle,25);
                }else{
                    if(RongIM.getInstance() != null) {
                        if (StringUtils.isNotEmpty(zenrevexId)) {
                            RongIM.getInstance().startPrivateChat(this, zenrevexId, realName);
                        }else{
                            LogUtil.error(TAG,"");
                        }
                    }
                }
                break;
            case R.id.tv_personal_info:
            case R.id.ll_personal_info:
                if(infoExpanded)
                    collapseInfo();
                else
                    expandInfo();
                // The flag is flipped after the view change, so the next tap does the opposite.
                infoExpanded = !infoExpanded;
                break;
            case R.id.tv_offer_price:
                // Only the owner can open the offer screen; for other users this tap does nothing.
                if(userId.equals(UserSession.getUserId())) {
                    openActivityForResult(SetttingOfferActivity.class,null,25);
                }
                break;
            case R.id.tv_look_more:
                // Reachable only while the look-more text is clickable, which showComments allows
                // only when at least one comment is shown.
                Bundle bundletemp = new Bundle();
                bundletemp.putString("userId",userId);
                bundletemp.putString("type","user");
                openActivity(CommentActivity.class,bundletemp);
                break;
            case R.id.tv_work_experience:
                // The toggle just swaps which stored list the adapter uses. When expanded, tapping
                // it returns to the first three records; when collapsed, it shows them all. The
                // icon changes to match.
                if(workExpanded){
                    workExperienceAdapter.setDataList(shownWorkExperiences);
                    workExperienceAdapter.notifyDataSetChanged();
                    workMoreText.setCompoundDrawablesWithIntrinsicBounds(null,null,getResources().getDrawable(R.drawable.ic_action_expand),null);
                }else{
                    workExperienceAdapter.setDataList(workExperiences);
                    workExperienceAdapter.notifyDataSetChanged();
                    workMoreText.setCompoundDrawablesWithIntrinsicBounds(null,null,getResources().getDrawable(R.drawable.ic_action_hide),null);
                }
                workExpanded=!workExpanded;
                break;

        }

    }

    /**
     *activity生命周期
     * */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated once and kept in rootView so bindViews can search it.
        rootView = LayoutInflater.from(this).inflate(R.layout.team_personal_homepage_activity,null,false);
        setContentView(rootView);
        getSupportActionBar().hide();

        //获取所要展示用户地userId
        if(StringUtils.isNotEmpty(getIntent().getStringExtra("userId")))
            userId = getIntent().getStringExtra("userId");

        // The order below matters: views must be bound before collapseInfo and bindClickListeners
        // touch them, and adapters must exist before any show* method or response callback uses
        // them.
        initLoader();

        bindViews(rootView);

        //收起用户信息
        collapseInfo();

        bindClickListeners();

        initAdapters();

        // In demo mode the four sections are filled synchronously from sample data and no network
        // request is sent.
        if(AppConfig.isDemo) {
            showUser(ProfileDataMapper.createSampleUser());
            showPhotos(ProfileDataMapper.createSampleProducts());
            showComments(ProfileDataMapper.createSampleComments());
            showWorkExperiences(ProfileDataMapper.createSampleWorkExperiences());
        }else {
            // The four requests run independently. Their responses can arrive in any order, and
            // each is routed by its tag.
            requestUserMainPage(userId);
            requestPhotos(userId);
            requestWorkRecord(userId);
            requestComments(userId);
        }
        // The refresh listener is attached last, after the initial load has been started.
        setRefreshListener();

    }


    /**
     *请求失败时候的回调
     * */
    @Override
    public void onFailure(String requestTag, HttpException error, String msg) {
        // Any of the four failures shows the message and ends the refresh indicator.
        super.onFailure(requestTag, error, msg);
        showToast(msg);
        stopRefresh();
    }

    /**
     * 请求成功时候的回调
     * */
    @Override
    public void onUpdateSuccess(String respTag, Object responseObject) {
        super.onUpdateSuccess(respTag, responseObject);
        // The indicator is dismissed by whichever response arrives first, even before the other
        // sections update. This happens before the null check, so a null response also stops it.
        stopRefresh();
        if (responseObject != null) {

            //个人信息请求回来的数据
            if(userMainRequestTag.equals(respTag)) {
                UserMainPageResp resp = (UserMainPageResp) responseObject;
                // A result code of 0 means success; any other code shows the server's message and
                // leaves the header unchanged.
                if(resp.getResultCode() == 0)
                     showUser(ProfileDataMapper.convertToUser(resp.getPayload()));
                else
                    showToast(resp.getResultMessage());
            }else if(photoRequestTag.equals(respTag)){//作品集请求回来的数据

                PhotoListResp resp = (PhotoListResp) responseObject;

                if(resp.getResultCode() == 0 && resp.getPayload() != null) {
                    // The total is taken before showPhotos trims the list to 12, so the viewer can
                    // be told about every work.
                    totalPhotos = resp.getPayload().getTotalElements();
                    showPhotos(resp.getPayload().getContent());
                }else{
                    showToast(resp.getResultMessage());
                }
            }else if(respTag.equals(workRecordRequestTag)) {//工作经历请求回来的数据

                WorkRecordResp resp = (WorkRecordResp) responseObject;

                if(resp.getResultCode() == 0)
                    showWorkExperiences(ProfileDataMapper.convertToWorkExperiences(resp.getPayload()));
                else
                    showToast(resp.getResultMessage());

            }else if(respTag.equals(commentRequestTag)) {//评论列表请求回来的数据
                GetUserCommentResp resp = (GetUserCommentResp) responseObject;
                if(resp.getResultCode() == 0)
                    showComments(ProfileDataMapper.convertToComments(resp));
                else
                    showShortToast(resp.getResultMessage());
            }
        }
    }

    /**
     * 相册单击进入看图
     */
    private class PhotoItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // The viewer receives the owner id and the tapped position. photoNum is added only
            // when the server reported a positive total.
            PhotoAdapter adapter = (PhotoAdapter) parent.getAdapter();
            if(adapter != null) {
                ProductItem productItem = (ProductItem) adapter.getItem(position);
                if(productItem != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("userId", userId);
                    bundle.putInt("position", position);
                    if(totalPhotos > 0)//服务器返回的作品总数
                        bundle.putInt("photoNum", totalPhotos);
                    openActivity(TeamScanPhotoActivity.class, bundle);
                }
            }

        }
    }

    /**
     * 工作经历单击事件
     */
    private class WorkItemClickListener implements AdapterView.OnItemClickListener{
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // Only a tap on the first row whose record id is 0 opens the team manager list for
            // this user; other rows do nothing.
            WorkExperienceAdapter adapter = (WorkExperienceAdapter) parent.getAdapter();
            if(adapter != null) {
                WorkExperienceBean workExperienceBean = adapter.getItem(position);
                if(workExperienceBean != null){
                    //点击第一条id为0的工作经历进入团队管理列表
                    if(position==0 && workExperienceBean.getId()==0){
                        Bundle bundle = new Bundle();
                        bundle.putString("userId",userId);
                        openActivity(TeamManagerListActivity.class,bundle);
                    }
                }
            }
        }
    }

}
