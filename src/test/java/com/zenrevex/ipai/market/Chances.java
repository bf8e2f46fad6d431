package com.zenrevex.ipai.market;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.braledex.base.common.utils.DataDict;
import com.zenrevex.ipai.backend.Backend;
import com.zenrevex.ipai.util.UserSession;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

/** What the chance tests share: the session, starting screens from intents, waiting, the texts shown. */
final class Chances {

    private Chances() {
    }

    /** The backend's and the app's session for this user, as login and the home page leave them. */
    static void logIn(int userId) {
        Backend.state().session().put("userId", userId);
        UserSession.addDicts(JSON.parseArray(
                Backend.state().section("account").getJSONArray("datadicts").toJSONString(), DataDict.class));
        UserSession.setUserId(String.valueOf(userId));
        UserSession.setWorkingRole(Backend.state().user(userId).getString("workingRole"));
        com.lidroid.xutils.b.a.b();
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Idles the main looper (HTTP answers end there) until the condition holds; fails after 10 s. */
    static void await(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(getMainLooper()).idle();
        assertTrue("waited 10 s for " + what, condition.getAsBoolean());
    }

    /** Idles the main looper for 300 ms, for the requests an answer starts in turn. */
    static void settle() throws InterruptedException {
        long end = System.currentTimeMillis() + 300;
        while (System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** The visible texts under root, one per line. */
    static String text(View root) {
        StringBuilder out = new StringBuilder();
        collect(root, out);
        return out.toString();
    }

    static String text(Activity activity) {
        return text(activity.getWindow().getDecorView());
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
