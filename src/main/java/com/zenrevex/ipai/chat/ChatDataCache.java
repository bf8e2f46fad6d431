/*
 * Holds one shared chat context. It registers a location provider with RongIM, builds a
 * ChatHelper, keeps the default SharedPreferences, and resolves user ids to RongIM UserInfo from
 * the local UserInfos table. init must run before getInstance is used, because only the Context
 * constructor fills these fields; the application does this in onCreate. The group cache and the
 * pending location callback are plain fields that are set from outside and read back later.
 */
package com.zenrevex.ipai.chat;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.braledex.base.common.utils.StringUtils;
import com.zenrevex.ipai.chat.activity.SOSOLocationActivity;
import com.zenrevex.ipai.chat.helper.ChatHelper;
import com.zenrevex.ipai.chat.database.DBManager;
import com.zenrevex.ipai.chat.database.UserInfos;
import com.zenrevex.ipai.chat.database.UserInfosDao;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;

public class ChatDataCache {

    private static ChatDataCache instance;
    public Context appContext;
    private HashMap<String, Group> groupCache;//群组信息缓存
    private RongIM.LocationProvider.LocationCallback locationCallback;
    private SharedPreferences preferences;
    private ChatHelper helper;

    private UserInfosDao userInfosDao;

    /**
     * 构造函数
     */
    private ChatDataCache() {

    }

    private ChatDataCache(Context context) {

        appContext = context;

        // The constructor sets the static instance itself, so the assignment in init only repeats
        // it.
        instance = this;

        preferences = PreferenceManager.getDefaultSharedPreferences(context);

        RongIM.setLocationProvider(new SosoLocationProvider());

        helper = new ChatHelper(context);

        userInfosDao = DBManager.getInstance(appContext).getDaoSession().getUserInfosDao();
    }

    /**
     * 获取实例
     */
    public static ChatDataCache getInstance() {
        // Before init, this creates an instance whose fields are all null, and getUserInfo on it
        // would throw when it reaches the DAO.
        if (instance == null) {
            instance = new ChatDataCache();
        }
        return instance;
    }

    /**
     * 初始化 隔离代码
     */
    public static void init(Context context) {
        instance = new ChatDataCache(context);
    }

    /**
     * 根据用户 id 获取用户信息。
     */
    public UserInfo getUserInfo(String userId) {
        if (userId == null) {
            return null;
        }

        // greenDAO's unique() gives null when no row matches and throws if several rows share the
        // id.
        UserInfos unique = userInfosDao.queryBuilder().where(UserInfosDao.Properties.Userid.eq(userId)).unique();

        // getInstance never returns null, so this returns null whenever the user is not stored
        // locally.
        if (unique == null && getInstance() != null) {
            return null;
        }

        // An empty portrait is replaced with two spaces before Uri.parse, and that value is also
        // written back to the entity.
        if(StringUtils.isEmpty(unique.getPortrait())) {
            unique.setPortrait("  ");
        }
        UserInfo user = new UserInfo(
                unique.getUserid(), //userid
                unique.getUsername(), //user name
                Uri.parse(unique.getPortrait()));//headUr

        return user;
    }

    public void setLocationCallback(RongIM.LocationProvider.LocationCallback locationCallback) {
        this.locationCallback = locationCallback;
    }

    public void setGroupCache(HashMap<String, Group> groupCache) {
        this.groupCache = groupCache;
    }

    /**
     * 获取preferences
     */
    public SharedPreferences getPreferences() {
        return preferences;
    }

    /**
     * 获取群组名称
     */
    public String getGroupName(String targetId) {
        Group group = null;

        // With an empty id or no cache set, group stays null and the method returns null as well.
        if (!TextUtils.isEmpty(targetId) && groupCache != null) {
            if (groupCache.containsKey(targetId))
                group = groupCache.get(targetId);
            else
                return null;
        }

        if (group != null) {
            return group.getName();
        } else {
            return null;
        }
    }

    /**
     * 获取群组缓存数据
     */
    public HashMap<String, Group> getGroupCache() {
        return groupCache;
    }

    /**
     * 获取位置回调
     */
    public RongIM.LocationProvider.LocationCallback getLocationCallback() {
        return locationCallback;
    }

    /**
     * When RongIM asks for a location, this provider parks the callback on the singleton and opens
     * SOSOLocationActivity, which can pick it up through getLocationCallback.
     */
    class SosoLocationProvider implements RongIM.LocationProvider {
        @Override
        public void onStartLocation(Context context, LocationCallback callback) {

            //设置位置
            ChatDataCache.getInstance().setLocationCallback(callback);
            //调整搜搜地图定位

            Intent intent = new Intent(context, SOSOLocationActivity.class);

            // The context handed in need not be an Activity, and starting an activity from a
            // non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            context.startActivity(intent);
        }
    }

}
