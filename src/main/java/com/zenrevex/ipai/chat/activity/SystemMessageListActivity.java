/*
 * Shows the system messages of one conversation as a list. It loads the stored history from the
 * Rong IM client and parses each text message's extra field as JSON into a CustomMessage. A
 * message passed in through the intent is placed at the top. Tapping an entry opens a screen
 * chosen by the entry's type. Pull-to-refresh is switched off, so the list is filled once, from
 * onCreate.
 */
package com.zenrevex.ipai.chat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;

import com.braledex.base.common.base.BaseListActivity;
import com.braledex.base.common.base.toolbar.ListController;
import com.braledex.base.common.utils.DateUtil;
import com.braledex.base.common.utils.JsonUtils;
import com.braledex.base.common.utils.LogUtil;
import com.braledex.base.common.utils.StringUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.zenrevex.ipai.R;
import com.zenrevex.ipai.chat.adapter.SystemMessageAdapter;
import com.zenrevex.ipai.chat.model.CustomMessage;
import com.zenrevex.ipai.market.activity.NoticeDetailActivity;
import com.zenrevex.ipai.market.activity.NoticeDetailVipActivity;
import com.zenrevex.ipai.order.activity.OrderDetailWorkActivity;
import com.zenrevex.ipai.setting.activity.AccountInfoActivity;
import com.zenrevex.ipai.team.activity.PersonalHomepageActivity;
import com.zenrevex.ipai.team.activity.TeamManagerListActivity;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统消息列表页面
 */
public class SystemMessageListActivity extends BaseListActivity {

    private ListController titleBar;

    private SystemMessageAdapter messageAdapter;

    /**
     * Message id from the intent where the history query starts. It is 0 when the extra is
     * missing.
     */
    private int latestMessageId = 0;

    /**
     * Conversation whose system history is loaded.
     */
    private String targetId = "";

    /**
     * JSON of one extra message to show first. It is used only when it is not empty.
     */
    private String content = "";

    /**
     * Timestamp for that extra message. A value of 0 keeps whatever time its JSON already carries.
     */
    private long time = 0;

    /**
     * Left empty because initRefresh disables pulling on the list.
     */
    @Override
    public void onLoadMore() {

    }

    /**
     * Left empty for the same reason: pulling is disabled, so no refresh is ever requested.
     */
    @Override
    public void onRefresh() {

    }

    @Override
    public void onClick(View v) {

        super.onClick(v);
    }

