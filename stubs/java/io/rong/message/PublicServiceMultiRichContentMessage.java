// Stands in for the RongCloud IM SDK: a multi-article message from a public service.
package io.rong.message;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

/**
 * The body is empty, so no article can be read from this message, unlike the SDK's message, which
 * carries its articles.
 */
@MessageTag("RC:PSMultiImgTxtMsg")
public class PublicServiceMultiRichContentMessage extends MessageContent {
}
