/*
 * Checks a team chat opened from an order. The order starts a group conversation, and the built
 * screen shows the given title with its right-hand settings button. Sending text through the kit's
 * input puts one line under the sender's name. A new chat list, opened by deep link, then shows
 * the group under the name from the backend's group look-up.
 */
package com.zenrevex.ipai.chat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zenrevex.ipai.AppDriver;
import com.zenrevex.ipai.R;
import com.zenrevex.ipai.backend.BackendRule;
import com.zenrevex.ipai.chat.activity.ConversationActivity;
import com.zenrevex.ipai.chat.activity.ConversationListActivity;

import io.rong.imkit.RongIM;

import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GroupChatTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    /**
     * An order's team chat (RongIM.startGroupChat): the screen shows the group chat with its
     * settings button and lists the text sent; the chat list then names the group from the server's group look-up.
     */
    @Test
    public void teamChatFromAnOrderIsListedUnderTheGroupName() throws Exception {
        // User 101 is the sender, so the sent line is expected under that user's name.
        ChatTests.login(backend, 101);
        Activity order = Robolectric.buildActivity(Activity.class).setup().get();
        RongIM.getInstance().startGroupChat(order, "501", "团队群聊");

        // The kit only records the start, so the conversation screen is built from that intent.
        Intent intent = shadowOf(order).getNextStartedActivity();
        ConversationActivity screen = Robolectric.buildActivity(ConversationActivity.class, intent).setup().get();
        assertEquals("团队群聊", ((TextView) screen.findViewById(R.id.tv_toolbar_title)).getText().toString());
        // The right-hand toolbar button is the settings button and must be visible for a group
        // chat.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ib_toolbar_right).getVisibility());

        View conversation = screen.findViewById(R.id.conversation);
        ChatTests.find(conversation, EditText.class).setText("场地已确认");
        // The send button is found by its label, because the kit's views have no ids here.
        ChatTests.find(conversation, Button.class, "发送").performClick();
        ListView messages = ChatTests.find(conversation, ListView.class);
        // The list must hold exactly one line, so a duplicate or echoed message fails the wait.
        AppDriver.await("the message in the conversation",
                () -> ChatTests.lines(messages).equals(Collections.singletonList("陈思远: 场地已确认")));

        // A fresh list screen is built, as a push would open it, so that it reads the conversation
        // state after sending.
        ConversationListActivity chats = Robolectric.buildActivity(ConversationListActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("rong://com.zenrevex.ipai/conversationlist"))).setup().get();
        ListView list = ChatTests.find(chats.findViewById(R.id.conversationlist), ListView.class);
        // Only the group row is expected, with no unread suffix because the message was sent, not
        // received.
        AppDriver.await("the chat under the group name",
                () -> ChatTests.lines(list).equals(Collections.singletonList("婚纱外景拍摄团队: 场地已确认")));
    }
}
