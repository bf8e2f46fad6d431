/*
 * Helpers for the market tests: a login that waits for the data dictionaries, building a screen
 * from an intent, and looking up a notice in the backend's market state by id.
 */
package com.zenrevex.ipai.market;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.zenrevex.ipai.AppDriver;
import com.zenrevex.ipai.backend.BackendRule;
import com.zenrevex.ipai.util.UserSession;

import org.robolectric.Robolectric;

/** What the chance tests share: login, starting screens from intents, the stand-in's notices. */
final class Chances {

    private Chances() {
    }

    /** Logs in through the launcher (password 123456) and returns the home page once its dictionaries are in. */
    static Activity logIn(String mobile) throws Exception {
        Activity home = AppDriver.home(mobile);
        // The home is returned only once the AnnunciateType dictionary yields a non-empty value
        // for "team", so later screens find it loaded.
        AppDriver.await("the dictionaries", () -> !UserSession.getDictValue("AnnunciateType", "team").isEmpty());
        return home;
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume before it is returned.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The stand-in's notice of this id in section market. */
    static JSONObject notice(BackendRule backend, int id) {
        JSONObject notice = AppDriver.byId(backend.state().section("market").getJSONArray("notices"), id);
        // Throwing here names the missing id, instead of failing later with a null pointer.
        if (notice == null) {
            throw new AssertionError("no notice " + id);
        }
        return notice;
    }
}
