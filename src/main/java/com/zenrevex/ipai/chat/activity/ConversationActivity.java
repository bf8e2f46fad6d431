/*
 * Hosts the RongIM conversation fragment, taking the conversation type and target from the
 * launching intent's URI, and serves RongIM as user-info provider, group-info provider and
 * conversation-behavior listener. onCreate must parse the intent after the layout is set and
 * before the title bar, connection and settings button are handled, because all of them read the
 * parsed fields or the fragment. Profile lookups come from the local database and ChatDataCache; a
 * miss fires a network request whose reply reaches onUpdateSuccess, which routes it by request tag
 * to open a homepage, fill the group cache or store a user row, then refreshes RongIM's cache.
 */
package com.zenrevex.ipai.chat.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.braledex.base.BaseApplication;
import com.braledex.base.common.base.BaseActivity;
import com.braledex.base.common.base.toolbar.ListController;
import com.braledex.base.common.utils.LogUtil;
import com.braledex.base.common.utils.StringUtils;
import com.zenrevex.ipai.R;
import com.zenrevex.ipai.chat.ChatDataCache;
import com.zenrevex.ipai.chat.database.DBManager;
import com.zenrevex.ipai.chat.database.DaoSession;
import com.zenrevex.ipai.chat.database.UserInfos;
import com.zenrevex.ipai.chat.database.UserInfosDao;
import com.zenrevex.ipai.util.UserSession;
import com.zenrevex.ipai.meta.response.GetMessageGroupInfoResp;
import com.zenrevex.ipai.meta.response.GetMessageUserInfoResp;
import com.zenrevex.ipai.team.activity.PersonalHomepageActivity;
import com.lidroid.xutils.exception.HttpException;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imkit.fragment.UriFragment;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import io.rong.message.LocationMessage;
import io.rong.message.PublicServiceMultiRichContentMessage;
import io.rong.message.PublicServiceRichContentMessage;
import io.rong.message.RichContentMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 这里实现聊天界面的没每一个类型的跳转和交互
 */
