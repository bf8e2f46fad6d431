/*
 * Receives the result of ChatManager.connect: on success it runs setupRongIM and then
 * registerRongListeners on the singleton, which init must already have created; a wrong token and
 * other errors are only logged.
 */
package com.zenrevex.ipai.chat;

import com.braledex.base.common.utils.LogUtil;

import io.rong.imlib.RongIMClient;

final class ConnectCallbackImpl extends RongIMClient.ConnectCallback {
    @Override
    public void onTokenIncorrect() {
        LogUtil.error(ChatManager.TAG, "---------onTokenIncorrect ----------:");
    }

    @Override
    public void onSuccess(String userid) {
        LogUtil.error(ChatManager.TAG, "---------onSuccess userId----------:" + userid);
        ChatManager.getInstance().setupRongIM();
        ChatManager.getInstance().registerRongListeners();

    }

    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {
        LogUtil.error(ChatManager.TAG, "---------onError ----------:" + errorCode);
    }
}
