// Stands in for the RongCloud IM SDK: the conversation list screen.
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Discussion;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * One line per conversation, newest first: "title: latest message" and the unread count in
 * brackets. A tap goes to the list behaviour listener; unless it handles it, the conversation
 * opens.
 */
public class ConversationListFragment extends UriFragment implements Runnable {

    private final List<Conversation> shown = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(inflater.getContext());
        adapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            Conversation conversation = shown.get(position);
            RongIM.ConversationListBehaviorListener listener = RongContext.getInstance().getConversationListBehaviorListener();
            if (listener == null || !listener.onConversationClick(getActivity(), view, new UIConversation(conversation))) {
                RongIM.getInstance().startConversation(getActivity(), conversation.getConversationType(),
                        conversation.getTargetId(), titles.get(position));
            }
        });
        // When no listener handles a long press, nothing happens here, whereas the SDK's list then
        // offers its own menu, for example to pin or remove the conversation.
        list.setOnItemLongClickListener((parent, view, position, id) -> {
            RongIM.ConversationListBehaviorListener listener = RongContext.getInstance().getConversationListBehaviorListener();
            return listener != null && listener.onConversationLongClick(getActivity(), view, new UIConversation(shown.get(position)));
        });
        return list;
    }

    /** The stand-in lists every kind of conversation, whatever the URI asks. */
    @Override
    protected void initFragment(Uri uri) {
        run();
    }

    @Override
    public void onResume() {
        super.onResume();
        RongContext.getInstance().addChangeObserver(this);
        run();
    }

    @Override
    public void onPause() {
        RongContext.getInstance().removeChangeObserver(this);
        super.onPause();
    }

    /** Redraws on new messages and refreshed names. */
    @Override
    public void run() {
        if (adapter == null) {
            return;
        }
        shown.clear();
        titles.clear();
        shown.addAll(RongIMClient.getInstance().getConversationList());
        List<String> lines = new ArrayList<>();
        for (Conversation conversation : shown) {
            String title = title(conversation);
            titles.add(title);
            lines.add(title + ": " + ConversationFragment.summary(conversation.getLatestMessage())
                    + (conversation.getUnreadMessageCount() > 0 ? " (" + conversation.getUnreadMessageCount() + ")" : ""));
        }
        adapter.clear();
        adapter.addAll(lines);
    }

    /** The group's, discussion's or user's name from the kit's caches and providers; the target id when unknown. */
    private static String title(Conversation conversation) {
        RongContext context = RongContext.getInstance();
        String id = conversation.getTargetId();
        String name;
        if (conversation.getConversationType() == Conversation.ConversationType.GROUP) {
            Group group = context.getGroupInfoFromCache(id);
            name = group == null ? null : group.getName();
        } else if (conversation.getConversationType() == Conversation.ConversationType.DISCUSSION) {
            Discussion discussion = context.getDiscussionFromCache(id);
            name = discussion == null ? null : discussion.getName();
        } else {
            UserInfo user = context.getUserInfoFromCache(id);
            name = user == null ? null : user.getName();
        }
        return name != null ? name : id;
    }
}
