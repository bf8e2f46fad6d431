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
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoGroupActivity.class).putExtra("group_id", "302");
        PhotoGroupActivity group = Robolectric.buildActivity(PhotoGroupActivity.class, intent).setup().get();
        group.findViewById(R.id.ib_toolbar_right).performClick();
        PhotoAddActivity add = AppDriver.next(group, PhotoAddActivity.class);
        TextView chosen = (TextView) add.findViewById(R.id.tv_photo_group_name);
        AppDriver.await("the group to upload to", () -> "城市夜景".equals(chosen.getText().toString()));

        // the add cell opens the gallery, which hands back the picked files
        GridView grid = (GridView) add.findViewById(R.id.comm_gridview);
        AppDriver.await("the add cell", () -> grid.getChildCount() == 1);
        Works.tap(grid, 0);
        Intent pick = shadowOf(add).getNextStartedActivityForResult().intent;
        assertEquals("com.braledex.base.common.photo.activity.CustomGalleryActivity", pick.getComponent().getClassName());
        String[] paths = {AppDriver.png(gallery.newFile("a.png")), AppDriver.png(gallery.newFile("b.png"))};
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("all_path", paths));
        TextView button = (TextView) add.findViewById(R.id.btn_confirm);
        assertEquals("确定", button.getText().toString());

        // on Wi-Fi the upload starts at once (off it, the app asks first)
        ConnectivityManager network = (ConnectivityManager) add.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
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
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoGroupActivity.class).putExtra("group_id", "302");
        PhotoGroupActivity group = Robolectric.buildActivity(PhotoGroupActivity.class, intent).setup().get();
        group.findViewById(R.id.ib_toolbar_right).performClick();
        PhotoAddActivity add = AppDriver.next(group, PhotoAddActivity.class);
        GridView grid = (GridView) add.findViewById(R.id.comm_gridview);
        AppDriver.await("the add cell", () -> grid.getChildCount() == 1);
        Works.tap(grid, 0);
        Intent pick = shadowOf(add).getNextStartedActivityForResult().intent;
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("all_path", new String[] {AppDriver.png(gallery.newFile("a.png"))}));
        ConnectivityManager network = (ConnectivityManager) add.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));

        // the server refuses to hand out upload URLs once the session is gone
        backend.state().session().remove("userId");
        add.findViewById(R.id.btn_confirm).performClick();
        AppDriver.await("the failure screen", () -> "上传失败".equals(((TextView) add.findViewById(R.id.tv_upload_statu)).getText().toString()));
    }
}
