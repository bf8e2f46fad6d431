// Stands in for the RongCloud IM SDK: the conversation screen's input parts (the text input and the plugin buttons).
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

public abstract class InputProvider {

    private final RongContext context;
    private ConversationFragment fragment;
    private Conversation currentConversation;

    public InputProvider(RongContext context) {
        this.context = context;
    }

    public RongContext getContext() {
        return context;
    }

    /** The conversation of the screen that shows this provider. */
    public Conversation getCurrentConversation() {
        return currentConversation;
    }

    /** Called by the conversation screen each time it shows this provider. */
    public void onAttached(ConversationFragment fragment, Conversation conversation) {
        this.fragment = fragment;
        this.currentConversation = conversation;
    }

    /** The result comes back to {@link #onActivityResult}. */
    public void startActivityForResult(Intent intent, int requestCode) {
        fragment.startActivityForResult(this, intent, requestCode);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** Sends the content to the current conversation through RongIM (and its send listener). */
    protected void sendMessage(MessageContent content) {
        RongIM.getInstance().sendMessage(Message.obtain(currentConversation.getTargetId(),
                currentConversation.getConversationType(), content), null);
    }

    public abstract static class MainInputProvider extends InputProvider {

        public MainInputProvider(RongContext context) {
            super(context);
        }

        public abstract View onCreateView(LayoutInflater inflater, ViewGroup parent);
    }

    public abstract static class ExtendProvider extends InputProvider {

        public ExtendProvider(RongContext context) {
            super(context);
        }

        public abstract Drawable obtainPluginDrawable(Context context);

        public abstract CharSequence obtainPluginTitle(Context context);

        public abstract void onPluginClick(View view);
    }
}
