// Stands in for the RongCloud IM SDK: a notice that a discussion changed.
package io.rong.message;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag("RC:DizNtf")
public class DiscussionNotificationMessage extends MessageContent {

    private String operator;

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }
}
