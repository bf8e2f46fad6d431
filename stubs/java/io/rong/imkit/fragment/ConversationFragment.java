// Stands in for the RongCloud IM SDK: the conversation screen (message lines, plugin buttons, text input).
package io.rong.imkit.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imkit.widget.provider.TextInputProvider;
import io.rong.imlib.MessageTag;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Shows the messages of the conversation its URI names
 * (rong://&lt;package&gt;/conversation/&lt;kind&gt;?targetId=..), oldest first, one line each:
 * "sender name: text". A tap on a line goes to the conversation behaviour listener.
 */
public class ConversationFragment extends UriFragment implements Runnable {

    private final List<Message> shown = new ArrayList<>();
    private Conversation conversation;
    private ArrayAdapter<String> adapter;
    private LinearLayout plugins;
    private InputProvider.MainInputProvider input;
    private InputProvider pending;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        ListView list = new ListView(inflater.getContext());
        adapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        // Only the message tap and long-press callbacks are ever called from this screen; the
        // SDK's conversation screen also reports portrait taps and link taps to
        // onUserPortraitClick, onUserPortraitLongClick and onMessageLinkClick.
        list.setOnItemClickListener((parent, view, position, id) -> {
            RongIM.ConversationBehaviorListener listener = RongContext.getInstance().getConversationBehaviorListener();
            if (listener != null) {
                listener.onMessageClick(getActivity(), view, shown.get(position));
            }
        });
        list.setOnItemLongClickListener((parent, view, position, id) -> {
            RongIM.ConversationBehaviorListener listener = RongContext.getInstance().getConversationBehaviorListener();
            return listener != null && listener.onMessageLongClick(getActivity(), view, shown.get(position));
        });
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        plugins = new LinearLayout(inflater.getContext());
        root.addView(plugins);
        input = RongContext.getInstance().getPrimaryInputProvider();
        if (input == null) {
            input = new TextInputProvider(RongContext.getInstance());
        }
        root.addView(input.onCreateView(inflater, root));
        return root;
    }

    @Override
    protected void initFragment(Uri uri) {
        conversation = new Conversation(
                Conversation.ConversationType.valueOf(uri.getLastPathSegment().toUpperCase(Locale.US)),
                uri.getQueryParameter("targetId"));
        show();
    }

    @Override
    public void onResume() {
        super.onResume();
        RongContext.getInstance().addChangeObserver(this);
        show();
    }

    @Override
    public void onPause() {
        RongContext.getInstance().removeChangeObserver(this);
        super.onPause();
    }

    /** Redraws on new messages and refreshed names. */
    @Override
    public void run() {
        refresh();
    }

    /** Hooks the input parts to the conversation, lays out the plugin buttons and lists the messages. */
    private void show() {
        if (conversation == null || adapter == null) {
            return;
        }
        input.onAttached(this, conversation);
        plugins.removeAllViews();
        for (final InputProvider.ExtendProvider provider
                : RongContext.getInstance().getRegisteredExtendProviderList(conversation.getConversationType())) {
            provider.onAttached(this, conversation);
            Button button = new Button(getActivity());
            button.setText(provider.obtainPluginTitle(getActivity()));
            button.setCompoundDrawablesWithIntrinsicBounds(null, provider.obtainPluginDrawable(getActivity()), null, null);
            button.setOnClickListener(provider::onPluginClick);
            plugins.addView(button);
        }
        refresh();
    }

    private void refresh() {
        if (conversation == null || adapter == null) {
            return;
        }
        RongIMClient client = RongIMClient.getInstance();
        shown.clear();
        shown.addAll(client.getHistoryMessages(conversation.getConversationType(), conversation.getTargetId(), 0, Integer.MAX_VALUE));
        Collections.reverse(shown);
        List<String> lines = new ArrayList<>();
        for (Message message : shown) {
            // A failed send is marked "(!)".
            lines.add(senderName(message.getSenderUserId(), client.getCurrentUserId()) + ": " + summary(message.getContent())
                    + (message.getSentStatus() == Message.SentStatus.FAILED ? " (!)" : ""));
        }
        adapter.clear();
        adapter.addAll(lines);
        if (isResumed()) {
            client.clearMessagesUnreadStatus(conversation.getConversationType(), conversation.getTargetId());
        }
    }

    /** The current user's info for their own messages, else the user-info cache and provider; the id when unknown. */
    private static String senderName(String senderId, String currentUserId) {
        UserInfo current = RongContext.getInstance().getCurrentUserInfo();
        UserInfo info = current != null && senderId != null && senderId.equals(currentUserId) ? current
                : RongContext.getInstance().getUserInfoFromCache(senderId);
        return info != null && info.getName() != null ? info.getName() : String.valueOf(senderId);
    }

    /** A text message's text, else its kind in brackets, e.g. "[RC:ImgMsg]". */
    static String summary(MessageContent content) {
        // Non-text messages appear only as their tag here, whereas the SDK draws images, voice and
        // other kinds with their own message views.
        if (content instanceof TextMessage) {
            return ((TextMessage) content).getContent();
        }
        MessageTag tag = content == null ? null : content.getClass().getAnnotation(MessageTag.class);
        return "[" + (tag == null ? null : tag.value()) + "]";
    }

    /** A provider's activity; its result goes back to that provider. */
    public void startActivityForResult(InputProvider provider, Intent intent, int requestCode) {
        pending = provider;
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (pending != null) {
            InputProvider provider = pending;
            pending = null;
            provider.onActivityResult(requestCode, resultCode, data);
        }
    }
}
