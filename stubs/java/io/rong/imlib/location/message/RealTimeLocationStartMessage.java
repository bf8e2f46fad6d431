// Stands in for the RongCloud IM SDK: the message that invites to a real-time location share.
package io.rong.imlib.location.message;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag("RC:RLStart")
public class RealTimeLocationStartMessage extends MessageContent {
}
