/*
 * Connects the app to the RongCloud IM SDK as one process-wide object: it registers itself as the
 * SDK's provider of user, group and location data and as its listener for conversation clicks,
 * sending, receiving, push messages and connection changes. init must run before getInstance
 * returns anything. The constructor calls setupRongIM, and a successful connect reruns it and then
 * registerRongListeners. User and group lookups answer from ChatDataCache and also fire GET
 * requests; each reply reaches onSuccess, is parsed into the class stored for its request id in
 * responseClasses, and handleResponse saves it and refreshes the SDK cache. userInfosDao and
 * responseClasses are the state shared between the request path and the reply path.
 */
package com.zenrevex.ipai.chat;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;

import com.braledex.base.BaseApplication;
import com.braledex.base.common.AppConfig;
import com.braledex.base.common.utils.JsonUtils;
import com.braledex.base.common.utils.LogUtil;
import com.braledex.base.common.utils.StringUtils;
import com.braledex.base.common.widget.ToastUtils;
import com.zenrevex.ipai.R;
import com.zenrevex.ipai.chat.activity.PhotoActivity;
import com.zenrevex.ipai.chat.activity.SOSOLocationActivity;
import com.zenrevex.ipai.chat.activity.SystemMessageListActivity;
import com.zenrevex.ipai.chat.provider.FileInputProvider;
import com.zenrevex.ipai.chat.provider.LocationInputProvider;
import com.zenrevex.ipai.chat.database.DBManager;
import com.zenrevex.ipai.chat.database.UserInfos;
import com.zenrevex.ipai.chat.database.UserInfosDao;
import com.zenrevex.ipai.meta.response.GetMessageGroupInfoResp;
import com.zenrevex.ipai.meta.response.GetMessageUserInfoResp;
import com.zenrevex.ipai.util.UserSession;
import com.lidroid.xutils.b;
import com.lidroid.xutils.db.a.a;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.a.d;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.AlterDialogFragment;
import io.rong.imkit.widget.provider.CameraInputProvider;
import io.rong.imkit.widget.provider.ImageInputProvider;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imkit.widget.provider.TextInputProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.RongIMClient.ConnectionStatusListener;
import io.rong.imlib.location.RealTimeLocationConstant;
import io.rong.imlib.location.message.RealTimeLocationStartMessage;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ContactNotificationMessage;
import io.rong.message.DiscussionNotificationMessage;
import io.rong.message.ImageMessage;
import io.rong.message.LocationMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;
import io.rong.notification.PushNotificationMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 融云相关监听 class
 */
