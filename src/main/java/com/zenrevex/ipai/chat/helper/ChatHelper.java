/*
 * Opens the chat database file ipai_chat.db through greenDAO's generated DevOpenHelper, passing no
 * cursor factory.
 */
package com.zenrevex.ipai.chat.helper;

import android.content.Context;

import com.zenrevex.ipai.chat.database.DaoMaster;

/**
 * 聊天数据库的 open helper（融云用户信息缓存表）
 */
public class ChatHelper extends DaoMaster.DevOpenHelper {

    public static final String DB_NAME = "ipai_chat.db";

    public ChatHelper(Context context) {
        super(context, DB_NAME, null);
    }
}
