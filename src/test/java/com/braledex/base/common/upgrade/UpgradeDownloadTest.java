/*
 * Walks the upgrade path end to end. The positive button of UpgradeDialog queues DownLoadService,
 * the test runs that service, it fetches the APK served through BackendRule, and the outcome
 * reaches the UpgradeListener. The test then checks the saved file byte for byte, that the dialog
 * closed, that one notification announces completion, and that tapping it opens the file with the
 * APK MIME type.
 */
package com.braledex.base.common.upgrade;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.braledex.base.BaseApplication;
import com.braledex.base.common.AppConfig;
import com.braledex.base.common.base.BaseActivity;
import com.braledex.base.common.download.DownLoadService;
import com.braledex.base.common.utils.AppDirs;
import com.zenrevex.ipai.AppDriver;
import com.zenrevex.ipai.backend.BackendRule;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class UpgradeDownloadTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    /**
     * Only the completion callback records anything; success is a boxed Boolean, so null means the
     * download has not finished, which is what the await polls.
     */
    static class Done implements UpgradeListener {
        Boolean success;
        String path;

        @Override public void onUpgradeAction(boolean forced, boolean downloading) { }

        @Override public void onUpgradeDone(boolean success, String path) {
            this.success = success;
            this.path = path;
        }
    }

    @Test
    public void downloadLandsWithProgressNotificationAndOpensInTheViewer() throws Exception {
        // (byte) i keeps the low 8 bits, so the 307200 bytes repeat 0 to 255 and any truncation or
        // shift breaks the byte comparison.
        byte[] apk = new byte[300 * 1024];
        for (int i = 0; i < apk.length; i++) {
            apk[i] = (byte) i;
        }
        // Served at the same path the download URL ends with.
        backend.state().files().put("/app/ipai-2.0.apk", apk);
        Application app = RuntimeEnvironment.getApplication();
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();

        UpgradeHelper.UpgradeInfo info = new UpgradeHelper.UpgradeInfo();
        info.setVersionname("2.0");
        info.setUpgradeforce("false");
        // Built from AppConfig.requestUrl so the download goes to the same backend as other
        // requests.
        info.setDownloadurl(AppConfig.requestUrl + "/app/ipai-2.0.apk");
        UpgradeDialog dialog = new UpgradeDialog(host, info);
        Done done = new Done();
        dialog.setListener(done);
        dialog.show();
        // The dialog field holds the alert that show() displayed; its positive button starts the
        // download.
        dialog.dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Robolectric only records started services, so the queued intent's action is checked here
        // and AppDriver.runService then runs it.
        assertEquals("start", shadowOf(app).peekNextStartedService().getAction());
        AppDriver.runService(DownLoadService.class);
        AppDriver.await("the download", () -> done.success != null);

        assertEquals(Boolean.TRUE, done.success);
        // Here the file keeps the URL's last segment as its name, under AppDirs.DOWNLOAD_DIR.
        assertEquals(AppDirs.DOWNLOAD_DIR + "/ipai-2.0.apk", done.path);
        assertArrayEquals(apk, Files.readAllBytes(new File(done.path).toPath()));
        assertFalse(dialog.dialog.isShowing());

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> notes = shadowOf(manager).getAllNotifications();
        // Only one notification remains after the download, and its ticker ends with the
        // completion text.
        assertEquals(1, notes.size());
        Notification note = notes.get(0);
        assertTrue(note.tickerText.toString().endsWith("下载完成"));

        // Sending the content intent and idling acts like a tap; the activity started must view
        // the downloaded file as an APK.
        note.contentIntent.send();
        shadowOf(getMainLooper()).idle();
        Intent viewer = shadowOf(app).getNextStartedActivity();
        assertNotNull(viewer);
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals(Uri.fromFile(new File(done.path)), viewer.getData());
        assertEquals("application/vnd.android.package-archive", viewer.getType());
    }
}
