/*
 * Prints the app's opening screen as a test run. With the backend rule active, it launches the
 * manifest's launcher activity, lets posted work run, and then prints the application and activity
 * class names followed by the screen text. Each dialog still showing is printed with its own text.
 */
package com.zenrevex.ipai;

import android.app.Activity;
import android.app.Dialog;

import com.zenrevex.ipai.backend.BackendRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The app's start (kept out of the plain test run; the README's start command runs it): starts the
 * backend stand-in, resolves the launcher activity from the manifest, starts it under the
 * manifest's application and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void start() throws Exception {
        Activity activity = AppDriver.launch();
        // The condition is always true, so this only performs the final idle, running what the
        // activity posted during setup before the text is read.
        AppDriver.await("the first frame", () -> true);
        System.out.println("== " + activity.getApplication().getClass().getName() + " started "
                + activity.getClass().getName());
        System.out.print(AppDriver.screenText(activity.getWindow().getDecorView()));
        // Dismissed dialogs stay in this list, so only those still showing are printed, each from
        // its own window.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                System.out.println("== dialog " + dialog.getClass().getName());
                System.out.print(AppDriver.screenText(dialog.getWindow().getDecorView()));
            }
        }
    }
}