public final class ChatManager implements RongIM.ConversationListBehaviorListener,
        RongIM.ConversationBehaviorListener, RongIM.LocationProvider, RongIM.OnSendMessageListener, RongIM.UserInfoProvider, RongIM.GroupInfoProvider,
        Handler.Callback, d<String>,
        io.rong.imlib.RongIMClient.OnReceiveMessageListener, RongIMClient.OnReceivePushMessageListener, RongIMClient.ConnectionStatusListener,
        RongIM.OnReceiveUnreadCountChangedListener {

    /**
     * Log tag shared with ConnectCallbackImpl and DiscussionCallback, which is why it is
     * package-visible.
     */
    static final String TAG = ChatManager.class.getSimpleName();

    /**
     * Stays null until init runs, so getInstance and ConnectCallbackImpl depend on init having
     * been called first.
     */
    private static ChatManager instance;

    /**
     * Assigned in getUserInfo just before fetchUserInfo sends its request, and read later by
     * handleResponse when the user-info reply arrives.
     */
    private UserInfosDao userInfosDao;

    /**
     * The context given to init, kept for database access and for opening public service profiles,
     * independent of the context passed to each callback.
     */
    private Context context;

    /**
     * Built with this object as its callback; handleMessage returns false, so no message sent to
     * it is consumed.
     */
    private Handler handler;

    /**
     * Maps each request id to the class its JSON reply is parsed into; sendRequest writes entries
     * and onSuccess reads them, and a second request with the same id overwrites the first entry.
     */
    private Map<String, Class<?>> responseClasses = new HashMap<>();

    /**
     * setupRongIM runs before the handler is created, so the providers and listeners are
     * registered as soon as the instance exists.
     */
    private ChatManager(Context context) {
        this.context = context;
        setupRongIM();
        handler = new Handler(this);
    }

    /**
     * Installs listeners on the IM client and sets the input extensions, so it is called from
     * ConnectCallbackImpl.onSuccess once a connection exists.
     */
    public void registerRongListeners(){

        RongIM.getInstance().getRongIMClient().setOnReceiveMessageListener(this);
        RongIM.getInstance().setSendMessageListener(this);
        RongIM.getInstance().getRongIMClient().setConnectionStatusListener(this);

        RongIM.setPrimaryInputProvider(new TextInputProvider(RongContext.getInstance()));

        // Image, camera and location buttons make up the extension row for the conversation types
        // listed below.
        InputProvider.ExtendProvider[] defaultExtProvider = new InputProvider.ExtendProvider[]{
                new ImageInputProvider(RongContext.getInstance()),// 图片

                new CameraInputProvider(RongContext.getInstance()),// 相机

                new LocationInputProvider(RongContext.getInstance()), // 位置

        };
        InputProvider.ExtendProvider[] defaultExtProvider2 = new InputProvider.ExtendProvider[]{
                new ImageInputProvider(RongContext.getInstance()),// 图片

                new CameraInputProvider(RongContext.getInstance()),// 相机

                new LocationInputProvider(RongContext.getInstance()), // 位置

                new FileInputProvider(RongContext.getInstance()), //文件
        };

        // The same array instance is given to all five conversation types, so each of them shows
        // identical extension buttons.
        RongIM.getInstance().resetInputExtensionProvider(Conversation.ConversationType.PRIVATE, defaultExtProvider);
        RongIM.getInstance().resetInputExtensionProvider(Conversation.ConversationType.DISCUSSION, defaultExtProvider);
        RongIM.getInstance().resetInputExtensionProvider(Conversation.ConversationType.GROUP, defaultExtProvider);
        RongIM.getInstance().resetInputExtensionProvider(Conversation.ConversationType.CUSTOMER_SERVICE, defaultExtProvider);
        RongIM.getInstance().resetInputExtensionProvider(Conversation.ConversationType.CHATROOM, defaultExtProvider);


    }

    /**
     * Double-checked locking builds at most one instance; the context passed on any later call is
     * ignored.
     */
    public static void init(Context context) {
        if (instance == null) {
            synchronized (ChatManager.class) {
                if (instance == null) {
                    instance = new ChatManager(context);
                }
            }
        }
    }

    /**
     * Returns false for every message, so nothing sent to the handler is treated as handled.
     */
    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    /**
     * Returns null until init has run.
     */
    public static ChatManager getInstance() {
        return instance;
    }

    /**
     * Hands the conversation type and target id straight to the IM client; the context argument is
     * not consulted.
     */
    final void startRealTimeLocation(Context context, Conversation.ConversationType conversationType, String targetId) {
        RongIMClient.getInstance().startRealTimeLocation(conversationType, targetId);
    }

    /**
     * Joins a location share that someone else started in the given conversation.
     */
    final void joinRealTimeLocation(Context context, Conversation.ConversationType conversationType, String targetId) {
        RongIMClient.getInstance().joinRealTimeLocation(conversationType, targetId);
    }

    /**
     * If the SDK and its client exist, opens the fixed public-service conversation; otherwise it
     * only starts a connect with the stored token, and that branch opens no conversation.
     */
    public static void startCustomerService(Context context) {
        RongIM mIMInstance = RongIM.getInstance();
        if (mIMInstance != null && mIMInstance.getRongIMClient() != null) {
            RongIM.getInstance().startConversation(context, Conversation.ConversationType.APP_PUBLIC_SERVICE,
                    "KEFU_SERVICE_ID", "示例品牌客服");
        } else {
            connect(UserSession.getRcToken());
        }
    }

    /**
     * connect to RongCloud Server
     *
     * @param token You have to connect a token get from app server.
     */
    public static void connect(String token) {
        // An empty token means nothing is attempted and no callback fires.
        if (!StringUtils.isEmpty(token)) {
            try {
                LogUtil.error(TAG, "---------onSuccess token----------:");
                // The outcome arrives later in ConnectCallbackImpl; only exceptions thrown during
                // this call are caught, and they are logged, not rethrown.
                RongIM.connect(token, new ConnectCallbackImpl());

            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.error(TAG, "---------onException ----------:" + e.toString());
            }
        }
    }

    /**
     * 开始定位。
     */
    @Override
    public void onStartLocation(Context context, LocationCallback locationCallback) {
        // The SDK callback is kept in the shared ChatDataCache, because this method only starts
        // the location activity and does not wait for its result.
        ChatDataCache.getInstance().setLocationCallback(locationCallback);

        Intent intent = new Intent(context, SOSOLocationActivity.class);
        // Required because the given context may not be an Activity, and Android refuses to start
        // an activity from a non-activity context without this flag.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onSuccess(String requestId, com.lidroid.xutils.http.ResponseInfo<String> responseInfo) {
        LogUtil.warn(this.getClass().getSimpleName(), "Response =" + responseInfo.result.toString());
        Class responseClazz = responseClasses.get(requestId);
        Object obj = JsonUtils.fromJson(responseInfo.result.toString(), responseClazz);
        handleResponse(requestId, obj);
    }

    /**
     * 刷新用户缓存数据。
     *
     * @param userInfoId 需要重新获取用户信息的 用户 Id。
     * @return 用户信息，（注：由于是异步请求数据，所以当前methon返回可能为空）。
     */
    @Override
    public UserInfo getUserInfo(String userInfoId) {

        // Answers at once from local data and starts a network refresh; when the reply lands,
        // handleResponse pushes the updated user into the SDK cache, so the first call for an
        // unknown user can return null.
        UserInfo userInfo = null;
        // This literal id gets a fixed display name and a blank portrait URI, with no database or
        // network access.
        if ("system01".equals(userInfoId)) {

            userInfo = new UserInfo(userInfoId, "系统消息", Uri.parse(" "));

        } else {
            userInfosDao = DBManager.getInstance(context).getDaoSession().getUserInfosDao();
            // A null id returns null after the DAO is assigned, so no request is sent for it.
            if (userInfoId == null) {
                return null;
            }
            UserInfos userInfos = (UserInfos) userInfosDao.queryBuilder().where(UserInfosDao.Properties.Userid.eq(userInfoId)).unique();

            // Every non-null, non-system lookup sends a request, even for users already cached.
            if (ChatDataCache.getInstance() != null) {
                fetchUserInfo(userInfoId);
            }


            userInfo = (ChatDataCache.getInstance().getUserInfo(userInfoId));
        }

        return userInfo;
    }

    private void fetchUserInfo(final String userInfoId) {
        List<a> paramList = new ArrayList<>();
        paramList.add(new a("zenrevexId", userInfoId));
        // Each call gets a fresh id; handleResponse recognises every user-info response by its
        // type, so answers to earlier requests are handled too.
        sendRequest(StringUtils.generateRequestId(), "/publics/user/zenrevexId", paramList, GetMessageUserInfoResp.class);
    }

    /**
     * 刷新群组数据
     */
    @Override
    public Group getGroupInfo(String s) {

        // A cached group is returned without a request; on a miss the method returns null and the
        // later reply fills the cache and refreshes the SDK.
        Group group = null;
        if (ChatDataCache.getInstance().getGroupCache() != null && ChatDataCache.getInstance().getGroupCache().get(s) != null) {

            group = ChatDataCache.getInstance().getGroupCache().get(s);

        } else {

            fetchGroupInfo(s);
        }

        return group;
    }

    /**
     * 设置连接状态变化的监听器.
     */
    @Override
    public void onChanged(ConnectionStatusListener.ConnectionStatus connectionStatus) {

        // Each status is logged and no case takes further action.
        Log.d(TAG, "onChanged:" + connectionStatus);

        switch (connectionStatus) {

            case CONNECTED://连接成功。

                break;
            case DISCONNECTED://断开连接。

                break;
            case CONNECTING://连接中。

                break;
            case NETWORK_UNAVAILABLE://网络不可用。

                break;
            case KICKED_OFFLINE_BY_OTHER_CLIENT://用户账户在其他设备登录，本机会被踢掉线

                break;
        }
    }

    /**
     * 会话列表中会话被点击时的回调。
     */
    @Override
    public boolean onConversationClick(Context context, View view, UIConversation uiConversation) {

        // A text message with an extra in a system conversation opens the system message list and
        // a contact notification is marked as handled; every other click returns false.
        MessageContent messageContent = uiConversation.getMessageContent();

        if (messageContent instanceof TextMessage) {

            TextMessage textMessage = (TextMessage) messageContent;
            if (textMessage.getExtra() != null) {
                // 系统消息: 打开系统消息列表, 这条消息在前, 其后是更早的系统消息
                if (uiConversation.getConversationType() == Conversation.ConversationType.SYSTEM) {
                    // The list screen receives the latest message id, the target id, the text's
                    // extra and the conversation time as extras.
                    Intent intent = new Intent(context, SystemMessageListActivity.class);
                    intent.putExtra("latestMessageId", uiConversation.getLatestMessageId());
                    intent.putExtra("targetId", uiConversation.getConversationTargetId());
                    intent.putExtra("content", textMessage.getExtra());
                    intent.putExtra("time", uiConversation.getUIConversationTime());
                    context.startActivity(intent);
                    return true;
                }
            }

        } else if (messageContent instanceof ContactNotificationMessage) {
            Log.e(TAG, "---onConversationClick--ContactNotificationMessage-");
            // Returning true marks contact-notification clicks as handled, as the system
            // conversation's above; all other types fall through to false.
            return true;
        }
        return false;
    }

    /**
     * 长按会话列表项的回调。
     */

    @Override
    public boolean onConversationLongClick(Context context, View view, final UIConversation uiConversation) {
        return false;
    }

    /**
     * A real-time location start message is always marked handled; location and image messages
     * open a screen but still return false, like every other type.
     */
    @Override
    public boolean onMessageClick(Context context, View view, io.rong.imlib.model.Message message) {

        Log.e(TAG, "----onMessageClick");

        if (message.getContent() instanceof RealTimeLocationStartMessage) {
            // The share state is read for this message's conversation, and only an incoming share
            // offers the join dialog.
            RealTimeLocationConstant.RealTimeLocationStatus status = RongIMClient.getInstance().getRealTimeLocationCurrentState(message.getConversationType(), message.getTargetId());
            // 对方发起了位置共享，询问是否加入。
            if (status == RealTimeLocationConstant.RealTimeLocationStatus.RC_REAL_TIME_LOCATION_STATUS_INCOMING) {
                AlterDialogFragment dialogFragment = AlterDialogFragment.newInstance("", "加入位置共享", "取消", "加入");
                dialogFragment.setOnAlterDialogBtnListener(new LocationShareDialogListener(this, message, context, dialogFragment));
                // The cast means the click context must be a FragmentActivity for the dialog to
                // show.
                dialogFragment.show(((FragmentActivity) context).getSupportFragmentManager());
            } else if (status == RealTimeLocationConstant.RealTimeLocationStatus.RC_REAL_TIME_LOCATION_STATUS_OUTGOING
                    || status == null) {

            } else if (status == RealTimeLocationConstant.RealTimeLocationStatus.RC_REAL_TIME_LOCATION_STATUS_CONNECTED) {
                // 已经在共享中
            }
            return true;
        }

        // Opens the same location activity as onStartLocation, this time with the clicked message
        // passed as the location extra.
        if (message.getContent() instanceof LocationMessage) {
            Intent intent = new Intent(context, SOSOLocationActivity.class);
            LocationMessage locationMessage = (LocationMessage) message.getContent();
            intent.putExtra("location", locationMessage);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else if (message.getContent() instanceof RichContentMessage) {

            RichContentMessage mRichContentMessage = ((RichContentMessage) message.getContent());

            Log.d("Begavior", "extra:" + mRichContentMessage.getExtra());
            
        } else if (message.getContent() instanceof ImageMessage) {

            ImageMessage imageMessage = ((ImageMessage) message.getContent());

            Intent intent = new Intent(context, PhotoActivity.class);

            // The local file is preferred, so an image still on this device opens from disk, and
            // the remote URI is used only when there is no local one.
            intent.putExtra("photo", imageMessage.getLocalUri() == null ? imageMessage.getRemoteUri() : imageMessage.getLocalUri());

            // The thumbnail extra is added only when the message has one.
            if (imageMessage.getThumUri() != null)
                intent.putExtra("thumbnail", imageMessage.getThumUri());

            context.startActivity(intent);
        }

        Log.d("Begavior", message.getObjectName()+":"+message.getMessageId());

        return false;
    }

    @Override
    public boolean onMessageLinkClick(Context context, String link) {


        return false;
    }

    @Override
    public boolean onMessageLongClick(Context context, View view, io.rong.imlib.model.Message message) {

        Log.e(TAG, "----onMessageLongClick");

        return false;
    }

    @Override
    public boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo) {

        Log.e(TAG, "----onUserPortraitClick");

        // Only public service conversations with a non-null user open a profile, and it is started
        // with the stored context, not the one from the click.
        if (userInfo != null && (conversationType.equals(Conversation.ConversationType.PUBLIC_SERVICE)
                || conversationType.equals(Conversation.ConversationType.APP_PUBLIC_SERVICE))) {
            RongIM.getInstance().startPublicServiceProfile(this.context, conversationType, userInfo.getUserId());
        }

        return false;
    }

    @Override
    public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo) {

        Log.e(TAG, "----onUserPortraitLongClick");

        // Long presses on portraits are always reported as handled.
        return true;
    }

    /**
     * Unread count changes are received but not acted on.
     */
    @Override
    public void onMessageIncreased(int count) {

    }

    /**
     * The group id becomes both the URL path and the request id, e.g. id g7 requests
     * /publics/user/group/g7 with no query parameters.
     */
    private void fetchGroupInfo(String groupId) {

        ArrayList<a> paramList = new ArrayList<a>();
        String url = String.format("/publics/user/group/%1$s", groupId);
        // The group id doubles as the request id, so handleResponse uses requestId as the group
        // id. Every group response is recognised by its type.
        sendRequest(groupId, url, paramList, GetMessageGroupInfoResp.class);
    }

    /**
     * 集成推送后，接收到的每条消息都会来到此方法，其中PushNotificationMessage 对象包含了消息的一些属性。
     *
     * @param pushNotificationMessage 推送的通知消息体。
     * @return 如果开发者处理了此消息返回 true，否则返回 false 由 SDK 处理。
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public boolean onReceivePushMessage(PushNotificationMessage pushNotificationMessage) {
        // 点击通知后启动会话列表。

        io.rong.imlib.model.Conversation.ConversationType mConversationType;
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);

        mConversationType = pushNotificationMessage.getConversationType();
        Uri uri = Uri.parse("rong://" + RongContext.getInstance().getPackageName()).buildUpon().appendPath("conversationlist").build();
        intent.setData(uri);
        Log.d(TAG, "onPushMessageArrive-url:" + uri.toString());

        // With request code 0 and FLAG_UPDATE_CURRENT, every push reuses one PendingIntent and
        // replaces its data.
        PendingIntent pi = PendingIntent.getActivity(RongContext.getInstance(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        Notification notification;


        // Below API 11 the old Notification constructor is used; from API 11 on,
        // Notification.Builder builds it.
        if (Build.VERSION.SDK_INT < 11) {

            notification = new Notification(RongContext.getInstance().getApplicationInfo().icon, "自定义 notification", System.currentTimeMillis());
            notification.setLatestEventInfo(RongContext.getInstance(), "自定义 title", "这是 Content:" + pushNotificationMessage.getObjectName(), pi);
            notification.flags = Notification.FLAG_AUTO_CANCEL;
            notification.defaults = Notification.DEFAULT_SOUND;

        } else {

            Notification.Builder builder = new Notification.Builder(RongContext.getInstance());

            notification =
                    builder.setLargeIcon(getAppIconBitmap())
                            .setSmallIcon(R.drawable.ic_launcher)
                            .setTicker("自定义 notification")
                            .setContentTitle("自定义 title")
                            .setContentText("这是 Content:" + pushNotificationMessage.getObjectName())
                            .setContentIntent(pi)
                            .setAutoCancel(true)
                            .setDefaults(Notification.DEFAULT_ALL)
                            .build();
        }
        NotificationManager notificationManager = (NotificationManager) RongContext.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification id 0 is fixed, so each push replaces the one shown before rather than
        // adding another.
        notificationManager.notify(0, notification);
        return true;
    }

    private Bitmap getAppIconBitmap() {
        // The manifest's icon (ic_launcher) is a bitmap, so it loads as a BitmapDrawable; another
        // drawable type would throw ClassCastException.
        BitmapDrawable bd = (BitmapDrawable) (RongContext.getInstance().getApplicationInfo().loadIcon(RongContext.getInstance().getPackageManager()));
        return bd.getBitmap();
    }

    /**
     * 消息接受监听器。
     *
     * @param message 接收到的消息。
     * @param left    剩余未拉取消息数目。
     * @return 收到消息是否处理完成，true 表示自己处理铃声和后台通知，false 走融云默认处理方式。
     */
    @Override
    public boolean onReceived(io.rong.imlib.model.Message message, int left) {

        // Logs each incoming message by type and returns false for all of them; only discussion
        // notifications cause further work.
        MessageContent messageContent = message.getContent();
        if (messageContent instanceof TextMessage) {//文本消息

            TextMessage textMessage = (TextMessage) messageContent;
            if (textMessage.getExtra() != null) {
                String content = textMessage.getExtra();
            }

            Log.d(TAG, "onReceived-TextMessage:" + textMessage.getContent());

        } else if (messageContent instanceof ImageMessage) {//图片消息

            ImageMessage imageMessage = (ImageMessage) messageContent;
            Log.d(TAG, "onReceived-ImageMessage:" + imageMessage.getRemoteUri());

        } else if (messageContent instanceof VoiceMessage) {//语音消息

            VoiceMessage voiceMessage = (VoiceMessage) messageContent;
            Log.d(TAG, "onReceived-voiceMessage:" + voiceMessage.getUri().toString());

        } else if (messageContent instanceof RichContentMessage) {//图文消息

            RichContentMessage richContentMessage = (RichContentMessage) messageContent;
            Log.d(TAG, "onReceived-RichContentMessage:" + richContentMessage.getContent());

        } else if (messageContent instanceof DiscussionNotificationMessage) {

            DiscussionNotificationMessage discussionNotificationMessage = (DiscussionNotificationMessage) messageContent;
            Log.d(TAG, "onReceived-discussionNotificationMessage:getExtra;" + discussionNotificationMessage.getOperator());

            // Reloads the discussion so that DiscussionCallback can refresh the SDK's cached copy
            // after a discussion change.
            fetchDiscussion(message.getTargetId());

        } else {
            Log.d(TAG, "onReceived-其他消息，自己来判断处理");
        }

        return false;
    }

    /**
     * 发送消息的前置事件
     *
     * @param message 发送的消息。
     * @return 返回 message 为发送消息。返回 null，会导致不发送该消息
     */
    @Override
    public io.rong.imlib.model.Message onSend(io.rong.imlib.model.Message message) {

        // Each outgoing message gets this fixed extra, overwriting any extra set earlier; the
        // message is always returned, so no send is cancelled here.
        message.setExtra("my extra");
        Log.e("devlog", "onSend:" + message.getObjectName() + ", extra=" + message.getExtra());


        return message;
    }

    /**
     * 发送消息的后置事件。
     *
     * @param message 已发送的消息。
     * @param sentMessageErrorCode 发送消息失败时的错误码。
     * @return 始终返回 false。
     */
    @Override
    public boolean onSent(io.rong.imlib.model.Message message, RongIM.SentMessageErrorCode sentMessageErrorCode) {

        Log.e("devlog", "onSent:" + message.getObjectName() + ", extra=" + message.getExtra());
        // Among failed sends, only a blacklist rejection shows a toast; the other failure codes
        // are only matched.
        if (message.getSentStatus() == io.rong.imlib.model.Message.SentStatus.FAILED) {

            if (sentMessageErrorCode == RongIM.SentMessageErrorCode.NOT_IN_CHATROOM) {
                //不在聊天室
            } else if (sentMessageErrorCode == RongIM.SentMessageErrorCode.NOT_IN_DISCUSSION) {
                //不在讨论组
            } else if (sentMessageErrorCode == RongIM.SentMessageErrorCode.NOT_IN_GROUP) {
                //不在群组

            } else if (sentMessageErrorCode == RongIM.SentMessageErrorCode.REJECTED_BY_BLACKLIST) {
                //你在对方的黑名单中
                ToastUtils.show("你在对方的黑名单中");
            }
        }

        // The type-based logging runs for every message, whether sending failed or not.
        MessageContent messageContent = message.getContent();
        if (messageContent instanceof TextMessage) {//文本消息

            TextMessage textMessage = (TextMessage) messageContent;
            Log.d(TAG, "onSent-TextMessage:" + textMessage.getContent());

        } else if (messageContent instanceof ImageMessage) {//图片消息

            ImageMessage imageMessage = (ImageMessage) messageContent;
            Log.d(TAG, "onSent-ImageMessage:" + imageMessage.getRemoteUri());

        } else if (messageContent instanceof VoiceMessage) {//语音消息

            VoiceMessage voiceMessage = (VoiceMessage) messageContent;
            Log.d(TAG, "onSent-voiceMessage:" + voiceMessage.getUri().toString());

        } else if (messageContent instanceof RichContentMessage) {//图文消息

            RichContentMessage richContentMessage = (RichContentMessage) messageContent;
            Log.d(TAG, "onSent-RichContentMessage:" + richContentMessage.getContent());

        } else {
            Log.d(TAG, "onSent-其他消息，自己来判断处理");
        }

        return false;
    }

    /**
     * Request start, failure and progress callbacks do nothing, so a failed request leaves the
     * caches as they were and later lookups return the old value or null.
     */
    @Override
    public void onRequestStart(String requestId) {

    }

    @Override
    public void onFailure(String requestId, HttpException error, String msg) {

    }

    @Override
    public void onLoading(String requestId, long total, long current, boolean isUploading) {

    }

    /**
     * Dispatches on the parsed reply's class; a null object, such as a body that could not be
     * parsed, is ignored, and only result code 0 is accepted.
     */
    public void handleResponse(String requestId, Object responseObj){

        if (responseObj == null){
            return;
        }

        // 获取用户信息
        if (responseObj instanceof GetMessageUserInfoResp){

            GetMessageUserInfoResp messageUserInfoResp = (GetMessageUserInfoResp) responseObj;
            if (messageUserInfoResp.getResultCode() == 0) {
                GetMessageUserInfoResp.MessageUserInfo payload = messageUserInfoResp.getPayload();

                if (payload != null) {
                    UserInfos userInfos = new UserInfos();

                    // The payload is copied into a UserInfos row with status "0"; insertOrReplace
                    // replaces an existing row with the same key.
                    userInfos.setUsername(payload.getRealName());
                    userInfos.setUserid(payload.getZenrevexId());
                    userInfos.setPortrait(payload.getHeadUrl());
                    userInfos.setStatus("0");
                    try {
                        userInfosDao.insertOrReplace(userInfos);
                    } catch (Exception e) {
                        LogUtil.error(TAG, e.toString());
                    }

                    // The SDK cache is refreshed with whatever ChatDataCache returns for this id
                    // after the database write.
                    RongIM.getInstance().refreshUserInfoCache(ChatDataCache.getInstance().getUserInfo(payload.getZenrevexId()));
                }
            }
        } else if (responseObj instanceof GetMessageGroupInfoResp){

            GetMessageGroupInfoResp messageGroupInfoResp = (GetMessageGroupInfoResp) responseObj;

            if (messageGroupInfoResp.getResultCode() == 0) {
                GetMessageGroupInfoResp.MessageGroupInfo payload = messageGroupInfoResp.getPayload();

                if (payload != null) {
                    Group group;

                    // An empty group portrait URL is replaced with a blank string before it is
                    // parsed into the group's Uri.
                    if(StringUtils.isEmpty(payload.getGroupUrl())){
                        payload.setGroupUrl("  ");
                    }

                    // The request id is the group id set by fetchGroupInfo, so a reply without an
                    // id or a group name is dropped before anything is cached.
                    if (StringUtils.isEmpty(requestId) || StringUtils.isEmpty(payload.getGroupName())) {
                        return;
                    }
                    group = new Group(requestId, payload.getGroupName(), Uri.parse(payload.getGroupUrl()));
                    // The group map is created on first use; later groups go into the existing map
                    // under their id.
                    if (ChatDataCache.getInstance().getGroupCache() == null) {
                        HashMap<String, Group> map = new HashMap<>();
                        map.put(requestId, group);

                        ChatDataCache.getInstance().setGroupCache(map);
                    } else {

                        ChatDataCache.getInstance().getGroupCache().put(requestId, group);
                    }

                    // The SDK cache is updated so that views already showing this group pick up
                    // the new data.
                    RongIM.getInstance().refreshGroupInfoCache(group);

                }
            }

        }
    }

    /**
     * When the SDK or its client is missing, nothing is fetched.
     */
    private void fetchDiscussion(String targetId) {

        if (RongIM.getInstance() != null && RongIM.getInstance().getRongIMClient() != null) {

            RongIM.getInstance().getRongIMClient().getDiscussion(targetId, new DiscussionCallback(this));
        }
    }

    /**
     * Records the reply class, turns the parameter list into request parameters, logs the full URL
     * and sends a GET whose callbacks come back to this object under requestId, which is also the
     * return value.
     */
    public String sendRequest(String requestId, String URL,
                              List<a> paramList, Class<?> responseClazz) {

        StringBuffer sb = new StringBuffer();
        responseClasses.put(requestId, responseClazz);
        RequestParams rp = new RequestParams();
        if (paramList != null && !paramList.isEmpty()) {
            for (a param : paramList) {
                // Each value is cast to String, so a parameter holding any other type throws
                // ClassCastException here.
                rp.a(param.a, (String) param.b);
                // Used only for the log line. For example, zenrevexId=42 logs "?zenrevexId=42&",
                // trailing ampersand included.
                sb.append(param.a).append("=").append(param.b).append("&");
            }
        }
        LogUtil.debug(this.getClass().getSimpleName(), "Request url=" + AppConfig.requestUrl
                + URL + "?" + sb.toString());

        BaseApplication.getInstance().getHttpUtils();
        b.a.b();

        // The URL is the configured base plus the given path, with the parameters passed
        // separately in rp.
        BaseApplication.getInstance().getHttpUtils().a(requestId, HttpRequest.HttpMethod.GET, AppConfig.requestUrl
                + URL, rp, this);
        return requestId;
    }

    /**
     * Runs at construction and again after each successful connect, re-registering this object as
     * every provider and listener.
     */
    final void setupRongIM() {
        // 设置用户信息提供者。
        RongIM.setUserInfoProvider(this, true);
        // 设置群组信息的提供者。
        RongIM.setGroupInfoProvider(this, true);
        // 设置位置信息提供者
        RongIM.setLocationProvider(this);

        // 设置会话界面操作的监听器。
        RongIM.setConversationBehaviorListener(this);

        // 设置会话列表界面的点击Item事件监听器
        RongIM.setConversationListBehaviorListener(this);
        // 设置推送消息的监听器
        RongIMClient.setOnReceivePushMessageListener(this);
        // 设置未读消息数变化的监听器
        RongIM.getInstance().setOnReceiveUnreadCountChangedListener(this, Conversation.ConversationType.NONE);

        // The current user is set only when both avatar and id are present; the name is passed as
        // stored, even if empty.
        if(StringUtils.isNotEmpty(UserSession.getUserAvatar()) && StringUtils.isNotEmpty(UserSession.getZenrevexId())){
            Uri headUri = Uri.parse(UserSession.getUserAvatar());
            UserInfo mUserInfo = new UserInfo(UserSession.getZenrevexId(), UserSession.getUserName(), headUri);
            RongIM.getInstance().setCurrentUserInfo(mUserInfo);
        }
    }


}
