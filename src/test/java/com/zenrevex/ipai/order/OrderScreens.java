package com.zenrevex.ipai.order;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenrevex.ipai.AppDriver;
import com.zenrevex.ipai.R;
import com.zenrevex.ipai.backend.Backend;
import com.zenrevex.ipai.main.model.MenuItem2;

import org.robolectric.RuntimeEnvironment;

/** Opens order screens the way the app does and reads what they show. */
final class OrderScreens {

    private OrderScreens() {
    }

    /** Logs in as the photographer (user 101), then opens the home menu item with this title. */
    static Activity fromHome(String title) throws Exception {
        Activity home = AppDriver.start(AppDriver.logIn(AppDriver.launch(), "13800000101", "123456"));
        TextView role = (TextView) home.findViewById(R.id.tv_user_role);
        AppDriver.await("the data dictionaries", () -> "摄影师".equals(role.getText().toString()));
        GridView menu = (GridView) home.findViewById(R.id.gv_menu);
        for (int i = 0; i < menu.getCount(); i++) {
            if (title.equals(((MenuItem2) menu.getItemAtPosition(i)).getTitle())) {
                menu.performItemClick(null, i, i);
                return AppDriver.start(shadowOf(home).getNextStartedActivity());
            }
        }
        throw new AssertionError(title + " not in the menu");
    }

    /** Starts an activity with string extras (name, value, ...), as the order screens pass them. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T start(Class<T> type, String... extras) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return (T) AppDriver.start(intent);
    }

    /** The visible texts under root, one per line. */
    static String text(View root) {
        return AppDriver.visibleText(root);
    }

    static String text(Activity activity) {
        return text(activity.getWindow().getDecorView());
    }


    /** An order of the backend stand-in by kind ("work", "shopping") and id. */
    static JSONObject order(String kind, int id) {
        JSONArray orders = Backend.state().section("orders").getJSONArray(kind);
        for (int i = 0; i < orders.size(); i++) {
            if (orders.getJSONObject(i).getIntValue("id") == id) {
                return orders.getJSONObject(i);
            }
        }
        return null;
    }
}
