// Stands in for the RongCloud IM SDK: what a push notification tells about a message.
package io.rong.notification;

import io.rong.imlib.model.Conversation;

public class PushNotificationMessage {

    private final Conversation.ConversationType conversationType;
    private final String objectName;

    /**
     * Only these two values are kept, whereas the SDK's PushNotificationMessage also carries the
     * target and sender ids and the push text.
     */
    public PushNotificationMessage(Conversation.ConversationType conversationType, String objectName) {
        this.conversationType = conversationType;
        this.objectName = objectName;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getObjectName() {
        return objectName;
    }
}
