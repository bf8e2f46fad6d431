/*
 * Covers organizing groups, driven against the rule's "works" groups and items, where group 302
 * starts with three photos. One test moves a long-pressed photo into a new group, then moves it on
 * to group 301. Another renames, bulk-edits and deletes group 301 through its row menu. The last
 * checks that cancelling a choice clears it, so that a later delete removes only 208. Popup menus
 * are tapped through Works.menu, and server-side ids are compared after sorting wherever a move
 * appends to the items array.
 */
package com.zenrevex.ipai.photos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.braledex.base.common.utils.Dictitem;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.zenrevex.ipai.AppDriver;
import com.zenrevex.ipai.R;
import com.zenrevex.ipai.backend.BackendRule;
import com.zenrevex.ipai.photos.activity.PhotoActivity;
import com.zenrevex.ipai.photos.activity.PhotoGroupActivity;
import com.zenrevex.ipai.photos.activity.PhotoGroupEditActivity;
import com.zenrevex.ipai.photos.activity.SelectAddressActivity;
import com.zenrevex.ipai.photos.view.CreatePhotoGroupDialog;
import com.zenrevex.ipai.photos.view.MoveToGroupDialog;
import com.zenrevex.ipai.photos.view.RenamePhotoGroupDialog;
import com.zenrevex.ipai.setting.dialog.ConfirmDialog;
import com.zenrevex.ipai.team.activity.SelectDeviceActivity;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Organizing groups: create one for chosen photos, move photos between groups, rename, edit and delete a group. */
@RunWith(RobolectricTestRunner.class)
public class PhotoGroupsTest {

    /**
     * A new rule instance is built for each test, so each test starts from the state the rule sets
     * up rather than from the changes made by an earlier test.
     */
    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void chosenPhotosGoToANewGroupAndOnToAnother() throws Exception {
        // Group 302's screen is opened through the open helper below, which passes its id as the
        // "group_id" extra.
        PhotoGroupActivity nightCity = open("302");
        GridView grid = grid(nightCity);
        AppDriver.await("the group's photos", () -> grid.getChildCount() == 3);
        // a long press chooses the newest photo (天桥车流, 208); the menu moves it
        nightCity.onItemLongClick(grid, grid.getChildAt(0), 0, 0);
        nightCity.findViewById(R.id.ib_toolbar_right).performClick();
        // The toolbar button opens a popup menu, and entry 0 there opens the move dialog.
        Works.menu(0);
        MoveToGroupDialog move = AppDriver.awaitDialog(MoveToGroupDialog.class);
        move.findViewById(R.id.tv_create_group_name).performClick();
        CreatePhotoGroupDialog create = AppDriver.awaitDialog(CreatePhotoGroupDialog.class);
        // The move dialog closes only after the create dialog is up, so the test waits for it to
        // stop showing.
        AppDriver.await("the move dialog to slide out", () -> !move.isShowing());

        // no name: refused on the spot, nothing sent
        create.findViewById(R.id.btn_sure).performClick();
        // The empty name is refused with a toast set synchronously, so no await is needed.
        assertEquals("请输入作品集名称", ShadowToast.getTextOfLatestToast());
        // Groups still counting two shows that no create request went out.
        assertEquals(2, Works.works(backend, "groups").size());

        ((EditText) create.findViewById(R.id.et_photo_group_name)).setText("星空");
        create.findViewById(R.id.btn_sure).performClick();
        AppDriver.await("the move", () -> "作品移动成功".equals(ShadowToast.getTextOfLatestToast()));
        // The new group is appended to the groups array, after the two it started with.
        JSONObject stars = Works.works(backend, "groups").getJSONObject(2);
        assertEquals("星空", stars.getString("name"));
        // stars.get("id") is passed as the raw value because itemsOf matches with equals against
        // "productId". For example, the boxed Integer 302 in the next line matches productId 302
        // only if that value is stored as an Integer.
        assertEquals(Collections.singletonList(208), Works.itemsOf(backend, stars.get("id")));
        assertEquals(Arrays.asList(202, 207), Works.itemsOf(backend, 302));

        // the new group opens with its photo; from there it moves on to 海边婚纱
        PhotoGroupActivity starsScreen = AppDriver.next(nightCity, PhotoGroupActivity.class);
        GridView starsGrid = grid(starsScreen);
        AppDriver.await("the new group's photo", () -> starsGrid.getChildCount() == 1);
        assertEquals("星空", ((TextView) starsScreen.findViewById(R.id.tv_photo_group_name)).getText().toString());
        starsScreen.onItemLongClick(starsGrid, starsGrid.getChildAt(0), 0, 0);
        starsScreen.findViewById(R.id.ib_toolbar_right).performClick();
        Works.menu(0);
        MoveToGroupDialog moveOn = AppDriver.awaitDialog(MoveToGroupDialog.class);
        ListView names = (ListView) moveOn.findViewById(R.id.slv_group_name);
        AppDriver.await("the group names", () -> names.getChildCount() == 3);
        // indexOfChild gives a child index, and Works.tap adds nothing back when the first visible
        // position is 0. For example, with the 海边婚纱 row at child 2, position 2 is tapped.
        Works.tap(names, names.indexOfChild(Works.row(names, R.id.tv_photo_group_name, "海边婚纱")));
        // The toast alone is not enough to wait on; the grid must also have dropped the moved
        // photo.
        AppDriver.await("the photo to leave", () -> "成功移动作品".equals(ShadowToast.getTextOfLatestToast())
                && starsGrid.getAdapter().getCount() == 0);
        // The moved photo is appended after 201 and 206, and sorting keeps the comparison free of
        // array order.
        assertEquals(Arrays.asList(201, 206, 208), sorted(Works.itemsOf(backend, 301)));
    }

