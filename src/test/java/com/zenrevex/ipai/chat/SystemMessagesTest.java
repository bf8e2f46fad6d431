/*
 * Checks the system-message list end to end. Messages are pushed into the IM client's SYSTEM
 * conversation with sender "system01", the list screen is built over that conversation, and each
 * row's tap is checked against the MESSAGES row at the same index. The second test logs in through
 * the launcher and lets two pushed messages raise a notification. It resolves the notification's
 * saved intent to the conversation list and follows a tap on that list into the system messages.
 */
package com.zenrevex.ipai.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.zenrevex.ipai.AppDriver;
import com.zenrevex.ipai.R;
import com.zenrevex.ipai.backend.BackendRule;
import com.zenrevex.ipai.chat.activity.ConversationListActivity;
import com.zenrevex.ipai.chat.activity.SystemMessageListActivity;
import com.zenrevex.ipai.chat.model.CustomMessage;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SystemMessagesTest {

    /**
     * JUnit builds a new test instance per test method, so each test gets its own BackendRule and
     * its own backend state.
     */
    @Rule
    public final BackendRule backend = new BackendRule();

    /** Row by row, newest first: the message's JSON, then the screen and extra a tap opens (null: none); notice ids go under the detail screens' blank key. */
    private static final String[][] MESSAGES = {
            {"{\"type\":\"a\",\"clickable\":true,\"category\":\"77\",\"title\":\"新订单\",\"orderNumber\":\"P0077\"}",
                    "com.zenrevex.ipai.order.activity.OrderDetailWorkActivity", "id", "77"},
            {"{\"type\":\"b\",\"clickable\":true,\"category\":\"filming\",\"targetId\":\"12\"}",
                    "com.zenrevex.ipai.market.activity.NoticeDetailActivity", "", "12"},
            {"{\"type\":\"b\",\"clickable\":true,\"category\":\"team\",\"targetId\":\"13\"}",
                    "com.zenrevex.ipai.market.activity.NoticeDetailVipActivity", "", "13"},
            {"{\"type\":\"c\",\"clickable\":true,\"targetId\":\"101\"}",
                    "com.zenrevex.ipai.team.activity.TeamManagerListActivity", "userId", "101"},
            {"{\"type\":\"d\",\"clickable\":true,\"targetId\":\"102\"}",
                    "com.zenrevex.ipai.team.activity.PersonalHomepageActivity", "userId", "102"},
            {"{\"type\":\"e\",\"clickable\":true}",
                    "com.zenrevex.ipai.setting.activity.AccountInfoActivity", null, null},
            {"{\"type\":\"f\",\"clickable\":true}", null, null, null},
            {"{\"type\":\"a\",\"clickable\":false,\"category\":\"78\"}", null, null, null},
    };

    /** Each system message is listed; a tap opens the screen its type points at, with the id it carries. */
    @Test
    public void eachMessageOpensTheScreenItsTypePointsAt() throws Exception {
        ChatTests.login(backend, 101);
        // Rows are received from last to first so that the screen, which lists newest first, shows
        // MESSAGES[i] at data row i; e.g. the non-clickable type "a" row arrives first and ends up
        // at the bottom.
        for (int i = MESSAGES.length - 1; i >= 0; i--) {
            // The body text is empty; everything the list and the tap depend on travels in the
            // extra JSON.
            TextMessage message = TextMessage.obtain("");
            message.setExtra(MESSAGES[i][0]);
            RongIMClient.receiveMessage(Conversation.ConversationType.SYSTEM, "system01", "system01", message);
        }

        // The targetId extra must match the sender id given to receiveMessage, or the screen would
        // load a different conversation.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SystemMessageListActivity.class)
                .putExtra("targetId", "system01");
        SystemMessageListActivity screen = Robolectric.buildActivity(SystemMessageListActivity.class, intent).setup().get();
        ListView list = ChatTests.find(screen.findViewById(android.R.id.content), ListView.class);
        // Only data rows are counted, since header and footer views are subtracted from the
        // adapter count, so 8 are expected here.
        assertEquals(MESSAGES.length, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        assertEquals(View.GONE, screen.findViewById(com.zenrevex.ipai.R.id.tv_no_data).getVisibility());

        for (int i = 0; i < MESSAGES.length; i++) {
            // Position i + 1 assumes one header row ahead of the data, so position 1 is
            // MESSAGES[0], the type "a" order row.
            list.performItemClick(null, i + 1, 0);
            // getNextStartedActivity removes the intent it returns, so each pass sees only what
            // its own tap started, and null when the tap started nothing.
            Intent opened = shadowOf(screen).getNextStartedActivity();
            if (MESSAGES[i][1] == null) {
                // Rows without an expected screen (type "f", and the row with clickable false)
                // must start nothing; the row's JSON is the failure message.
                assertNull(MESSAGES[i][0], opened);
                continue;
            }
            assertEquals(MESSAGES[i][1], opened.getComponent().getClassName());
            // String.valueOf makes an int extra and a String extra compare alike, e.g. 77 and
            // "77"; the type "e" row has no key, so only its screen is checked.
            if (MESSAGES[i][2] != null) {
                assertEquals(MESSAGES[i][3], String.valueOf(opened.getExtras().get(MESSAGES[i][2])));
            }
        }
    }

    /**
     * A system message raises its notification (ChatManager, the push listener); the list the
     * notification opens shows the system chat, and a tap on it lists that message, then the older one.
     */
    @Test
    public void notifiedSystemMessageOpensTheSystemMessages() throws Exception {
        AppDriver.logIn(AppDriver.launch(), "13800000101", "123456");
        AppDriver.await("the IM connection", () -> RongIM.getInstance().getRongIMClient() != null);
        // Only rows 1 and 0 are received, older first, so row 0 (category "77") is the newest in
        // the conversation.
        for (int i = 1; i >= 0; i--) {
            TextMessage message = TextMessage.obtain("新订单");
            message.setExtra(MESSAGES[i][0]);
            RongIMClient.receiveMessage(Conversation.ConversationType.SYSTEM, "system01", "system01", message);
        }

        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The first notification's contentIntent is a PendingIntent; its shadow hands back the
        // Intent it wraps, which is then resolved to the activity it targets.
        Intent push = shadowOf(shadowOf(notifications).getNotification(0).contentIntent).getSavedIntent();
        assertEquals(ConversationListActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(push, 0).activityInfo.name);
        ConversationListActivity chats = Robolectric.buildActivity(ConversationListActivity.class, push).setup().get();
        ListView list = ChatTests.find(chats.findViewById(R.id.conversationlist), ListView.class);
        // The single summary line shows the newest body text and the unread count, 2 after two
        // messages.
        assertEquals(Collections.singletonList("系统消息: 新订单 (2)"), ChatTests.lines(list));

        list.performItemClick(null, 0, 0);
        SystemMessageListActivity screen = AppDriver.next(chats, SystemMessageListActivity.class);
        ListView messages = ChatTests.find(screen.findViewById(android.R.id.content), ListView.class);
        // Sized to the data rows only; adapter positions are then shifted by the header count when
        // reading items.
        String[] categories = new String[messages.getAdapter().getCount() - messages.getHeaderViewsCount() - messages.getFooterViewsCount()];
        for (int i = 0; i < categories.length; i++) {
            categories[i] = ((CustomMessage) messages.getAdapter().getItem(i + messages.getHeaderViewsCount())).getCategory();
        }
        // Newest first: the "77" order message, then the "filming" notice message.
        assertEquals(Arrays.asList("77", "filming"), Arrays.asList(categories));
    }
}
