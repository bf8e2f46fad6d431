/*
 * Helpers shared by the order tests. One opens a screen from the home menu after login. Another
 * starts an activity with string extras. The third reads an order from the backend state. fromHome
 * waits for the role label before tapping the menu, because the menu is used only after the data
 * dictionaries load.
 */
package com.zenrevex.ipai.order;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zenrevex.ipai.AppDriver;
import com.zenrevex.ipai.R;
import com.zenrevex.ipai.backend.Backend;

import org.robolectric.RuntimeEnvironment;

/** Opens order screens the way the app does and reads the stand-in's orders. */
final class OrderScreens {

    private OrderScreens() {
    }

    /** Logs in as the photographer (user 101), then opens the home menu item with this title. */
    static Activity fromHome(String title) throws Exception {
        Activity home = AppDriver.home("13800000101");
        TextView role = (TextView) home.findViewById(R.id.tv_user_role);
        // The role text becomes 摄影师 only after the dictionaries load, so the menu is used only
        // after that.
        AppDriver.await("the data dictionaries", () -> "摄影师".equals(role.getText().toString()));
        return AppDriver.start(AppDriver.menu(home, title));
    }

    /** Starts an activity with string extras (name, value, ...), as the order screens pass them. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T start(Class<T> type, String... extras) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        // Extras are read in pairs: an odd count throws on extras[i + 1].
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return (T) AppDriver.start(intent);
    }

    /** An order of the backend stand-in by kind ("work", "shopping") and id. */
    static JSONObject order(String kind, int id) {
        // Looks up the id in the kind's array under the "orders" section of the static backend
        // state.
        return AppDriver.byId(Backend.state().section("orders").getJSONArray(kind), id);
    }
}