    @Test
    public void aGroupIsRenamedEditedAndDeleted() throws Exception {
        PhotoActivity photos = Robolectric.buildActivity(PhotoActivity.class).setup().get();
        ListView groups = Works.list(photos);
        // Only rows carrying a tv_group view are counted, so exactly two group rows must be shown.
        AppDriver.await("the groups", () -> Works.column(groups, R.id.tv_group).size() == 2);

        menu(groups, "海边婚纱", 0);
        RenamePhotoGroupDialog rename = AppDriver.awaitDialog(RenamePhotoGroupDialog.class);
        EditText name = (EditText) rename.findViewById(R.id.et_photo_group_name);
        assertEquals("海边婚纱", name.getText().toString());
        // Confirming the unchanged name is refused at once with a toast, before anything is sent.
        rename.findViewById(R.id.btn_sure).performClick();
        assertEquals("请修改作品集名称", ShadowToast.getTextOfLatestToast());
        name.setText("海边婚纱·夏");
        rename.findViewById(R.id.btn_sure).performClick();
        // The renamed row is then found by its new name for the edit and delete menus.
        AppDriver.await("the new name", () -> Works.column(groups, R.id.tv_group).contains("海边婚纱·夏"));

        // edit: device and address for all photos of the group, picked on their screens
        menu(groups, "海边婚纱·夏", 1);
        PhotoGroupEditActivity edit = AppDriver.next(photos, PhotoGroupEditActivity.class);
        edit.findViewById(R.id.fllrv_add_device).performClick();
        SelectDeviceActivity devices = AppDriver.next(edit, SelectDeviceActivity.class);
        ListView deviceList = (ListView) devices.findViewById(R.id.lv_adept);
        AppDriver.await("the devices", () -> deviceList.getChildCount() == 3);
        // Position 1 is the second device row, and position 1 in the address list below is the
        // second address row.
        Works.tap(deviceList, 1);
        AppDriver.answer(edit, devices);
        edit.findViewById(R.id.fllrv_add_address).performClick();
        SelectAddressActivity addresses = AppDriver.next(edit, SelectAddressActivity.class);
        ListView addressList = (ListView) addresses.findViewById(R.id.lv_job);
        AppDriver.await("the addresses", () -> addressList.getChildCount() == 3);
        Works.tap(addressList, 1);
        AppDriver.answer(edit, addresses);
        assertEquals("尼康 D850", ((TextView) edit.findViewById(R.id.tv_device)).getText().toString());
        assertEquals("广州", ((TextView) edit.findViewById(R.id.tv_address)).getText().toString());
        edit.findViewById(R.id.btn_sure).performClick();
        // The edit screen finishing is the signal that its save has completed.
        AppDriver.await("the edit to be saved", edit::isFinishing);
        // Both photos of group 301 must carry the picked camera and location, since the edit
        // applies to every photo in the group.
        for (int id : new int[] {201, 206}) {
            JSONObject item = AppDriver.byId(Works.works(backend, "items"), id);
            assertEquals("尼康 D850", item.getString("camera"));
            assertEquals("广州", item.getString("location"));
        }

        menu(groups, "海边婚纱·夏", 2);
        // Deleting goes through a confirm dialog, whose sure button is tapped here.
        AppDriver.awaitDialog(ConfirmDialog.class).findViewById(R.id.btn_sure).performClick();
        AppDriver.await("the group to go", () -> Works.column(groups, R.id.tv_group).equals(Collections.singletonList("城市夜景")));
        assertNull(AppDriver.byId(Works.works(backend, "groups"), 301));
        // Deleting the group also removes its items, not only the group record.
        assertTrue(Works.itemsOf(backend, 301).isEmpty());
    }

