/*
 * Drives one photo through its detail screen. The test opens group 302, waits for its grid and
 * taps the first photo, which is item 208, to reach the detail screen. It then cancels a device
 * pick, saves a new description, makes the photo the cover, deletes it and edits the photo shown
 * in its place. Each step is checked on screen and in the rule's "works" items. The group screen
 * is paused while the detail is open and resumed at the end, so that its reload can be checked.
 */
package com.zenrevex.ipai.photos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.rey.material.widget.EditText;
import com.zenrevex.ipai.AppDriver;
import com.zenrevex.ipai.R;
import com.zenrevex.ipai.backend.BackendRule;
import com.zenrevex.ipai.photos.activity.PhotoDetailActivity;
import com.zenrevex.ipai.photos.activity.PhotoGroupActivity;
import com.zenrevex.ipai.photos.adapter.PhotoPagerAdapter;
import com.zenrevex.ipai.setting.dialog.ConfirmDialog;
import com.zenrevex.ipai.team.activity.SelectDeviceActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** One photo of a group: its description edited, set as the group's cover, deleted. */
@RunWith(RobolectricTestRunner.class)
public class PhotoDetailTest {

    /**
     * As a JUnit rule on an instance field, a new BackendRule is built for each test instance.
     * Works.works reads the "works" section of its state.
     */
    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void aPhotoIsDescribedCoveredAndDeleted() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoGroupActivity.class).putExtra("group_id", "302");
        ActivityController<PhotoGroupActivity> groupScreen = Robolectric.buildActivity(PhotoGroupActivity.class, intent).setup();
        PhotoGroupActivity group = groupScreen.get();
        GridView grid = ((PullToRefreshGridView) group.findViewById(R.id.pull_gridview)).getRefreshableView();
        // Works.tap looks up the child view at the tapped position, so tapping before the three
        // children exist would hand performItemClick no view.
        AppDriver.await("the group's photos", () -> grid.getChildCount() == 3);
        Works.tap(grid, 0);
        // The group is paused here so that the resume at the end takes it through a return from
        // the detail screen.
        groupScreen.pause();
        PhotoDetailActivity detail = AppDriver.next(group, PhotoDetailActivity.class);
        View buttons = detail.findViewById(R.id.ll_bottom_btn);
        // This is the date label of item 208, the photo at grid position 0.
        assertEquals("2024-11-21", ((TextView) detail.findViewById(R.id.tv_photo_date)).getText().toString());
        // a tap on the photo brings up the toolbar and the fields
        detail.onTap(true);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.rl_toolbar).getVisibility());

        // a device picked and then cancelled stays off the photo
        TextView device = (TextView) detail.findViewById(R.id.tv_photo_device);
        device.performClick();
        SelectDeviceActivity devices = AppDriver.next(detail, SelectDeviceActivity.class);
        ListView deviceList = (ListView) devices.findViewById(R.id.lv_adept);
        AppDriver.await("the devices", () -> deviceList.getChildCount() == 3);
        Works.tap(deviceList, 1);
        // AppDriver.answer carries the device screen's result back to the detail screen, and only
        // after that does the device field show the picked name.
        AppDriver.answer(detail, devices);
        assertEquals("尼康 D850", device.getText().toString());
        // Cancel empties the picked device. The check further down that "camera" is still "" after
        // saving shows the pick never reached the server.
        detail.findViewById(R.id.btn_cancel).performClick();
        assertEquals("", device.getText().toString());

        EditText description = (EditText) detail.findViewById(R.id.et_photo_description);
        assertEquals("天桥车流", description.getText().toString());
        // The bottom buttons stay hidden until the description text changes, and they hide again
        // once it is saved.
        assertEquals(View.GONE, buttons.getVisibility());
        description.setText("天桥车流，长曝光");
        assertEquals(View.VISIBLE, buttons.getVisibility());
        detail.findViewById(R.id.btn_sure).performClick();
        // Saving happens asynchronously, so the latest toast text is polled rather than read once.
        AppDriver.await("the description to be saved", () -> "修改作品信息成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, buttons.getVisibility());
        // The items array is fetched once here. The cover and deletion checks below read this same
        // array, so they rely on the rule's state changing it in place.
        JSONArray items = Works.works(backend, "items");
        assertEquals("天桥车流，长曝光", AppDriver.byId(items, 208).getString("description"));
        assertEquals("", AppDriver.byId(items, 208).getString("camera"));

        detail.findViewById(R.id.ib_toolbar_cover).performClick();
        AppDriver.await("the cover", () -> "成功设置为封面".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_cover).getVisibility());
        // The cover moves: 208 gains isCover and 202, presumably the previous cover, loses it.
        assertTrue(AppDriver.byId(items, 208).getBooleanValue("isCover"));
        assertFalse(AppDriver.byId(items, 202).getBooleanValue("isCover"));

        detail.findViewById(R.id.ib_toolbar_right0).performClick();
        AppDriver.awaitDialog(ConfirmDialog.class).findViewById(R.id.btn_sure).performClick();
        AppDriver.await("the deletion", () -> "删除作品成功".equals(ShadowToast.getTextOfLatestToast()));
        ViewPager pager = (ViewPager) detail.findViewById(R.id.cvp_photo);
        // The pager falls from three pages to two because the deleted photo's page is removed.
        assertEquals(2, pager.getAdapter().getCount());
        assertNull(AppDriver.byId(items, 208));
        // the fields now describe the photo shown in its place, and an edit goes to that photo
        int shown = ((PhotoPagerAdapter) pager.getAdapter()).getItems().get(pager.getCurrentItem()).getId();
        assertEquals(AppDriver.byId(items, shown).getString("description"), description.getText().toString());
        description.setText("霓虹");
        detail.findViewById(R.id.btn_sure).performClick();
        // No toast is awaited here; the wait ends only when the server-side description of the
        // shown photo has changed.
        AppDriver.await("the description to be saved", () -> "霓虹".equals(AppDriver.byId(items, shown).getString("description")));

        // back on the group, its photos load again
        groupScreen.resume();
        // The adapter count is used rather than the child count, so the check does not depend on
        // the grid's layout.
        AppDriver.await("the group without the photo", () -> grid.getAdapter().getCount() == 2);
    }
}
