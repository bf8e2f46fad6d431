/*
 * Checks the chat list that a push notification's deep link opens. Two incoming messages, one
 * private and one group, are received after login. The test then checks that the deep link
 * resolves to ConversationListActivity, and waits until both rows carry the names from the backend
 * look-ups. Finally it checks that the private peer's name and portrait were saved in the chat
 * database.
 */
package com.zenrevex.ipai.chat;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;

import com.zenrevex.ipai.AppDriver;
import com.zenrevex.ipai.R;
import com.zenrevex.ipai.backend.BackendRule;
import com.zenrevex.ipai.chat.activity.ConversationListActivity;
import com.zenrevex.ipai.chat.database.DBManager;
import com.zenrevex.ipai.chat.database.UserInfos;
import com.zenrevex.ipai.chat.database.UserInfosDao;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConversationListTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    /**
     * The list a push notification opens (rong://package/conversationlist): ChatManager, the
     * connected user's info providers, names the chats from the server's user look-up (kept in the
     * chat database) and group look-up.
     */
    @Test
    public void listsTheChatsUnderTheNamesTheBackendGives() throws Exception {
        ChatTests.login(backend, 102);
        // The private chat's target is its sender. The group chat targets "501", and "ip100103" is
        // the sender.
        RongIMClient.receiveMessage(Conversation.ConversationType.PRIVATE, "ip100101", "ip100101", TextMessage.obtain("明天几点到？"));
        RongIMClient.receiveMessage(Conversation.ConversationType.GROUP, "501", "ip100103", TextMessage.obtain("场地已确认"));

        Intent push = new Intent(Intent.ACTION_VIEW, Uri.parse("rong://com.zenrevex.ipai/conversationlist"));
        // Resolving the push intent first makes an intent-filter change fail here, before the
        // screen is built.
        assertEquals(ConversationListActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(push, 0).activityInfo.name);
        ConversationListActivity activity = Robolectric.buildActivity(ConversationListActivity.class, push).setup().get();
        // The kit's list sits inside the conversationlist container, so it is found by type.
        ListView list = ChatTests.find(activity.findViewById(R.id.conversationlist), ListView.class);

        // Rows read as "name: last text (unread count)", and each chat has one unread message.
        // Names arrive through asynchronous look-ups, so the code polls instead of asserting once.
        AppDriver.await("both chats under their names",
                () -> ChatTests.lines(list).contains("婚纱外景拍摄团队: 场地已确认 (1)")
                        && ChatTests.lines(list).contains("陈思远: 明天几点到？ (1)"));
        // unique() gives null when no row matches, so a missing look-up shows up as a
        // NullPointerException on the next line.
        UserInfos stored = DBManager.getInstance(activity).getDaoSession().getUserInfosDao().queryBuilder()
                .where(UserInfosDao.Properties.Userid.eq("ip100101")).unique();
        assertEquals("陈思远", stored.getUsername());
        assertEquals("http://127.0.0.1:18765/upload-bucket/head/101.png", stored.getPortrait());
    }
}
