/*
 * Shared setup and view helpers for the chat tests. login puts a seeded backend user into
 * UserSession and the backend session without sending a login request, then waits until the IM
 * client exists. find walks a view tree depth-first for a type and optional text. lines reads a
 * kit list's adapter items as strings, which is the form the tests compare against.
 */
package com.zenrevex.ipai.chat;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zenrevex.ipai.AppDriver;
import com.zenrevex.ipai.backend.BackendRule;
import com.zenrevex.ipai.chat.database.DBManager;
import com.zenrevex.ipai.meta.bean.PayLoad;
import com.zenrevex.ipai.meta.response.LoginResp;
import com.zenrevex.ipai.util.UserSession;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;

/** What the chat tests share: a logged-in, connected user, views and list lines. */
final class ChatTests {

    private ChatTests() {
    }

    /**
     * Logs the seeded user in as the login screen does (UserSession.saveLogin, which connects
     * RongCloud with the rcToken; the IM stand-in takes the token as the user id, so the token is
     * the zenrevexId) and waits for the connection. The chat database starts empty: Robolectric
     * keeps it open from test to test.
     */
    static void login(BackendRule backend, int userId) throws InterruptedException {
        // Only the UserInfos table is cleared, and that is the table the tests later query for
        // stored names and portraits.
        DBManager.getInstance(RuntimeEnvironment.getApplication()).getDaoSession().getUserInfosDao().deleteAll();
        JSONObject user = backend.state().user(userId);
        // No login request is sent on this path, so the user id is put into the backend state's
        // session map directly.
        backend.state().session().put("userId", userId);
        PayLoad payload = new PayLoad();
        payload.setId(user.getString("id"));
        payload.setZenrevexId(user.getString("zenrevexId"));
        payload.setRealName(user.getString("realName"));
        payload.setHeadUrl(user.getString("headUrl"));
        payload.setBusinessRole(user.getString("businessRole"));
        payload.setWorkingRole(user.getString("workingRole"));
        payload.setRcToken(user.getString("zenrevexId"));
        LoginResp loginResp = new LoginResp();
        loginResp.setPayload(payload);
        UserSession.saveLogin(user.getString("mobile"), "123456", loginResp);
        // Polled through AppDriver.await, so the connection callback runs on the idled main
        // looper.
        AppDriver.await("the IM connection", () -> RongIM.getInstance().getRongIMClient() != null);
    }

    /** The first view of the type under the view (depth first). */
    static <T extends View> T find(View view, Class<T> type) {
        return find(view, type, null);
    }

    /** The first view of the type showing the text (any text when null) under the view. */
    static <T extends View> T find(View view, Class<T> type, String text) {
        // The type is checked first, so the TextView cast only happens for a matching view with a
        // non-null text. Matching by text therefore needs a TextView type. The parent is checked
        // before its children, and the first hit wins.
        if (type.isInstance(view) && (text == null || text.equals(((TextView) view).getText().toString()))) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The lines a kit list shows (its adapter's items as text). */
    static List<String> lines(ListView list) {
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Items become text through String.valueOf, so a null item shows as "null" and the
            // lines follow each item's toString form.
            lines.add(String.valueOf(list.getAdapter().getItem(i)));
        }
        return lines;
    }
}
