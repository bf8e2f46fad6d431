/*
 * Holds one greenDAO DaoSession over the chat database opened by ChatHelper. The instance is
 * created lazily on the first getInstance call and shared by every later caller in the process.
 */
package com.zenrevex.ipai.chat.database;

import android.content.Context;

import com.zenrevex.ipai.chat.helper.ChatHelper;

/**
 * 聊天数据库入口：一个进程只打开一次数据库，所有调用共用同一个 DaoSession
 */
public class DBManager {

    private static DBManager instance;

    private DaoSession daoSession;

    /**
     * Taking the application context keeps the long-lived singleton from holding on to whichever
     * activity asked first; the writable database is opened once, here.
     */
    private DBManager(Context context) {
        DaoMaster daoMaster = new DaoMaster(new ChatHelper(context.getApplicationContext()).getWritableDatabase());
        daoSession = daoMaster.newSession();
    }

    public static DBManager getInstance(Context context) {
        // The outer check skips locking once the instance exists; the inner check, under the lock,
        // stops two threads that both saw null from building two instances. Later calls ignore
        // their context argument.
        if (instance == null) {
            synchronized (DBManager.class) {
                if (instance == null) {
                    instance = new DBManager(context);
                }
            }
        }
        return instance;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }
}
