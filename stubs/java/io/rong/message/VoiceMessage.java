// Stands in for the RongCloud IM SDK: a voice message.
package io.rong.message;

import android.net.Uri;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag("RC:VcMsg")
public class VoiceMessage extends MessageContent {

    private Uri uri;

    /**
     * The duration argument is dropped and nothing returns it, whereas the SDK's VoiceMessage
     * keeps the duration and gives it back through getDuration.
     */
    public static VoiceMessage obtain(Uri uri, int duration) {
        VoiceMessage message = new VoiceMessage();
        message.uri = uri;
        return message;
    }

    public Uri getUri() {
        return uri;
    }
}
