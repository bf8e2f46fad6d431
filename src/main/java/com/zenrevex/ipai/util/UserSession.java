/*
 * Keeps the logged-in user's session as static fields plus SystemSharePrefs entries, on top of the
 * dictionary handling inherited from DataDictManager. Setters write both stores. Most getters use
 * the in-memory value and fall back to the stored one when it is empty, so values survive a
 * process restart. saveLogin fills everything from a login response and connects the chat client.
 * clear resets the session before a new login.
 */
package com.zenrevex.ipai.util;

import android.graphics.Bitmap;

import com.braledex.base.BaseApplication;
import com.braledex.base.common.DataDictManager;
import com.braledex.base.common.utils.DataDict;
import com.braledex.base.common.utils.ImageUtils;
import com.braledex.base.common.utils.StringUtils;
import com.braledex.base.common.utils.SystemSharePrefs;
import com.zenrevex.ipai.chat.ChatManager;
import com.zenrevex.ipai.meta.response.LoginResp;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class UserSession extends DataDictManager {
    private static String zenrevexId;
    private static String workingRole;
    private static String businessRole;
    private static String rcToken;
    private static Bitmap portraitBitmap;

    /**
     * Held in memory, but getOffer reads only the stored value.
     */
    private static float offer;

    public UserSession() {}

    public static void setOffer(float offer) {
        UserSession.offer = offer;
        SystemSharePrefs.getInstance().setFloat("offer", offer);
    }

    public static void setPortraitBitmap(Bitmap portraitBitmap) {
        UserSession.portraitBitmap = portraitBitmap;
    }

    public static void saveLogin(String loginName, String loginPwd, LoginResp loginResp) {
        // A response without a payload changes nothing, so the previous session is kept.
        if (loginResp.getPayload() != null) {
            // Clearing first drops the previous user's values before the new ones are written.
            clear();

            MobclickAgent.onProfileSignIn(loginResp.getPayload().getId());

            UserSession.setUserPhone(loginName);
            if ("PARTER".equals(loginResp.getPayload().getBusinessRole())) {
                UserSession.setUserAddress(loginPwd);
            }
            UserSession.setUserName(loginResp.getPayload().getRealName());
            UserSession.setUserAvatar(loginResp.getPayload().getHeadUrl());
            UserSession.setZenrevexId(loginResp.getPayload().getZenrevexId());
            UserSession.setUserId(loginResp.getPayload().getId());

            UserSession.setBusinessRole(loginResp.getPayload().getBusinessRole());
            UserSession.setWorkingRole(loginResp.getPayload().getWorkingRole());
            UserSession.setOffer(loginResp.getPayload().getOffer());
            UserSession.setRcToken(loginResp.getPayload().getRcToken());
            // 商城网页和购物订单以 user_token 识别用户
            SystemSharePrefs.getInstance().setString("user_token", loginResp.getPayload().getRcToken());
            //connect 融云
            ChatManager.connect(loginResp.getPayload().getRcToken());

            // Image loading is set up last, using the application's HTTP client.
            ImageUtils.init(BaseApplication.getAppContext(), BaseApplication.getInstance().getHttpUtils().build());


        }
    }

    public static String getZenrevexId() {
        // The id is stored under the key ipaiId, not under its field name.
        return StringUtils.isEmpty(zenrevexId) ? SystemSharePrefs.getInstance().getString("ipaiId") : zenrevexId;
    }

    /**
     * Returns the pairs of the first dictionary whose name matches; an empty name or no match
     * gives null.
     */
    public static List<DataDict.DicPair> getDicPairsByName(String name) {
        if (!StringUtils.isEmpty(name)) {
            List<DataDict> dicts = getDicts();
            for (DataDict dataDict:dicts) {
                if (name.equals(dataDict.getName())) {
                    return dataDict.getDicPairs();
                }
            }
        }
        return null;
    }

    public static String getWorkingRole() {
        return StringUtils.isEmpty(workingRole) ? SystemSharePrefs.getInstance().getString("workingRole") : workingRole;
    }


    public static void setBusinessRole(String businessRole) {
        UserSession.businessRole = businessRole;
        SystemSharePrefs.getInstance().setString("businessRole", businessRole);
    }

    public static String getBusinessRole() {
        return StringUtils.isEmpty(businessRole) ? SystemSharePrefs.getInstance().getString("businessRole") : businessRole;
    }

    public static void setJobId(String jobId) {
        SystemSharePrefs.getInstance().setString("jobId", jobId);
    }

    public static String getBackgroundUrl() {
        return SystemSharePrefs.getInstance().getString("backgroundUrl");
    }

    public static float getOffer() {
        // Always read from preferences, so setOffer(0) in clear makes this 0.
        return SystemSharePrefs.getInstance().getFloat("offer");
    }

    public static void setZenrevexId(String zenrevexId) {
        UserSession.zenrevexId = zenrevexId;
        SystemSharePrefs.getInstance().setString("ipaiId", zenrevexId);
    }

    public static String getRcToken() {
        // Only the in-memory token is returned, with no stored fallback, so it is null after a
        // process restart until setRcToken runs again.
        return rcToken;
    }

    public static void setWorkingRole(String workingRole) {
        UserSession.workingRole = workingRole;
        SystemSharePrefs.getInstance().setString("workingRole", workingRole);
    }

    public static Bitmap getPortraitBitmap() {
        return portraitBitmap;
    }

    public static void setRcToken(String rcToken) {
        UserSession.rcToken = rcToken;
        // Setting the token also connects the chat client with it.
        ChatManager.connect(rcToken);
    }

    public static void clear() {
        // After clearAll, the roles are written as empty strings in memory and in preferences, so
        // their getters return empty values until the next login.
        clearAll();
        setBusinessRole("");
        setWorkingRole("");
        setRcToken("");
        setPortraitBitmap(null);
        setOffer(0);
    }
}
