package com.zenrevex.ipai.market;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenrevex.ipai.AppDriver;
import com.zenrevex.ipai.backend.BackendRule;
import com.zenrevex.ipai.R;
import com.zenrevex.ipai.main.model.MenuItem2;
import com.zenrevex.ipai.util.UserSession;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

/** What the chance tests share: login, the home menu's 机会, starting screens from intents, the texts shown. */
final class Chances {

    private Chances() {
    }

    /** Logs in through the launcher (password 123456) and returns the home page once its dictionaries are in. */
    static Activity logIn(String mobile) throws Exception {
        Activity home = AppDriver.start(AppDriver.logIn(AppDriver.launch(), mobile, "123456"));
        AppDriver.await("the dictionaries", () -> !UserSession.getDictValue("AnnunciateType", "team").isEmpty());
        com.lidroid.xutils.b.a.b();
        return home;
    }

    /** The screen the home menu item 机会 opens. */
    static Intent chancesFrom(Activity home) {
        GridView menu = (GridView) home.findViewById(R.id.gv_menu);
        for (int i = 0; i < menu.getCount(); i++) {
            if ("机会".equals(((MenuItem2) menu.getItemAtPosition(i)).getTitle())) {
                menu.performItemClick(null, i, i);
            }
        }
        return shadowOf(home).getNextStartedActivity();
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static void await(String what, BooleanSupplier condition) throws InterruptedException {
        AppDriver.await(what, condition);
    }

    /** Idles the main looper for 300 ms, for the requests an answer starts in turn. */
    static void settle() throws InterruptedException {
        long end = System.currentTimeMillis() + 300;
        while (System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** The stand-in's notice of this id in section market. */
    static JSONObject notice(BackendRule backend, int id) {
        JSONArray notices = backend.state().section("market").getJSONArray("notices");
        for (int i = 0; i < notices.size(); i++) {
            if (notices.getJSONObject(i).getIntValue("id") == id) {
                return notices.getJSONObject(i);
            }
        }
        throw new AssertionError("no notice " + id);
    }

    /** The visible texts under root, one per line. */
    static String text(View root) {
        return AppDriver.visibleText(root);
    }

    static String text(Activity activity) {
        return text(activity.getWindow().getDecorView());
    }

}