    @Override
    public void initData() {
        ArrayList<CustomMessage> customMessages = new ArrayList<>();
        messageAdapter = new SystemMessageAdapter(this, customMessages);
        listView.setAdapter(messageAdapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set first so the title bar and list views exist when they are configured.
        setContentView(R.layout.chat_system_message_list_activity);
        getSupportActionBar().hide();
        initTitleBar();
        // The extras are read before loadHistoryMessages, which queries with targetId and
        // latestMessageId.
        latestMessageId = getIntent().getIntExtra("latestMessageId", 0);
        targetId = getIntent().getStringExtra("targetId");
        content = getIntent().getStringExtra("content");
        time = getIntent().getLongExtra("time", 0);
        initRefresh();
        loadHistoryMessages();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        super.onItemClick(adapterView, view, position, l);
        // Position 0 is the list header, so entries start at 1. For example, tapping position 3
        // opens adapter item 2.
        if (position > 0) {
            int index = position - 1;
            // The list view wraps the adapter in a HeaderViewListAdapter, so the real adapter has
            // to be unwrapped first.
            HeaderViewListAdapter adapter = (HeaderViewListAdapter) adapterView.getAdapter();
            SystemMessageAdapter systemMessageAdapter = (SystemMessageAdapter) adapter.getWrappedAdapter();
            if (null != systemMessageAdapter) {
                CustomMessage customMessage = systemMessageAdapter.getItem(index);
                if (null != customMessage) {
                    // Messages not marked clickable ignore taps. The type code picks the target
                    // screen and which field goes into the bundle.
                    if (customMessage.isClickable()) {
                        Bundle bundle = new Bundle();
                        if ("a".equals(customMessage.getType())) {
                            // For this type, the category value is sent as the "id" extra.
                            bundle.putString("id", customMessage.getCategory());
                            openActivity(OrderDetailWorkActivity.class, bundle);
                        } else if ("b".equals(customMessage.getType())) {
                            jumpToNotice(customMessage);
                        } else if ("c".equals(customMessage.getType())) {
                            bundle.putString("userId", customMessage.getTargetId());
                            openActivity(TeamManagerListActivity.class, bundle);
                        } else if ("d".equals(customMessage.getType())) {
                            bundle.putString("userId", customMessage.getTargetId());
                            openActivity(PersonalHomepageActivity.class, bundle);
                        } else if ("e".equals(customMessage.getType())) {
                            openActivity(AccountInfoActivity.class, bundle);
                        } else if ("f".equals(customMessage.getType())) {
                        }
                    }
                }
            }
        }
    }

    /**
     * Picks the notice screen by category. "personal" and "team" open NoticeDetailVipActivity, and
     * every other category, "filming" included, opens NoticeDetailActivity.
     */
    private void jumpToNotice(CustomMessage customMessage) {
        Intent intent;
        if ("filming".equals(customMessage.getCategory())) {
            intent = new Intent(this, NoticeDetailActivity.class);
        } else if ("personal".equals(customMessage.getCategory()) || "team".equals(customMessage.getCategory())) {
            intent = new Intent(this, NoticeDetailVipActivity.class);
        } else {
            intent = new Intent(this, NoticeDetailActivity.class);
        }
        // targetId must be an integer string, because Integer.valueOf throws NumberFormatException
        // otherwise.
        intent.putExtra("", Integer.valueOf(customMessage.getTargetId()));
        startActivity(intent);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    /**
     * Appends to the adapter, then shows the no-data view if the adapter is still empty and hides
     * it otherwise. A null list adds nothing but still updates that view.
     */
    private void refreshList(List<CustomMessage> messages) {
        if (null != messages) {
            messageAdapter.addData(messages);
        }
        if (messageAdapter.getCount() < 1) {
            noDataView.setVisibility(View.VISIBLE);
        } else {
            noDataView.setVisibility(View.GONE);
        }
    }

    /**
     * Inserts the message passed in the intent at index 0, so it appears above the loaded history.
     * A null parse result is skipped.
     */
    private void prependSavedMessage(List<CustomMessage> messages) {
        if (StringUtils.isNotEmpty(content)) {
            CustomMessage customMessage = JsonUtils.fromJson(content, CustomMessage.class);
            if (null != customMessage) {
                if (0 != time) {
                    customMessage.setTime(DateUtil.getDescriptionTimeFromTimestamp(time));
                }
                messages.add(0, customMessage);
            }
        }
    }

    private void initTitleBar() {
        titleBar = new ListController(this);
        titleBar.setState(2);
        titleBar.setTitle("系统消息");
    }

    private void initRefresh() {
        initViews();
        pullRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
    }

    /**
     * Requests the conversation's history from latestMessageId with Integer.MAX_VALUE as the
     * count, so no practical limit applies. Messages that are not text, and those whose extra
     * fails to parse, are dropped. Each kept message gets a display time from its received
     * timestamp.
     */
    private void loadHistoryMessages() {
        List<CustomMessage> customMessages = new ArrayList<CustomMessage>();
        List<Message> messages = RongIM.getInstance().getRongIMClient().getHistoryMessages(Conversation.ConversationType.SYSTEM, targetId, latestMessageId, Integer.MAX_VALUE);
        Message message;
        if (null != messages) {
            for (int i = 0; i < messages.size(); i++) {
                MessageContent messageContent;
                message = messages.get(i);
                messageContent = message.getContent();
                // This local variable shadows the time field. The field is read only in
                // prependSavedMessage.
                long time = message.getReceivedTime();
                if (messageContent instanceof TextMessage) {
                    TextMessage textMessage = (TextMessage) messageContent;
                    CustomMessage customMessage;
                    try {
                        LogUtil.info(TAG, "messages  == " + textMessage.getExtra());
                        customMessage = JsonUtils.fromJson(textMessage.getExtra(), CustomMessage.class);
                    } catch (Exception e) {
                        customMessage = null;
                        LogUtil.error(TAG, e.toString());
                    }
                    if (null != customMessage) {
                        customMessage.setTime(DateUtil.getDescriptionTimeFromTimestamp(time));
                        customMessages.add(customMessage);
                    }
                }
            }
        }
        // Prepending after the loop keeps the intent's message first, whatever order the history
        // came back in.
        prependSavedMessage(customMessages);
        refreshList(customMessages);
    }


}
