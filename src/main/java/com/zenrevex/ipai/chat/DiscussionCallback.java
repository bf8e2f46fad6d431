/*
 * Receives the asynchronous discussion lookup started by ChatManager.fetchDiscussion, puts the
 * loaded discussion into the SDK's discussion cache and logs its name; errors are ignored.
 */
package com.zenrevex.ipai.chat;

import android.util.Log;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Discussion;

class DiscussionCallback extends RongIMClient.ResultCallback<Discussion> {

    final ChatManager chatManager;

    DiscussionCallback(ChatManager chatManager) {
        this.chatManager = chatManager;
    }

    @Override
    public void onSuccess(Discussion discussion) {

        onDiscussionLoaded(discussion);
    }

    @Override
    public void onError(RongIMClient.ErrorCode e) {
    }

    public void onDiscussionLoaded(Discussion discussion) {

        RongIM.getInstance().refreshDiscussionCache(discussion);

        Log.i(ChatManager.TAG, "------discussion.getName---" + discussion.getName());
    }
}
