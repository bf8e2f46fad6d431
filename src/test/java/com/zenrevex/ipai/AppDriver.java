/*
 * Helpers that run the app inside Robolectric tests. Activities and services that the app only
 * records as started are built here, and results are fed back the way the system would. Because
 * HTTP answers and timers are delivered to the main looper, every wait polls a condition while
 * idling that looper. The order matters: launch or start a screen, act on it, await its effect,
 * then build the next screen from the intent the previous one recorded. Text helpers walk the
 * visible view tree so tests can read or print what a screen shows.
 */
package com.zenrevex.ipai;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.oss.sample.upload.UpLoadService;
import com.alibaba.sdk.oss.sample.upload.UploadManager;
import com.braledex.base.common.widget.FormTextViewHEditView;
import com.zenrevex.ipai.main.model.MenuItem2;
import com.zenrevex.ipai.setting.dialog.UploadPhotoDialog;
import com.zenrevex.ipai.user.dialog.LoginDialog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Drives the app in tests the way a user does: from the launcher the manifest names. */
public final class AppDriver {

    private AppDriver() {
    }

    /** Resolves the launcher activity from the manifest and starts it with the launch intent. */
    public static Activity launch() throws ClassNotFoundException {
        Context app = RuntimeEnvironment.getApplication();
        // The intent targets the activity with MAIN/LAUNCHER in the manifest. When there is none
        // it is null, and start then fails on getComponent.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return start(intent);
    }

    /** Builds, creates and resumes the activity an intent names (Robolectric only records startActivity). */
    public static Activity start(Intent intent) throws ClassNotFoundException {
        // Only explicit intents work here, because the class name is read from the component.
        // asSubclass throws if the class is not an Activity, and setup() takes it through create,
        // start, resume and visible.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Idles the main looper (HTTP answers and timers end there) until the condition holds; fails after 10 s. */
    public static void await(String what, BooleanSupplier condition) throws InterruptedException {
        // This is a wall-clock deadline. A condition that already holds skips the loop, so only
        // the final idle runs, which is how Launch uses it with () -> true.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).idle();
            // The sleep gives background threads time to post their answers to the main looper
            // before the next idle.
            Thread.sleep(20);
        }
        // One more idle runs anything posted just as the deadline passed, and then the condition
        // is asserted with the given description.
        shadowOf(getMainLooper()).idle();
        assertTrue("waited 10 s for " + what, condition.getAsBoolean());
    }