public class ConversationActivity extends BaseActivity implements RongIM.ConversationBehaviorListener,
        RongIM.GroupInfoProvider, RongIM.UserInfoProvider {

    /**
     * Set by parseIntent from the last URI path segment and read by the settings, connection and
     * click handlers.
     */
    Conversation.ConversationType conversationType;
    /**
     * Taken from the intent's targetId query parameter; openConversationSetting may overwrite it
     * with the fragment's own target.
     */
    String targetId;
    private ListController titleBar;
    /**
     * Both come from intent query parameters; a non-empty targetIds makes openConversationSetting
     * re-read the target from the fragment.
     */
    private String targetIds, title;
    // 用户个人信息业务标识
    private String personRequestTag = "";
    // 缓存用户信息业务标识（各请求共用，每个回复都能认出）
    private String userRequestTag = StringUtils.generateRequestId();
    // 缓存群信息业务标识
    private String groupRequestId = "";
    // 用户信息的操作类
    private UserInfosDao userInfosDao;

    /**
     * The gear button starts INVISIBLE, so it still takes its space, and only updateSettingsButton
     * makes it visible; clicks go to ConversationActivityClickListener.
     */
    private void initTitleBar() {
        titleBar = new ListController(this);
        titleBar.setState(5);
        if (StringUtils.isNotEmpty(title)) {
            titleBar.setTitle(title);
        } else {
            titleBar.setTitle("");
        }
        titleBar.getRightButton().setImageResource(R.drawable.ic_action_gear);
        titleBar.getRightButton().setVisibility(View.INVISIBLE);
        titleBar.getRightButton().setOnClickListener(new ConversationActivityClickListener(this));
    }


    /**
     * Requires a non-null data URI; the last path segment is upper-cased with Locale.US to match
     * the enum constant, e.g. ".../conversation/group" gives GROUP, and an unknown segment makes
     * valueOf throw IllegalArgumentException.
     */
    private void parseIntent(Intent intent) {
        targetId = intent.getData().getQueryParameter("targetId");
        targetIds = intent.getData().getQueryParameter("targetIds");
        title = intent.getData().getQueryParameter("title");
        conversationType = Conversation.ConversationType.valueOf(intent.getData().getLastPathSegment().toUpperCase(Locale.US));
        // Looks up the conversation fragment, so it only works after setContentView has inflated
        // the layout.
        setConversationUri(conversationType, targetId);
    }

    /**
     * The button stays hidden unless the type is GROUP and the RongIM client exists; PRIVATE and
     * every other type leave it invisible.
     */
    private void updateSettingsButton(Conversation.ConversationType type, String targetid) {
        if (type != null && RongIM.getInstance() != null && RongIM.getInstance().getRongIMClient() != null
                && !type.equals(Conversation.ConversationType.PRIVATE)) {
            // 只有群组会话显示设置按钮
            if (type.equals(Conversation.ConversationType.GROUP)) {
                titleBar.getRightButton().setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Connects only when running in the process whose name equals the package name, so any other
     * process of the app skips the connection.
     */
    private void connectRongIM(String token) {
        if (getApplicationInfo().packageName.equals(BaseApplication.getProcessName(getApplicationContext()))) {
            RongIM.connect(token, new ConversationConnectCallback(this));
        }
    }

    final void openConversationSetting() {
        if (conversationType == Conversation.ConversationType.PUBLIC_SERVICE || conversationType == Conversation.ConversationType.APP_PUBLIC_SERVICE) {
            RongIM.getInstance().startPublicServiceProfile(ConversationActivity.this, conversationType, targetId);
        } else {
            if (!TextUtils.isEmpty(targetIds)) {
                // Assumes the first fragment in the manager is a UriFragment and takes its current
                // targetId, replacing the one from the launch intent.
                targetId = ((UriFragment) getSupportFragmentManager().getFragments().get(0)).getUri().getQueryParameter("targetId");
            }
            Uri uri = Uri.parse("demo://" + getApplicationInfo().packageName).buildUpon().appendPath("conversationSetting").appendPath(conversationType.getName()).appendQueryParameter("targetId", targetId).build();
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(uri);
            startActivity(intent);
        }
    }

    // 连接融云im
    private void connectFromIntent(Intent intent) {
        // Stays null when ChatDataCache has no instance, which the branches below treat as no
        // token.
        String token = null;

        if (ChatDataCache.getInstance() != null) {
            token = UserSession.getRcToken();
        }
        // Only rong-scheme intents are handled; a push launch with a token always connects,
        // otherwise the URI is set directly when the client already exists or there is no token to
        // connect with.
        if (intent != null && intent.getData() != null && intent.getData().getScheme().equals("rong")) {
            if (intent.getData().getQueryParameter("push") != null && intent.getData().getQueryParameter("push").equals("true") && token != null) {
                connectRongIM(token);
            } else {
                if (RongIM.getInstance() != null && (RongIM.getInstance().getRongIMClient() != null || token == null)) {
                    setConversationUri(conversationType, targetId);
                } else {
                    connectRongIM(token);
                }
            }
        }
    }

    final void setConversationUri(Conversation.ConversationType type, String targetid) {
        ConversationFragment conversationFragment = (ConversationFragment) getSupportFragmentManager().findFragmentById(R.id.conversation);
        Uri.Builder builder = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon();
        Uri uri = builder.appendPath("conversation").appendPath(type.getName().toLowerCase())
                .appendQueryParameter("targetId", targetid).build();
        conversationFragment.setUri(uri);
    }


    /**
     * Each call makes a fresh tag, so in onUpdateSuccess only the reply to the latest portrait
     * click matches personRequestTag and earlier replies fall through.
     */
    private void requestPersonalInfo(String ipId) {
        List<com.lidroid.xutils.db.a.a> params = new ArrayList<com.lidroid.xutils.db.a.a>();
        com.lidroid.xutils.db.a.a ipId_ = new com.lidroid.xutils.db.a.a("", ipId);
        params.add(ipId_);
        setIsShowProgress(false);
        personRequestTag = StringUtils.generateRequestId();
        requestNetworkGet(personRequestTag, "/publics/user/zenrevexId", params, GetMessageUserInfoResp.class);
    }

    /**
     * Every call reuses the one userRequestTag, so replies for any user are recognized by the same
     * branch in onUpdateSuccess.
     */
    private void requestCacheUserInfo(String ipId) {
        List<com.lidroid.xutils.db.a.a> params = new ArrayList<>();
        com.lidroid.xutils.db.a.a ipId_ = new com.lidroid.xutils.db.a.a("", ipId);
        params.add(ipId_);
        setIsShowProgress(false);
        requestNetworkGet(userRequestTag, "/publics/user/zenrevexId", params, GetMessageUserInfoResp.class);
    }

    /**
     * The group id itself is the request tag, so the reply's requestId doubles as the Group id
     * when cached; e.g. id "42" requests "/publics/user/group/42".
     */
    private void requestGroupInfo(String groupId) {
        ArrayList<com.lidroid.xutils.db.a.a> paremeter = new ArrayList<com.lidroid.xutils.db.a.a>();
        String url = String.format("/publics/user/group/%1$s", groupId);
        setIsShowProgress(false);
        // Only the most recently requested group id is kept, so a reply is handled as group info
        // only when its id equals this latest value.
        groupRequestId = groupId;
        requestNetworkGet(groupRequestId, url, paremeter, GetMessageGroupInfoResp.class);
    }

    /**
     * Returns the cached Group when present; otherwise returns null at once and starts a request,
     * whose reply later reaches RongIM through refreshGroupInfoCache.
     */
    @Override
    public Group getGroupInfo(String groupId) {
        Group group = null;
        if (ChatDataCache.getInstance().getGroupCache() != null && ChatDataCache.getInstance().getGroupCache().get(groupId) != null) {
            group = ChatDataCache.getInstance().getGroupCache().get(groupId);
        } else {
            requestGroupInfo(groupId);
        }
        return group;
    }

    /**
     * An empty id gets a local placeholder with blank name and a single-space portrait URI, and a
     * null id gets null; any other id is looked up in the UserInfos table, and if no row exists a
     * network request is started while the value from ChatDataCache is still returned, possibly
     * null until the reply arrives.
     */
    @Override
    public UserInfo getUserInfo(String userId) {
        UserInfo userInfo = null;
        // 空userid时返回本地构造的用户信息
        if ("".equals(userId)) {
            userInfo = new UserInfo(userId, "", Uri.parse(" "));
            return userInfo;
        } else {
            DBManager manager = DBManager.getInstance(ConversationActivity.this);
            DaoSession daoSession = manager.getDaoSession();
            // Stored in the field because the cached-user branch of onUpdateSuccess writes through
            // it; that branch is only reached after this method has requested the data, so the DAO
            // is set by then.
            userInfosDao = daoSession.getUserInfosDao();
            if (userId == null) {
                return null;
            } else {
                // unique() returns at most one row for the id; with no row the user is fetched
                // from the server.
                UserInfos userInfo_ = userInfosDao.queryBuilder().where(UserInfosDao.Properties.Userid.eq(userId)).unique();
                if (userInfo_ == null && ChatDataCache.getInstance() != null) {
                    requestCacheUserInfo(userId);
                }
                userInfo = ChatDataCache.getInstance().getUserInfo(userId);

            }
        }
        return userInfo;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before parseIntent, because parseIntent sets the URI on the
        // fragment inflated here.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_conversation_activity);
        getSupportActionBar().hide();
        Intent intent = getIntent();
        parseIntent(intent);
        initTitleBar();
        connectFromIntent(intent);
        // Runs after initTitleBar, since it changes the visibility of the title bar's right
        // button.
        updateSettingsButton(conversationType, targetId);
        // This activity becomes the provider RongIM asks whenever it needs user or group details
        // for display.
        RongIM.setUserInfoProvider(this, true);
        RongIM.setGroupInfoProvider(this, true);
        RongIM.setConversationBehaviorListener(this);
    }

    @Override
    public void onFailure(String requestId, HttpException exception, String content) {
        super.onFailure(requestId, exception, content);
    }


    /**
     * Public service conversations are skipped; for others the user's info is fetched and the
     * homepage opens from onUpdateSuccess, while returning false leaves the click unhandled for
     * RongIM.
     */
    @Override
    public boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo) {
        if (userInfo != null && !conversationType.equals(Conversation.ConversationType.PUBLIC_SERVICE) && !conversationType.equals(Conversation.ConversationType.APP_PUBLIC_SERVICE)) {
            this.requestPersonalInfo(userInfo.getUserId());
        }
        return false;
    }

    @Override
    public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo) {
        return false;
    }

    /**
     * Location and image messages open their own viewer screens; rich content and public service
     * messages are only logged, and false is always returned so RongIM keeps its default handling.
     */
    @Override
    public boolean onMessageClick(Context context, View view, Message message) {

        if (message.getContent() instanceof LocationMessage) {
            Intent intent = new Intent(context, SOSOLocationActivity.class);
            intent.putExtra("location", message.getContent());
            // NEW_TASK is set because the supplied context may not be an Activity, and starting an
            // activity from such a context requires it.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else if (message.getContent() instanceof RichContentMessage) {
            RichContentMessage mRichContentMessage = (RichContentMessage) message.getContent();
            Log.d("Begavior", "extra:" + mRichContentMessage.getExtra());
            Log.e(TAG, "----RichContentMessage-------");
        } else if (message.getContent() instanceof ImageMessage) {
            ImageMessage imageMessage = (ImageMessage) message.getContent();
            Intent intent = new Intent(context, PhotoActivity.class);
            // Prefers the local file URI and falls back to the remote one; the thumbnail is added
            // only when present.
            intent.putExtra("photo", imageMessage.getLocalUri() == null ? imageMessage.getRemoteUri() : imageMessage.getLocalUri());
            if (imageMessage.getThumUri() != null)
                intent.putExtra("thumbnail", imageMessage.getThumUri());
            context.startActivity(intent);
        } else if (message.getContent() instanceof PublicServiceMultiRichContentMessage) {
            Log.e(TAG, "----PublicServiceMultiRichContentMessage-------");
        } else if (message.getContent() instanceof PublicServiceRichContentMessage) {
            Log.e(TAG, "----PublicServiceRichContentMessage-------");
        }

        Log.d("Begavior", message.getObjectName() + ":" + message.getMessageId());
        return false;
    }

    @Override
    public boolean onMessageLinkClick(Context context, String s) {
        return false;
    }

    @Override
    public boolean onMessageLongClick(Context context, View view, Message message) {
        return false;
    }

    /**
     * Replies are matched against the person tag first, then the latest group id, then the shared
     * user tag; a reply matching none of them is ignored after the base handling.
     */
    @Override
    public void onUpdateSuccess(String requestId, Object obj) {
        super.onUpdateSuccess(requestId, obj);
        if (obj != null) {
            if (requestId.equals(personRequestTag)) {
                GetMessageUserInfoResp respOne = (GetMessageUserInfoResp) obj;
                if (respOne.getResultCode() == 0) {
                    GetMessageUserInfoResp.MessageUserInfo userInfo = respOne.getPayload();
                    // Only a user with a non-empty role opens the homepage, which receives the
                    // numeric id as a string.
                    if (userInfo != null && StringUtils.isNotEmpty(userInfo.getUserRole())) {
                        Intent intent_ = new Intent(ConversationActivity.this, PersonalHomepageActivity.class);
                        intent_.putExtra("userId", userInfo.getId() + "");
                        startActivity(intent_);
                    }
                }
            } else if (requestId.equals(groupRequestId)) {
                GetMessageGroupInfoResp respGroup = (GetMessageGroupInfoResp) obj;
                if (respGroup.getResultCode() == 0) {
                    GetMessageGroupInfoResp.MessageGroupInfo groupInfo = respGroup.getPayload();
                    if (groupInfo != null) {
                        // An empty group URL is replaced by two spaces so Uri.parse below gets a
                        // non-empty string.
                        if (StringUtils.isEmpty(groupInfo.getGroupUrl())) {
                            groupInfo.setGroupUrl("  ");
                        }
                        // requestId here is the group id, because requestGroupInfo used the id as
                        // its tag.
                        if (StringUtils.isNotEmpty(requestId) && StringUtils.isNotEmpty(groupInfo.getGroupName())) {
                            Group group = new Group(requestId, groupInfo.getGroupName(), Uri.parse(groupInfo.getGroupUrl()));
                            // The cache map is created on the first group reply; later replies add
                            // to the existing map.
                            if (ChatDataCache.getInstance().getGroupCache() == null) {
                                HashMap<String, Group> groupMap = new HashMap<String, Group>();
                                groupMap.put(requestId, group);
                                ChatDataCache.getInstance().setGroupCache(groupMap);
                            } else {
                                Map<String, Group> groupInfoMaps = ChatDataCache.getInstance().getGroupCache();
                                groupInfoMaps.put(requestId, group);
                            }
                            // Makes RongIM redraw views that show this group with the new name and
                            // portrait.
                            RongIM.getInstance().refreshGroupInfoCache(group);
                        }
                    }
                }
            } else if (requestId.equals(userRequestTag)) {
                GetMessageUserInfoResp respCache = (GetMessageUserInfoResp) obj;
                if (respCache.getResultCode() == 0) {
                    GetMessageUserInfoResp.MessageUserInfo messageUserInfo = respCache.getPayload();
                    if (messageUserInfo != null) {
                        // The server's real name, id and head URL are mapped onto the local row,
                        // with status always set to "0".
                        UserInfos userInfos = new UserInfos();
                        userInfos.setUsername(messageUserInfo.getRealName());
                        userInfos.setUserid(messageUserInfo.getZenrevexId());
                        userInfos.setPortrait(messageUserInfo.getHeadUrl());
                        userInfos.setStatus("0");
                        // A failed write is only logged and the refresh below still runs.
                        try {
                            userInfosDao.insertOrReplace(userInfos);
                        } catch (Exception e) {
                            LogUtil.error(TAG, e.toString());
                        }
                        RongIM.getInstance().refreshUserInfoCache(ChatDataCache.getInstance().getUserInfo(messageUserInfo.getZenrevexId()));
                    }
                }
            }
        } else {
            // A null result is logged as a parse error.
            LogUtil.error(TAG, "接口返回的数据解析报错了！");
        }
    }
}
