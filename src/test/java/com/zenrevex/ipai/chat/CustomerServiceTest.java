/*
 * Checks the home menu's customer service entry. With only an IM token set, the first call to
 * ChatManager.startCustomerService starts no screen. Once the IM client exists, a second call
 * starts a conversation intent whose data URI names the public service, the service id and the
 * title. The manifest must route that intent to ConversationActivity.
 */
package com.zenrevex.ipai.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.zenrevex.ipai.AppDriver;
import com.zenrevex.ipai.backend.BackendRule;
import com.zenrevex.ipai.util.UserSession;

import io.rong.imkit.RongIM;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CustomerServiceTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    /** The home menu's customer service: before the IM connection it only connects; the next tap opens the service chat. */
    @Test
    public void connectsFirstThenOpensTheServiceConversation() throws Exception {
        // A bare Activity is enough as host, because only the intent it records is inspected.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // The token is set directly, without a backend login, and it is the id the IM connection
        // uses.
        UserSession.setRcToken("ip100101");

        ChatManager.startCustomerService(home);
        assertNull(shadowOf(home).getNextStartedActivity());

        AppDriver.await("the IM connection", () -> RongIM.getInstance().getRongIMClient() != null);
        ChatManager.startCustomerService(home);

        // The URI's last path segment gives the conversation kind, and its query parameters carry
        // the service id and the title.
        Intent intent = shadowOf(home).getNextStartedActivity();
        Uri uri = intent.getData();
        assertEquals("app_public_service", uri.getLastPathSegment());
        assertEquals("KEFU_SERVICE_ID", uri.getQueryParameter("targetId"));
        assertEquals("示例品牌客服", uri.getQueryParameter("title"));
        assertEquals("com.zenrevex.ipai.chat.activity.ConversationActivity",
                home.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
    }
}
