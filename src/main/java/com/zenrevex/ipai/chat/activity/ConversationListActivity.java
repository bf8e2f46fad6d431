/*
 * Shows the RongIM conversation list, connecting the client first when it isn't ready yet.
 * onCreate sets up the title bar, then either fills the list at once or calls RongIM.connect with
 * the session's token and a ConversationListConnectCallback that holds this activity.
 * showConversationList is the step that actually points the list fragment at its data.
 */
package com.zenrevex.ipai.chat.activity;

import android.net.Uri;
import android.os.Bundle;

import com.braledex.base.common.base.BaseActivity;
import com.braledex.base.common.base.toolbar.ListController;
import com.zenrevex.ipai.R;
import com.zenrevex.ipai.util.UserSession;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationListFragment;

/**
 * 会话列表页面（推送通知打开 rong://包名/conversationlist）
 */
public class ConversationListActivity extends BaseActivity {

    private ListController titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_conversation_list_activity);
        getSupportActionBar().hide();
        titleBar = new ListController(this);
        titleBar.setState(2);
        titleBar.setTitle("消息");
        // A push may open this page before the client is connected: the list then waits for the
        // connect.
        if (RongIM.getInstance() != null && RongIM.getInstance().getRongIMClient() != null) {
            showConversationList();
        } else {
            RongIM.connect(UserSession.getRcToken(), new ConversationListConnectCallback(this));
        }
    }

    final void showConversationList() {
        ConversationListFragment listFragment = (ConversationListFragment) getSupportFragmentManager().findFragmentById(R.id.conversationlist);
        Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
                .appendPath("conversationlist").build();
        listFragment.setUri(uri);
    }
}
