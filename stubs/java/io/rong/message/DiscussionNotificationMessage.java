// Stands in for the RongCloud IM SDK: a notice that a discussion changed (by no named operator).
package io.rong.message;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag("RC:DizNtf")
public class DiscussionNotificationMessage extends MessageContent {

    public String getOperator() {
        return null;
    }
}
