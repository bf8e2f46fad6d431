package com.zenrevex.ipai.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.alibaba.sdk.oss.sample.upload.UpLoadService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Opens the screens a profile screen starts for a result, and hands their answers back. */
final class Pickers {

    private Pickers() {
    }

    /** Taps the view on the caller and starts the screen it asked for (with its intent), which must be of this type. */
    static <T extends Activity> T open(Activity caller, int viewId, Class<T> type) {
        caller.findViewById(viewId).performClick();
        ShadowActivity.IntentForResult started = shadowOf(caller).peekNextStartedActivityForResult();
        assertEquals(type.getName(), started.intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, started.intent).setup().get();
    }

    /** Hands the finished screen's result back to the caller, as the system does. */
    static void answer(Activity caller, Activity picker) {
        Intent request = shadowOf(caller).getNextStartedActivityForResult().intent;
        shadowOf(caller).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    static void tapItem(Activity screen, int listId, int position) {
        ListView list = (ListView) screen.findViewById(listId);
        list.performItemClick(null, position, position);
    }

    /** Runs the upload service the app started (Robolectric only records startService). */
    static void runUploads() {
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(UpLoadService.class, start).create().startCommand(0, 1);
    }
}
