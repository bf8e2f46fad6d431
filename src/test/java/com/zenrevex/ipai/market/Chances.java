package com.zenrevex.ipai.market;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.zenrevex.ipai.AppDriver;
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