    /** Idles the main looper for 300 ms, for the requests an answer starts in turn (or a request that must not go out). */
    public static void settle() throws InterruptedException {
        // There is no condition here, so the call always takes about 300 ms. That lets a test
        // check that nothing new happened during that time.
        long end = System.currentTimeMillis() + 300;
        while (System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(getMainLooper()).idle();
    }

    /** The showing dialog of this type, null if none. */
    public static <T extends Dialog> T showing(Class<T> type) {
        // The shown-dialog list also keeps dialogs that have been dismissed, so isShowing filters
        // them out. The first match in list order wins.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(dialog) && dialog.isShowing()) {
                return type.cast(dialog);
            }
        }
        return null;
    }

    /** Waits for a dialog of this type to show. */
    public static <T extends Dialog> T awaitDialog(Class<T> type) throws InterruptedException {
        await(type.getSimpleName(), () -> showing(type) != null);
        // The dialog is looked up again after the wait, because await returns nothing.
        return showing(type);
    }

    /** Fills the login form (opening it from the launcher if needed), sends it and waits for the screen it opens. */
    public static Intent logIn(Activity launcher, String mobile, String pwd) throws InterruptedException {
        submitLogin(launcher, mobile, pwd);
        // The peek leaves the intent recorded, and getNextStartedActivity then consumes it, so a
        // later call sees the following start.
        await("the screen after login", () -> shadowOf(launcher).peekNextStartedActivity() != null);
        return shadowOf(launcher).getNextStartedActivity();
    }

    /** Logs in through the launcher (password 123456) and starts the home page the login opens. */
    public static Activity home(String mobile) throws Exception {
        // Only the intent from the login is started, and the launcher activity is left as it is.
        return start(logIn(launch(), mobile, "123456"));
    }

    /** Taps the home menu item with this title and returns the screen it asked for. */
    public static Intent menu(Activity home, String title) {
        // Every adapter item is cast to MenuItem2, and titles are compared exactly.
        GridView menu = (GridView) home.findViewById(R.id.gv_menu);
        for (int i = 0; i < menu.getCount(); i++) {
            if (title.equals(((MenuItem2) menu.getItemAtPosition(i)).getTitle())) {
                // The click passes no view, and position and id are both i.
                menu.performItemClick(null, i, i);
                // This consumes the recorded start, and it is null if the click opened nothing.
                return shadowOf(home).getNextStartedActivity();
            }
        }
        throw new AssertionError(title + " not in the menu");
    }

    /**
     * The login button is tapped only when no LoginDialog is showing yet, so a second call after a
     * rejected login fills the dialog that is still open.
     */
    public static void submitLogin(Activity launcher, String mobile, String pwd) throws InterruptedException {
        if (showing(LoginDialog.class) == null) {
            launcher.findViewById(R.id.fbtn_login).performClick();
        }
        LoginDialog dialog = awaitDialog(LoginDialog.class);
        type(dialog, R.id.et_login_name, mobile);
        type(dialog, R.id.et_login_pwd, pwd);
        click(dialog, R.id.btn_login);
    }

    public static void type(Dialog dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }

    public static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
    }

    /** Starts the screen the caller asked for last (for a result or not), which must be of this type. */
    public static <T extends Activity> T next(Activity caller, Class<T> type) {
        // A start-for-result is preferred when one is recorded. Peeking leaves it in place, so
        // answer(caller, picker) can still consume it afterwards.
        ShadowActivity.IntentForResult forResult = shadowOf(caller).peekNextStartedActivityForResult();
        Intent intent = forResult != null ? forResult.intent : shadowOf(caller).peekNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Hands the finished screen's result back to the caller, as the system does. */
    public static void answer(Activity caller, Activity picker) {
        // This consumes the caller's next start-for-result and answers it with the picker's
        // setResult values.
        answer(caller, shadowOf(caller).getNextStartedActivityForResult().intent, picker);
    }

    /** Hands the finished screen's result back to the caller, for the request that started it. */
    public static void answer(Activity caller, Intent request, Activity picker) {
        // receiveResult matches the request intent to its request code and calls the caller's
        // onActivityResult with the picker's code and data.
        shadowOf(caller).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** Runs the next service the app started, which must be of this type (Robolectric only records startService). */
    public static <T extends Service> T runService(Class<T> type) {
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertNotNull("no service started", start);
        assertEquals(type.getName(), start.getComponent().getClassName());
        // startCommand(flags 0, startId 1) runs onStartCommand synchronously, so the service's
        // work starts before this returns.
        return Robolectric.buildService(type, start).create().startCommand(0, 1).get();
    }

    /** Writes an 8x8 PNG into the file; returns its path. */
    public static String png(File file) throws IOException {
        // Each call writes the same fixed bytes, replacing whatever the file held.
        Files.write(file.toPath(), Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAEUlEQVR42mPwmvAIK2IYWhIAOU1vAbrq2bEAAAAASUVORK5CYII="));
        return file.getAbsolutePath();
    }

    /**
     * Fills the account screen (bank, card, payee, ID number), picks two ID card photos from the gallery,
     * uploads them through OSS and sends the form.
     */
    public static void submitAccount(Activity account) throws Exception {
        // The form widgets wrap an EditText, so text is set on that inner field.
        accountField(account, R.id.ftvhev_bank_name).getEditText().setText("招商银行");
        accountField(account, R.id.ftvhev_bank_account).getEditText().setText("6225880112345678");
        accountField(account, R.id.ftvhev_payee_name).getEditText().setText("陈思远");
        ((EditText) account.findViewById(R.id.tv_id_card_num)).setText("11010519491231002X");
        account.findViewById(R.id.fllrv_id_card).performClick();
        // Tapping the ID card area opens UploadPhotoDialog, and its open-photo entry records a
        // start-for-result on the account screen.
        awaitDialog(UploadPhotoDialog.class).findViewById(R.id.tv_open_photo).performClick();
        // The gallery pick is answered with RESULT_OK and an "all_path" array of two new temp
        // PNGs, front then back.
        shadowOf(account).receiveResult(shadowOf(account).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("all_path", new String[]{png(File.createTempFile("front", ".png")),
                        png(File.createTempFile("back", ".png"))}));
        // The upload service is started later, after the answer the wait names reaches the main
        // looper, so the code waits for that start before running it.
        await("the upload URLs", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
        runService(UpLoadService.class);
        // UploadManager is a process-wide singleton, and the code waits for two successes, one per
        // picked photo.
        await("both uploads", () -> UploadManager.getInstance().getSucceeded().size() == 2);
        // Confirm is tapped only after both uploads have succeeded.
        account.findViewById(R.id.btn_sure).performClick();
    }

    private static FormTextViewHEditView accountField(Activity account, int id) {
        return (FormTextViewHEditView) account.findViewById(id);
    }

    /** The object with this id in the list, null if none. */
    public static JSONObject byId(JSONArray list, int id) {
        // This is a linear scan where the first match wins. getIntValue gives 0 for an object
        // without "id", so an id of 0 also matches such objects.
        for (int i = 0; i < list.size(); i++) {
            if (list.getJSONObject(i).getIntValue("id") == id) {
                return list.getJSONObject(i);
            }
        }
        return null;
    }

    /** The visible text views under root (it and all their parents up to it VISIBLE), depth first. */
    public static List<TextView> textViews(View root) {
        List<TextView> found = new ArrayList<>();
        collect(root, found);
        return found;
    }

    private static void collect(View view, List<TextView> found) {
        // A hidden or gone view cuts off its whole subtree. Only each view's own flag is checked,
        // not whether it is shown on screen.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            // Subclasses such as EditText and Button count as text views too, and the parent is
            // listed before its children.
            found.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), found);
            }
        }
    }

    /** The texts of the visible text views under root, empty ones too, in order; none if root is null. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        // A null root yields an empty list, because textViews itself needs a non-null view.
        for (TextView view : root != null ? textViews(root) : new ArrayList<TextView>()) {
            texts.add(view.getText().toString());
        }
        return texts;
    }

    /** The visible texts under root, one per line. */
    public static String visibleText(View root) {
        StringBuilder out = new StringBuilder();
        for (TextView view : textViews(root)) {
            // Unlike texts(), empty views are skipped. Each text ends with a newline, so nothing
            // found gives an empty string.
            if (view.getText().length() > 0) {
                out.append(view.getText()).append('\n');
            }
        }
        return out.toString();
    }

    public static String visibleText(Activity activity) {
        // The decor view covers the activity's own window only, so text inside dialogs, which have
        // their own windows, is not included.
        return visibleText(activity.getWindow().getDecorView());
    }

    /** The texts (or hints) of the visible text views under root, one per line, with the view class. */
    public static String screenText(View root) {
        StringBuilder out = new StringBuilder();
        for (TextView text : textViews(root)) {
            // Text wins over hint, and a hint is shown in parentheses, so an empty field with a
            // hint prints like "  [EditText] (hint)". A view with neither is left out.
            String shown = text.getText().length() > 0 ? text.getText().toString()
                    : text.getHint() != null ? "(" + text.getHint() + ")" : "";
            if (!shown.isEmpty()) {
                out.append("  [").append(text.getClass().getSimpleName()).append("] ").append(shown).append('\n');
            }
        }
        return out.toString();
    }
}
