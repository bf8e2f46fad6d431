package com.zenrevex.ipai.photos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.GridView;
import android.widget.TextView;

import com.zenrevex.ipai.AppDriver;
import com.zenrevex.ipai.R;
import com.zenrevex.ipai.backend.BackendRule;
import com.zenrevex.ipai.photos.activity.PhotoAddActivity;
import com.zenrevex.ipai.photos.activity.PhotoGroupActivity;
import com.zenrevex.ipai.photos.upload.FileUpInfoBean;
import com.zenrevex.ipai.photos.upload.FileUpLoad;
import com.zenrevex.ipai.photos.upload.UpLoadService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * Uploading photos picked from the gallery into a group: authorized upload URLs, the upload service and the OSS
 * client, as far as the blank bucket name lets them go.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadPhotosTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Rule
    public final TemporaryFolder gallery = new TemporaryFolder();

    @Test
    public void pickedPhotosReachTheOssClientWhichRefusesTheBlankBucket() throws Exception {
        PhotoAddActivity add = openAddScreen();
        TextView chosen = (TextView) add.findViewById(R.id.tv_photo_group_name);
        AppDriver.await("the group to upload to", () -> "城市夜景".equals(chosen.getText().toString()));

        // the add cell opens the gallery, which hands back the picked files
        Intent pick = pick(add, AppDriver.png(gallery.newFile("a.png")), AppDriver.png(gallery.newFile("b.png")));
        assertEquals("com.braledex.base.common.photo.activity.CustomGalleryActivity", pick.getComponent().getClassName());
        TextView button = (TextView) add.findViewById(R.id.btn_confirm);
        assertEquals("确定", button.getText().toString());

        // on Wi-Fi the upload starts at once (off it, the app asks first)
        onWifi(add);
        button.performClick();
        AppDriver.await("the upload service", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
        AppDriver.runService(UpLoadService.class);

        // the server hands out one upload URL per photo; the OSS client then refuses the works' bucket name, a
        // hidden string left blank, so no photo is stored and the screen offers to try again
        AppDriver.await("the failure screen", () -> "上传失败".equals(((TextView) add.findViewById(R.id.tv_upload_statu)).getText().toString()));
        assertEquals("重新上传", button.getText().toString());
        assertEquals(2, FileUpLoad.getInstance().getAllTasks().size());
        for (FileUpInfoBean task : FileUpLoad.getInstance().getAllTasks()) {
            assertTrue(task.getAuthUrl(), task.getAuthUrl().startsWith("http://upload-bucket.example/product/101/"));
        }
        assertEquals(3, Works.itemsOf(backend, 302).size());
    }

    @Test
    public void refusedAuthorizationShowsTheFailure() throws Exception {
        PhotoAddActivity add = openAddScreen();
        pick(add, AppDriver.png(gallery.newFile("a.png")));
        onWifi(add);

        // the server refuses to hand out upload URLs once the session is gone
        backend.state().session().remove("userId");
        add.findViewById(R.id.btn_confirm).performClick();
        AppDriver.await("the failure screen", () -> "上传失败".equals(((TextView) add.findViewById(R.id.tv_upload_statu)).getText().toString()));
    }

    /** Group 302's toolbar button opens the photo-add screen for it. */
    private static PhotoAddActivity openAddScreen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoGroupActivity.class).putExtra("group_id", "302");
        PhotoGroupActivity group = Robolectric.buildActivity(PhotoGroupActivity.class, intent).setup().get();
        group.findViewById(R.id.ib_toolbar_right).performClick();
        return AppDriver.next(group, PhotoAddActivity.class);
    }

    /** Taps the add cell and hands back these files from the gallery it opens; returns the gallery's intent. */
    private static Intent pick(PhotoAddActivity add, String... paths) throws InterruptedException {
        GridView grid = (GridView) add.findViewById(R.id.comm_gridview);
        AppDriver.await("the add cell", () -> grid.getChildCount() == 1);
        Works.tap(grid, 0);
        Intent pick = shadowOf(add).getNextStartedActivityForResult().intent;
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("all_path", paths));
        return pick;
    }

    private static void onWifi(Activity activity) {
        ConnectivityManager network = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }
}
