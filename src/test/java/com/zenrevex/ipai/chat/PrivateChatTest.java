/*
 * Checks a private chat opened from a profile. User 102 logs in, and the profile starts a private
 * chat with ip100101. The manifest must route that intent to ConversationActivity, whose toolbar
 * shows the given name. One text is sent and one reply is received, and the list must show both in
 * order, each under the name from the backend's user look-up. The peer's name and portrait must
 * also be stored in the chat database.
 */
package com.zenrevex.ipai.chat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zenrevex.ipai.AppDriver;
import com.zenrevex.ipai.R;
import com.zenrevex.ipai.backend.BackendRule;
import com.zenrevex.ipai.chat.activity.ConversationActivity;
import com.zenrevex.ipai.chat.database.DBManager;
import com.zenrevex.ipai.chat.database.UserInfos;
import com.zenrevex.ipai.chat.database.UserInfosDao;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PrivateChatTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    /**
     * A profile page's chat button (RongIM.startPrivateChat): the conversation screen lists what is
     * said under the names the server's user look-up gives, and keeps the other user in the chat database.
     */
    @Test
    public void chatFromAProfileListsTheTextsUnderTheBackendsNames() throws Exception {
        // User 102 is the sender here, so the sent text appears under that user's backend name,
        // not the peer's.
        ChatTests.login(backend, 102);
        Activity profile = Robolectric.buildActivity(Activity.class).setup().get();
        RongIM.getInstance().startPrivateChat(profile, "ip100101", "陈思远");

        Intent intent = shadowOf(profile).getNextStartedActivity();
        // Checking the manifest routing first separates an intent-filter problem from a screen
        // problem.
        assertEquals(ConversationActivity.class.getName(),
                profile.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        ConversationActivity screen = Robolectric.buildActivity(ConversationActivity.class, intent).setup().get();
        assertEquals("陈思远", ((TextView) screen.findViewById(R.id.tv_toolbar_title)).getText().toString());

        View conversation = screen.findViewById(R.id.conversation);
        ChatTests.find(conversation, EditText.class).setText("明天几点到？");
        // Sending goes through the kit's own input and button, found by type and label.
        ChatTests.find(conversation, Button.class, "发送").performClick();
        // The reply arrives as if from the peer, whose id is both the target and the sender of a
        // private chat.
        RongIMClient.receiveMessage(Conversation.ConversationType.PRIVATE, "ip100101", "ip100101", TextMessage.obtain("九点，南山"));

        ListView list = ChatTests.find(conversation, ListView.class);
        // The exact list order is sent text first, then the reply. The wait covers both the
        // message delivery and the asynchronous name look-ups.
        AppDriver.await("both texts under the backend's names",
                () -> ChatTests.lines(list).equals(Arrays.asList("林晓雯: 明天几点到？", "陈思远: 九点，南山")));
        // The peer's row is written when its name is looked up, and unique() gives null if nothing
        // was stored.
        UserInfos stored = DBManager.getInstance(screen).getDaoSession().getUserInfosDao().queryBuilder()
                .where(UserInfosDao.Properties.Userid.eq("ip100101")).unique();
        assertEquals("陈思远", stored.getUsername());
        assertEquals("http://127.0.0.1:18765/upload-bucket/head/101.png", stored.getPortrait());
    }
}
