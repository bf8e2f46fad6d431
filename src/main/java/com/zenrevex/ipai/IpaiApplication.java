/*
 * Initializes the RongCloud IM SDK, the chat manager and the chat data cache at startup. It does
 * so only in the main process, whose name equals the package name, or in the io.rong.push process,
 * so any other process skips the setup. After setup the application listens for incoming IM
 * messages and logs the extra field of contact notifications.
 */
package com.zenrevex.ipai;

import com.braledex.base.BaseApplication;
import com.braledex.base.common.utils.LogUtil;
import com.zenrevex.ipai.chat.ChatDataCache;
import com.zenrevex.ipai.chat.ChatManager;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ContactNotificationMessage;

public class IpaiApplication extends BaseApplication implements RongIMClient.OnReceiveMessageListener {

    private String tag = IpaiApplication.class.getSimpleName();

    @Override
    public void onCreate() {
        super.onCreate();

        // 仅在主进程和融云推送进程中初始化融云 SDK
        if (getApplicationInfo().packageName.equals(getProcessName(getApplicationContext())) ||
                "io.rong.push".equals(getProcessName(getApplicationContext()))) {

            // RongIM.init comes first because ChatDataCache.init registers a location provider
            // with RongIM, and the last step registers this listener with it.
            RongIM.init(this);
            ChatManager.init(this);
            ChatDataCache.init(this);
            RongIM.setOnReceiveMessageListener(this);
            LogUtil.error(tag, "RongCloudEvent.init(this);");
        }
    }

    /**
     * 融云消息接收监听器
     * @param message  消息实体。
     * @param left      剩余未拉取消息数目。
     */
    @Override
    public boolean onReceived(Message message, int left) {
        // 接受消息
        MessageContent msgContent = message.getContent();

        // Only contact notifications are inspected, and only to log their extra; every message
        // gets false back.
        if (msgContent instanceof ContactNotificationMessage) {
            ContactNotificationMessage contactNotificationMessage = (ContactNotificationMessage) msgContent;
            LogUtil.error(tag, "onReceived-ContactNotificationMessage:getExtra;" + contactNotificationMessage.getExtra());
        }

        return false;
    }

}
