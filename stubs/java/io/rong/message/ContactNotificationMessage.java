// Stands in for the RongCloud IM SDK: a contact (friend request) notice.
package io.rong.message;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag("RC:ContactNtf")
public class ContactNotificationMessage extends MessageContent {

    /**
     * Only the extra text is kept here, while the SDK's ContactNotificationMessage also carries
     * the operation, the source and target user ids and a message, all set through its obtain.
     */
    private String extra;

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
