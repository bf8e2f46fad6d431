package com.zenrevex.ipai.chat;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zenrevex.ipai.backend.BackendRule;
import com.zenrevex.ipai.chat.database.DBManager;
import com.zenrevex.ipai.meta.bean.PayLoad;
import com.zenrevex.ipai.meta.response.LoginResp;
import com.zenrevex.ipai.util.UserSession;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

/** What the chat tests share: a logged-in, connected user and waiting for the main looper. */
final class ChatTests {

    private ChatTests() {
    }

    /**
     * Logs the seeded user in as the login screen does (UserSession.saveLogin, which connects
     * RongCloud with the rcToken; the IM stand-in takes the token as the user id, so the token is
     * the zenrevexId) and waits for the connection. The chat database starts empty: Robolectric
     * keeps it open from test to test.
     */
    static void login(BackendRule backend, int userId) {
        DBManager.getInstance(RuntimeEnvironment.getApplication()).getDaoSession().getUserInfosDao().deleteAll();
        com.lidroid.xutils.b.a.b();
        JSONObject user = backend.state().user(userId);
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
        await(() -> RongIM.getInstance().getRongIMClient() != null);
    }

    /** Idles the main looper (HTTP answers and IM callbacks land there) until done, at most 10 s. */
    static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        assertTrue("not done within 10 s", done.getAsBoolean());
    }

    /** The first view of the type under the view (depth first). */
    static <T extends View> T find(View view, Class<T> type) {
        return find(view, type, null);
    }

    /** The first view of the type showing the text (any text when null) under the view. */
    static <T extends View> T find(View view, Class<T> type, String text) {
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
            lines.add(String.valueOf(list.getAdapter().getItem(i)));
        }
        return lines;
    }
}