    @Test
    public void onlyThePhotosChosenSinceTheLastCancelAreDeleted() throws Exception {
        PhotoActivity photos = Robolectric.buildActivity(PhotoActivity.class).setup().get();
        ListView dates = Works.list(photos);
        // Selecting the dictionary item with code "2" switches the list to date rows, each holding
        // a grid of photos.
        photos.onDictSelected(new Dictitem("2", "照片"));
        AppDriver.await("the dates", () -> Works.column(dates, R.id.tv_photo_time).size() == 3);
        // a photo of 2024-10-03 is chosen, then the choosing is cancelled
        GridView older = (GridView) Works.row(dates, R.id.tv_photo_time, "2024-10-03").findViewById(R.id.comm_gridview);
        // On this screen the long-click listener is taken from each row's grid, unlike the group
        // screen, which handles the long click itself.
        older.getOnItemLongClickListener().onItemLongClick(older, older.getChildAt(0), 0, 0);
        photos.findViewById(R.id.ib_bottom).performClick();
        // 天桥车流 (208) is chosen and deleted: only it goes
        GridView newest = (GridView) Works.row(dates, R.id.tv_photo_time, "2024-11-21").findViewById(R.id.comm_gridview);
        newest.getOnItemLongClickListener().onItemLongClick(newest, newest.getChildAt(0), 0, 0);
        // This delete goes ahead with no confirm dialog; the only wait is for the toast.
        photos.findViewById(R.id.ib_toolbar_right0).performClick();
        AppDriver.await("the deletion", () -> "删除作品成功".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(AppDriver.byId(Works.works(backend, "items"), 208));
        // Group 301 keeping 201 and 206 is how the test checks that nothing besides 208 was
        // deleted.
        assertEquals(Arrays.asList(201, 206), sorted(Works.itemsOf(backend, 301)));
    }

    private static PhotoGroupActivity open(String groupId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoGroupActivity.class).putExtra("group_id", groupId);
        // setup() takes the activity through its create, start and resume steps before it is
        // returned.
        return Robolectric.buildActivity(PhotoGroupActivity.class, intent).setup().get();
    }

    private static GridView grid(PhotoGroupActivity screen) {
        // The grid is the refreshable view inside the pull-to-refresh wrapper, and both its child
        // and adapter counts are read from it.
        return ((PullToRefreshGridView) screen.findViewById(R.id.pull_gridview)).getRefreshableView();
    }

    /** Opens the menu of the group's row and taps the entry (0 rename, 1 edit, 2 delete). */
    private static void menu(AdapterView<?> groups, String group, int entry) throws InterruptedException {
        // The row is found by its visible name, so an unknown name fails with the list of names
        // shown.
        Works.row(groups, R.id.tv_group, group).findViewById(R.id.ib_group_menu).performClick();
        Works.menu(entry);
    }

    private static java.util.List<Integer> sorted(java.util.List<Integer> ids) {
        // The list is sorted in place. That is harmless here because itemsOf builds a new list on
        // each call.
        Collections.sort(ids);
        return ids;
    }
}
