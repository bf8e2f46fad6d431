/*
 * Handles the two buttons of the real-time location sharing dialog for the conversation of one
 * message. The positive button asks the RongIM client for that conversation's current real-time
 * location state and, through the ChatManager, starts a new share or joins the running one; the
 * negative button dismisses the dialog fragment captured at construction.
 */
package com.zenrevex.ipai.chat;

import android.content.Context;

import io.rong.imkit.widget.AlterDialogFragment;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.location.RealTimeLocationConstant.RealTimeLocationStatus;
import io.rong.imlib.model.Message;

/**
 * 实时位置共享对话框的监听
 */
class LocationShareDialogListener implements AlterDialogFragment.AlterDialogBtnListener {
    /**
     * Receives the start or join call; the message below supplies the conversation type and target
     * id for either call.
     */
    final ChatManager locationSharer;
    final Message message;
    final Context context;
    final AlterDialogFragment dialogFragment;

    LocationShareDialogListener(ChatManager locationSharer, Message message, Context context,
                                AlterDialogFragment dialogFragment) {
        this.locationSharer = locationSharer;
        this.message = message;
        this.context = context;
        this.dialogFragment = dialogFragment;
    }

    @Override
    public void onDialogPositiveClick(AlterDialogFragment dialog) {
        RealTimeLocationStatus status = RongIMClient.getInstance().getRealTimeLocationCurrentState(
                message.getConversationType(), message.getTargetId());
        // A null state is handled like idle, so starting is chosen; any other state, such as one
        // already in progress, leads to joining instead.
        if (status == null || status == RealTimeLocationStatus.RC_REAL_TIME_LOCATION_STATUS_IDLE) {
            locationSharer.startRealTimeLocation(context, message.getConversationType(), message.getTargetId());
        } else {
            locationSharer.joinRealTimeLocation(context, message.getConversationType(), message.getTargetId());
        }
    }

    @Override
    public void onDialogNegativeClick(AlterDialogFragment dialog) {
        dialogFragment.dismiss();
    }
}
