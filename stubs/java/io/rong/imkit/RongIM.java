// Stands in for the RongCloud IM SDK: the kit's entry point; it opens the app's chat screens by rong:// URIs.
package io.rong.imkit;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Discussion;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.LocationMessage;

import java.util.Arrays;

public class RongIM {

    private static RongIM instance;

    private OnSendMessageListener sendMessageListener;
    private OnReceiveUnreadCountChangedListener unreadCountListener;
    private Conversation.ConversationType[] unreadCountTypes;

    public static void init(Context context) {
        RongContext.init(context);
        RongIMClient.init(context);
        instance = new RongIM();
        RongIMClient.getInstance().addOnReceiveMessageListener(new RongIMClient.OnReceiveMessageListener() {
            @Override
            public boolean onReceived(Message message, int left) {
                return instance.onReceived(message, left);
            }
        });
    }

    /** Null until init. */
    public static RongIM getInstance() {
        return instance;
    }

    public static RongIM connect(String token, RongIMClient.ConnectCallback callback) {
        RongIMClient.connect(token, callback);
        return instance;
    }

    /** Null until a connect has succeeded. */
    public RongIMClient getRongIMClient() {
        RongIMClient client = RongIMClient.getInstance();
        return client.getCurrentUserId() == null ? null : client;
    }

    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        RongContext.getInstance().userInfoProvider = provider;
        RongContext.getInstance().cacheUserInfo = isCacheUserInfo;
    }

    public static void setGroupInfoProvider(GroupInfoProvider provider, boolean isCacheGroupInfo) {
        RongContext.getInstance().groupInfoProvider = provider;
        RongContext.getInstance().cacheGroupInfo = isCacheGroupInfo;
    }

    public static void setLocationProvider(LocationProvider provider) {
        RongContext.getInstance().locationProvider = provider;
    }

    public static void setConversationBehaviorListener(ConversationBehaviorListener listener) {
        RongContext.getInstance().conversationBehaviorListener = listener;
    }

    public static void setConversationListBehaviorListener(ConversationListBehaviorListener listener) {
        RongContext.getInstance().conversationListBehaviorListener = listener;
    }

    /** Called for every message that arrives, after the client's own listener. */
    public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
        RongContext.getInstance().onReceiveMessageListener = listener;
    }

    /** The conversation screen's text input; a TextInputProvider when none is set. */
    public static void setPrimaryInputProvider(InputProvider.MainInputProvider provider) {
        RongContext.getInstance().primaryInputProvider = provider;
    }

    public void setSendMessageListener(OnSendMessageListener listener) {
        sendMessageListener = listener;
    }

    /** The plugin buttons the conversation screen shows for conversations of this kind. */
    public void resetInputExtensionProvider(Conversation.ConversationType type, InputProvider.ExtendProvider[] providers) {
        RongContext.getInstance().extendProviders.put(type, providers);
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        if (userInfo != null) {
            RongContext.getInstance().userCache.put(userInfo.getUserId(), userInfo);
            RongContext.getInstance().notifyChanged();
        }
    }

    public void refreshGroupInfoCache(Group group) {
        if (group != null) {
            RongContext.getInstance().groupCache.put(group.getId(), group);
            RongContext.getInstance().notifyChanged();
        }
    }

    public void refreshDiscussionCache(Discussion discussion) {
        if (discussion != null) {
            RongContext.getInstance().discussionCache.put(discussion.getId(), discussion);
            RongContext.getInstance().notifyChanged();
        }
    }

    /** Shown as the sender of the current user's messages. */
    public void setCurrentUserInfo(UserInfo userInfo) {
        RongContext.getInstance().currentUserInfo = userInfo;
    }

    /** The listener hears the unread count of the given kinds each time someone else's message of those kinds arrives. */
    public void setOnReceiveUnreadCountChangedListener(OnReceiveUnreadCountChangedListener listener,
                                                       Conversation.ConversationType... types) {
        unreadCountListener = listener;
        unreadCountTypes = types;
    }

    /**
     * Through the send listener (onSend may change the message or, returning null, stop it), then
     * the client; onSent hears the outcome.
     */
    public Message sendMessage(Message message, final RongIMClient.SendMessageCallback callback) {
        if (sendMessageListener != null) {
            message = sendMessageListener.onSend(message);
            if (message == null) {
                return null;
            }
        }
        final Message sending = message;
        return RongIMClient.getInstance().sendMessage(sending, new RongIMClient.SendMessageCallback() {
            @Override
            public void onSuccess(Integer messageId) {
                if (sendMessageListener != null) {
                    sendMessageListener.onSent(sending, null);
                }
                if (callback != null) {
                    callback.onSuccess(messageId);
                }
            }

            @Override
            public void onError(Integer messageId, RongIMClient.ErrorCode errorCode) {
                if (sendMessageListener != null) {
                    // Every send failure reaches onSent as UNKNOWN, whatever errorCode the client
                    // gave, whereas the SDK maps codes such as not being in the group or
                    // discussion, or being blacklisted, to the matching SentMessageErrorCode.
                    sendMessageListener.onSent(sending, SentMessageErrorCode.UNKNOWN);
                }
                if (callback != null) {
                    callback.onError(messageId, errorCode);
                }
                RongContext.getInstance().notifyChanged();
            }
        });
    }

    /** Opens rong://&lt;package&gt;/conversation/&lt;kind&gt;?targetId=..&amp;title=.. with ACTION_VIEW. */
    public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title) {
        Uri uri = Uri.parse("rong://" + context.getPackageName()).buildUpon()
                .appendPath("conversation").appendPath(type.getName())
                .appendQueryParameter("targetId", targetId).appendQueryParameter("title", title).build();
        context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    public void startPrivateChat(Context context, String userId, String title) {
        startConversation(context, Conversation.ConversationType.PRIVATE, userId, title);
    }

    public void startGroupChat(Context context, String groupId, String title) {
        startConversation(context, Conversation.ConversationType.GROUP, groupId, title);
    }

    /** Opens rong://&lt;package&gt;/publicServiceProfile/&lt;kind&gt;?targetId=.. with ACTION_VIEW. */
    public void startPublicServiceProfile(Context context, Conversation.ConversationType type, String targetId) {
        Uri uri = Uri.parse("rong://" + context.getPackageName()).buildUpon()
                .appendPath("publicServiceProfile").appendPath(type.getName())
                .appendQueryParameter("targetId", targetId).build();
        context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    private boolean onReceived(Message message, int left) {
        RongContext context = RongContext.getInstance();
        boolean handled = context.onReceiveMessageListener != null && context.onReceiveMessageListener.onReceived(message, left);
        RongIMClient client = RongIMClient.getInstance();
        if (unreadCountListener != null && Arrays.asList(unreadCountTypes).contains(message.getConversationType())
                && message.getSenderUserId() != null && !message.getSenderUserId().equals(client.getCurrentUserId())) {
            unreadCountListener.onMessageIncreased(client.getUnreadCount(unreadCountTypes));
        }
        context.notifyChanged();
        return handled;
    }

    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    public interface GroupInfoProvider {
        Group getGroupInfo(String groupId);
    }

    public interface LocationProvider {
        void onStartLocation(Context context, LocationCallback callback);

        interface LocationCallback {
            void onSuccess(LocationMessage message);

            void onFailure(String msg);
        }
    }

    public interface ConversationBehaviorListener {
        boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo);

        boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo);

        boolean onMessageClick(Context context, View view, Message message);

        boolean onMessageLinkClick(Context context, String link);

        boolean onMessageLongClick(Context context, View view, Message message);
    }

    public interface ConversationListBehaviorListener {
        boolean onConversationClick(Context context, View view, UIConversation conversation);

        boolean onConversationLongClick(Context context, View view, UIConversation conversation);
    }

    public interface OnSendMessageListener {
        Message onSend(Message message);

        boolean onSent(Message message, SentMessageErrorCode sentMessageErrorCode);
    }

    public interface OnReceiveUnreadCountChangedListener {
        void onMessageIncreased(int count);
    }

    public enum SentMessageErrorCode {
        UNKNOWN, NOT_IN_CHATROOM, NOT_IN_DISCUSSION, NOT_IN_GROUP, REJECTED_BY_BLACKLIST
    }
}
