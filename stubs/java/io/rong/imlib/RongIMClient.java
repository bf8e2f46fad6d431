// Stands in for the RongCloud IM SDK: a local client with no server; messages are kept in memory.
package io.rong.imlib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import io.rong.imkit.RongContext;
import io.rong.imlib.location.RealTimeLocationConstant.RealTimeLocationStatus;
import io.rong.imlib.location.message.RealTimeLocationStartMessage;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Discussion;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.PublicServiceProfile;
import io.rong.notification.PushNotificationMessage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Connecting takes any non-empty token and makes it the current user's id (there is no server to
 * map tokens to users). Sent messages are stored under their conversation and handed back to the
 * receive listeners; {@link #receiveMessage} lets a test deliver a message from someone else.
 */
public class RongIMClient {

    private static RongIMClient instance;

    private static OnReceivePushMessageListener pushMessageListener;

    /** Messages and state of one conversation. */
    private static final class Chat {
        final Conversation.ConversationType type;
        final String targetId;
        final List<Message> messages = new ArrayList<>();
        int unread;
        RealTimeLocationStatus location = RealTimeLocationStatus.RC_REAL_TIME_LOCATION_STATUS_IDLE;

        Chat(Conversation.ConversationType type, String targetId) {
            this.type = type;
            this.targetId = targetId;
        }
    }

    private final Map<String, Chat> chats = new LinkedHashMap<>();
    private final List<OnReceiveMessageListener> addedListeners = new ArrayList<>();
    private OnReceiveMessageListener receiveMessageListener;
    private ConnectionStatusListener connectionStatusListener;
    private String currentUserId;
    private int lastMessageId;

    /** Starts with an empty store; RongIM.init calls it. */
    public static synchronized void init(Context context) {
        // The context is ignored. The real init reads the app key from the manifest, while this
        // one only swaps in a fresh, empty store.
        instance = new RongIMClient();
    }

    public static synchronized RongIMClient getInstance() {
        if (instance == null) {
            instance = new RongIMClient();
        }
        return instance;
    }

    /** The result arrives later on the main thread: onSuccess(token) for a non-empty token. */
    public static RongIMClient connect(final String token, final ConnectCallback callback) {
        final RongIMClient client = getInstance();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(token)) {
                if (callback != null) {
                    callback.onError(ErrorCode.PARAMETER_ERROR);
                }
                return;
            }
            client.currentUserId = token;
            if (client.connectionStatusListener != null) {
                client.connectionStatusListener.onChanged(ConnectionStatusListener.ConnectionStatus.CONNECTED);
            }
            if (callback != null) {
                // The real client's onSuccess gets the user id the server maps the token to. Here
                // the token itself is passed, since it was just made the user id.
                callback.onSuccess(token);
            }
        });
        return client;
    }

    /** Null until a connect has succeeded. */
    public String getCurrentUserId() {
        return currentUserId;
    }

    public void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveMessageListener = listener;
    }

    /** A further listener, called after the one set with setOnReceiveMessageListener. */
    public void addOnReceiveMessageListener(OnReceiveMessageListener listener) {
        addedListeners.add(listener);
    }

    /** Takes over the notification of a received message that no receive listener handled. */
    public static void setOnReceivePushMessageListener(OnReceivePushMessageListener listener) {
        pushMessageListener = listener;
    }

    public void setConnectionStatusListener(ConnectionStatusListener listener) {
        connectionStatusListener = listener;
    }

    /**
     * Stores the message as sent by the current user. Without a connection it is stored as
     * FAILED and the callback gets onError; otherwise onSuccess, and the message goes to the
     * receive listeners.
     */
    public Message sendMessage(Message message, SendMessageCallback callback) {
        message.setSenderUserId(currentUserId);
        message.setSentStatus(currentUserId == null ? Message.SentStatus.FAILED : Message.SentStatus.SENT);
        store(message);
        if (currentUserId == null) {
            if (callback != null) {
                callback.onError(message.getMessageId(), ErrorCode.RC_NET_CHANNEL_INVALID);
            }
            return message;
        }
        if (callback != null) {
            callback.onSuccess(message.getMessageId());
        }
        // In the real client the receive listener gets only messages from other users and the send
        // callback arrives later. Here the sender's own message also reaches the receive
        // listeners, and the callback runs before this method returns.
        deliver(message);
        return message;
    }

    /**
     * Test hook: a message from {@code senderUserId} arrives in the conversation. It is stored,
     * counted as unread and handed to the receive listeners; when none of them handles it (returns
     * true), its notification goes to the push message listener.
     */
    public static Message receiveMessage(Conversation.ConversationType type, String targetId, String senderUserId,
                                         MessageContent content) {
        RongIMClient client = getInstance();
        Message message = Message.obtain(targetId, type, content);
        message.setSenderUserId(senderUserId);
        message.setSentStatus(Message.SentStatus.SENT);
        Chat chat = client.store(message);
        chat.unread++;
        if (content instanceof RealTimeLocationStartMessage
                && chat.location == RealTimeLocationStatus.RC_REAL_TIME_LOCATION_STATUS_IDLE) {
            chat.location = RealTimeLocationStatus.RC_REAL_TIME_LOCATION_STATUS_INCOMING;
        }
        if (!client.deliver(message) && pushMessageListener != null) {
            pushMessageListener.onReceivePushMessage(new PushNotificationMessage(type, message.getObjectName()));
        }
        return message;
    }

    /**
     * Newest first: up to {@code count} messages with an id below {@code oldestMessageId}; an id
     * of 0 or less starts from the newest message.
     */
    public List<Message> getHistoryMessages(Conversation.ConversationType type, String targetId, int oldestMessageId, int count) {
        List<Message> result = new ArrayList<>();
        Chat chat = chats.get(key(type, targetId));
        if (chat != null) {
            for (int i = chat.messages.size() - 1; i >= 0 && result.size() < count; i--) {
                Message message = chat.messages.get(i);
                if (oldestMessageId <= 0 || message.getMessageId() < oldestMessageId) {
                    result.add(message);
                }
            }
        }
        return result;
    }

    /** Conversations holding messages, the one with the newest message first. */
    public List<Conversation> getConversationList() {
        List<Chat> sorted = new ArrayList<>();
        for (Chat chat : chats.values()) {
            if (!chat.messages.isEmpty()) {
                sorted.add(chat);
            }
        }
        Collections.sort(sorted, (a, b) -> last(b).getMessageId() - last(a).getMessageId());
        List<Conversation> result = new ArrayList<>();
        for (Chat chat : sorted) {
            Conversation conversation = new Conversation(chat.type, chat.targetId);
            conversation.setLatestMessage(last(chat).getContent());
            conversation.setLatestMessageId(last(chat).getMessageId());
            conversation.setReceivedTime(last(chat).getReceivedTime());
            conversation.setUnreadMessageCount(chat.unread);
            result.add(conversation);
        }
        return result;
    }

    /** Unread messages in the conversations of the given kinds. */
    public int getUnreadCount(Conversation.ConversationType... types) {
        List<Conversation.ConversationType> wanted = Arrays.asList(types);
        int count = 0;
        for (Chat chat : chats.values()) {
            if (wanted.contains(chat.type)) {
                count += chat.unread;
            }
        }
        return count;
    }

    public boolean clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId) {
        Chat chat = chats.get(key(type, targetId));
        if (chat != null) {
            chat.unread = 0;
        }
        return true;
    }

    /** Answers from the kit's discussion cache; an unknown id fails with NOT_IN_DISCUSSION. */
    public void getDiscussion(final String discussionId, final ResultCallback<Discussion> callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            Discussion discussion = RongContext.getInstance() == null ? null
                    : RongContext.getInstance().getDiscussionFromCache(discussionId);
            if (discussion != null) {
                callback.onSuccess(discussion);
            } else {
                callback.onError(ErrorCode.NOT_IN_DISCUSSION);
            }
        });
    }

    /**
     * Public service accounts live on the server, which the stand-in has not: every lookup fails
     * with RC_NET_CHANNEL_INVALID.
     */
    public void getPublicServiceProfile(Conversation.PublicServiceType type, String publicServiceId,
                                        final ResultCallback<PublicServiceProfile> callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onError(ErrorCode.RC_NET_CHANNEL_INVALID));
    }

    public RealTimeLocationStatus getRealTimeLocationCurrentState(Conversation.ConversationType type, String targetId) {
        Chat chat = chats.get(key(type, targetId));
        return chat == null ? RealTimeLocationStatus.RC_REAL_TIME_LOCATION_STATUS_IDLE : chat.location;
    }

    /** An idle conversation becomes OUTGOING. */
    public void startRealTimeLocation(Conversation.ConversationType type, String targetId) {
        Chat chat = chat(type, targetId);
        if (chat.location == RealTimeLocationStatus.RC_REAL_TIME_LOCATION_STATUS_IDLE) {
            chat.location = RealTimeLocationStatus.RC_REAL_TIME_LOCATION_STATUS_OUTGOING;
        }
    }

    /** An INCOMING share becomes CONNECTED. */
    public void joinRealTimeLocation(Conversation.ConversationType type, String targetId) {
        Chat chat = chat(type, targetId);
        if (chat.location == RealTimeLocationStatus.RC_REAL_TIME_LOCATION_STATUS_INCOMING) {
            chat.location = RealTimeLocationStatus.RC_REAL_TIME_LOCATION_STATUS_CONNECTED;
        }
    }

    private Chat store(Message message) {
        Chat chat = chat(message.getConversationType(), message.getTargetId());
        message.setMessageId(++lastMessageId);
        message.setReceivedTime(System.currentTimeMillis());
        chat.messages.add(message);
        return chat;
    }

    /** True when a listener handled the message. */
    private boolean deliver(Message message) {
        // Here left is always 0, while the real client passes how many received messages are still
        // to come in the same batch.
        boolean handled = receiveMessageListener != null && receiveMessageListener.onReceived(message, 0);
        for (OnReceiveMessageListener listener : new ArrayList<>(addedListeners)) {
            handled |= listener.onReceived(message, 0);
        }
        return handled;
    }

    private Chat chat(Conversation.ConversationType type, String targetId) {
        String key = key(type, targetId);
        Chat chat = chats.get(key);
        if (chat == null) {
            chat = new Chat(type, targetId);
            chats.put(key, chat);
        }
        return chat;
    }

    private static String key(Conversation.ConversationType type, String targetId) {
        return type + "/" + targetId;
    }

    private static Message last(Chat chat) {
        return chat.messages.get(chat.messages.size() - 1);
    }

    public enum ErrorCode {
        PARAMETER_ERROR(33003), RC_NET_CHANNEL_INVALID(30001), NOT_IN_DISCUSSION(21406);

        private final int value;

        ErrorCode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class ConnectCallback extends ResultCallback<String> {
        /**
         * The real client calls this when the server rejects the token. This stub never calls it,
         * since any non-empty token connects.
         */
        public abstract void onTokenIncorrect();
    }

    public abstract static class SendMessageCallback {
        public abstract void onSuccess(Integer messageId);

        public abstract void onError(Integer messageId, ErrorCode errorCode);
    }

    public interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);
    }

    public interface OnReceivePushMessageListener {
        boolean onReceivePushMessage(PushNotificationMessage pushNotificationMessage);
    }

    public interface ConnectionStatusListener {
        void onChanged(ConnectionStatus connectionStatus);

        enum ConnectionStatus {
            CONNECTED, DISCONNECTED, CONNECTING, NETWORK_UNAVAILABLE, KICKED_OFFLINE_BY_OTHER_CLIENT
        }
    }
}
