/*
 * Browses the works screens against photo data from the backend rule. On the works home, a
 * horizontal strip pages in photos and deletes the photos picked in it. The groups list gives each
 * row its own paged strip, and a group or a photo opens its detail. Another member's works are
 * listed by date and open in a read-only detail. Activities are built directly or followed through
 * the intents the screens start, using AppDriver.next, and checks read adapter counts, column
 * texts from Works and the backend's items. deleteChosen runs the trash, confirm and wait sequence
 * that the strip tests share.
 */
package com.zenrevex.ipai.photos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import com.braledex.base.common.utils.Dictitem;
import com.zenrevex.ipai.AppDriver;
import com.zenrevex.ipai.R;
import com.zenrevex.ipai.backend.BackendRule;
import com.zenrevex.ipai.main.activity.PhotoDetailOtherActivity;
import com.zenrevex.ipai.main.activity.PhotoOtherActivity;
import com.zenrevex.ipai.meta.response.ProductNewMsgResp;
import com.zenrevex.ipai.photos.activity.PhotoActivity;
import com.zenrevex.ipai.photos.activity.PhotoDetailActivity;
import com.zenrevex.ipai.photos.activity.PhotoGroupActivity;
import com.zenrevex.ipai.photos.activity.PhotoMainActivity;
import com.zenrevex.ipai.photos.adapter.GalleryAdapter;
import com.zenrevex.ipai.photos.view.MyRecyclerView;
import com.zenrevex.ipai.setting.dialog.ConfirmDialog;

import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Browsing works: the gallery strip of the works home, the groups, the photos by date, and another member's works. */
@RunWith(RobolectricTestRunner.class)
public class BrowseWorksTest {

    /**
     * The backend holding the works and photos; the tests add photos to it and read deletions
     * back.
     */
    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void myWorksShowInTheStripInGroupsAndByDate() throws Exception {
        // the home menu's 作品 opens the works home (roles PG and SD; user 101 is a photographer)
        PhotoMainActivity home = Robolectric.buildActivity(PhotoMainActivity.class).setup().get();
        MyRecyclerView strip = (MyRecyclerView) home.findViewById(R.id.id_recyclerview_horizontal);
        // The first page of the strip holds the five seeded works.
        AppDriver.await("the strip", () -> strip.getAdapter().getItemCount() == 5);
        // newest first: 天桥车流, 霓虹街口, 城市夜景 ...
        strip.getChildAt(2).performClick();
        assertEquals("城市夜景", ((TextView) home.findViewById(R.id.tv_photo_name)).getText().toString());

        // The bottom button opens the groups list as PhotoActivity.
        home.findViewById(R.id.ib_bottom).performClick();
        PhotoActivity photos = AppDriver.next(home, PhotoActivity.class);
        ListView groups = Works.list(photos);
        AppDriver.await("the groups", () -> Works.column(groups, R.id.tv_group).size() == 2);
        assertEquals(Arrays.asList("城市夜景", "海边婚纱"), Works.column(groups, R.id.tv_group));
        assertEquals(Arrays.asList("2024-11-20", "2024-10-03"), Works.column(groups, R.id.tv_photo_time));
        // Each group row carries its own horizontal strip; the first group shows its three photos
        // there.
        AdapterView<?> firstStrip = (AdapterView<?>) Works.row(groups, R.id.tv_group, "城市夜景").findViewById(R.id.hlv_photo);
        assertEquals(3, firstStrip.getAdapter().getCount());

        // Tapping a group's name opens that group with its photos, name and time.
        Works.row(groups, R.id.tv_group, "城市夜景").findViewById(R.id.tv_group).performClick();
        PhotoGroupActivity group = AppDriver.next(photos, PhotoGroupActivity.class);
        AppDriver.await("the group's photos", () -> ((com.handmark.pulltorefresh.library.PullToRefreshGridView) group
                .findViewById(R.id.pull_gridview)).getRefreshableView().getAdapter().getCount() == 3);
        assertEquals("城市夜景", ((TextView) group.findViewById(R.id.tv_photo_group_name)).getText().toString());
        assertEquals("2024-11-20", ((TextView) group.findViewById(R.id.tv_photo_group_time)).getText().toString());

        // the title's switcher hands over the photos tab, which loads its list
        photos.onDictSelected(new Dictitem("2", "照片"));
        AppDriver.await("the dates", () -> Works.column(groups, R.id.tv_photo_time).size() == 3);
        assertEquals(Arrays.asList("2024-11-21", "2024-11-20", "2024-10-03"), Works.column(groups, R.id.tv_photo_time));
    }

    @Test
    public void theWorksStripLoadsItsNextPageAtItsEnd() throws Exception {
        // Adds 20 photos, so the strip shows 20 on its first page and 25 once the next page
        // arrives.
        Works.addPhotos(backend, 302, 921, 20);
        PhotoMainActivity home = Robolectric.buildActivity(PhotoMainActivity.class).setup().get();
        MyRecyclerView strip = (MyRecyclerView) home.findViewById(R.id.id_recyclerview_horizontal);
        AppDriver.await("the first page", () -> strip.getAdapter().getItemCount() >= 20);
        AppDriver.settle();
        // Settles before the exact count, so that a second page loaded too early would show up
        // here.
        assertEquals(20, strip.getAdapter().getItemCount());
        // the photo picked before the next page stays the one the trash deletes
        int picked = photo(strip, 2);
        strip.findViewHolderForAdapterPosition(2).itemView.performClick();
        // Scrolling to the last item of the first page triggers the load of the next page.
        strip.scrollToPosition(19);
        AppDriver.await("the next page", () -> strip.getAdapter().getItemCount() == 25);
        deleteChosen(home);
        // Only the picked photo is gone from the backend, while the photo now at position 0 is
        // still there.
        assertNull(AppDriver.byId(Works.works(backend, "items"), picked));
        assertNotNull(AppDriver.byId(Works.works(backend, "items"), photo(strip, 0)));
    }

    @Test
    public void eachChoosingInTheStripDeletesOnlyItsPhotos() throws Exception {
        PhotoMainActivity home = Robolectric.buildActivity(PhotoMainActivity.class).setup().get();
        MyRecyclerView strip = (MyRecyclerView) home.findViewById(R.id.id_recyclerview_horizontal);
        AppDriver.await("the strip", () -> strip.getAdapter().getItemCount() == 5);
        // A long press picks the first photo; after the deletion the strip reloads with four.
        strip.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        deleteChosen(home);
        AppDriver.await("the strip without it", () -> strip.getAdapter().getItemCount() == 4);
        // The second pick is made after the reload; deleting it shows that the photo picked in the
        // first round was not carried over into this one.
        int second = photo(strip, 1);
        strip.findViewHolderForAdapterPosition(1).itemView.performLongClick();
        deleteChosen(home);
        assertNull(AppDriver.byId(Works.works(backend, "items"), second));
    }

    /** The id of the photo at this position of the strip. */
    private static int photo(MyRecyclerView strip, int position) {
        // Reads the id from the GalleryAdapter's items, which follow the strip's positions.
        return ((GalleryAdapter) strip.getAdapter()).getItems().get(position).getId();
    }

    /** Taps the trash, confirms, and waits for the answer (the strip then loads afresh). */
    private static void deleteChosen(PhotoMainActivity home) throws InterruptedException {
        // Resets the toasts, so the await below sees the toast from this deletion and not an
        // earlier one.
        ShadowToast.reset();
        home.findViewById(R.id.ib_toolbar_trash).performClick();
        com.lidroid.xutils.b.a.b();
        // Waits for the confirm dialog to appear and presses its confirm button.
        AppDriver.awaitDialog(ConfirmDialog.class).findViewById(R.id.btn_sure).performClick();
        AppDriver.await("the deletion", () -> ShadowToast.getTextOfLatestToast() != null);
        // Settles, so that the strip's reload after the deletion has finished before the caller
        // checks it.
        AppDriver.settle();
    }

    @Test
    public void aGroupsStripPagesOnAndKeepsThePage() throws Exception {
        // Adds four photos to each of the two groups, so that both strips have more than one page.
        Works.addPhotos(backend, 302, 901, 4);
        Works.addPhotos(backend, 301, 911, 4);
        PhotoActivity photos = Robolectric.buildActivity(PhotoActivity.class).setup().get();
        ListView groups = Works.list(photos);
        AppDriver.await("the groups", () -> Works.column(groups, R.id.tv_group).size() == 2);
        AdapterView<?> strip = (AdapterView<?>) Works.row(groups, R.id.tv_group, "城市夜景").findViewById(R.id.hlv_photo);
        AdapterView<?> otherStrip = (AdapterView<?>) Works.row(groups, R.id.tv_group, "海边婚纱").findViewById(R.id.hlv_photo);
        // The strip shows five photos, one page, before any paging.
        assertEquals(5, strip.getAdapter().getCount());
        // its first photo opens with the strip's five; the next page loads only at the last of them
        Works.tap(strip, 0);
        ViewPager pager = (ViewPager) AppDriver.next(photos, PhotoDetailActivity.class).findViewById(R.id.cvp_photo);
        AppDriver.settle();
        // The detail opens with the five photos of the strip; moving to the last of them loads the
        // next page, giving seven.
        assertEquals(5, pager.getAdapter().getCount());
        pager.setCurrentItem(4, false);
        AppDriver.await("the detail's next page", () -> pager.getAdapter().getCount() == 7);
        // both strips page on, the second before the first one's page is back
        Works.drag(strip);
        Works.drag(otherStrip);
        // The first strip ends with 7 photos and the second with 6.
        AppDriver.await("the next pages", () -> strip.getAdapter().getCount() == 7 && otherStrip.getAdapter().getCount() == 6);
        // the rows are bound again (as when they come back on screen): the loaded pages stay
        ((BaseAdapter) ((WrapperListAdapter) groups.getAdapter()).getWrappedAdapter()).notifyDataSetChanged();
        AppDriver.settle();
        assertEquals(7, ((AdapterView<?>) Works.row(groups, R.id.tv_group, "城市夜景").findViewById(R.id.hlv_photo))
                .getAdapter().getCount());
        assertEquals(6, ((AdapterView<?>) Works.row(groups, R.id.tv_group, "海边婚纱").findViewById(R.id.hlv_photo))
                .getAdapter().getCount());
    }

    @Test
    public void anotherMembersWorksOpenReadOnly() throws Exception {
        // Builds the new-works message for member 102 and opens that member's works screen with it
        // as the photo_new_msg extra.
        ProductNewMsgResp.PhotoNewMsg msg = new ProductNewMsgResp.PhotoNewMsg();
        msg.setMessage("林晓雯添加了0张作品");
        msg.setProduct_user_id(102);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoOtherActivity.class).putExtra("photo_new_msg", msg);
        PhotoOtherActivity other = Robolectric.buildActivity(PhotoOtherActivity.class, intent).setup().get();
        ListView dates = Works.list(other);
        AppDriver.await("the dates", () -> Works.column(dates, R.id.tv_photo_time).size() == 3);
        // The member's works are listed by date, newest first.
        assertEquals(Arrays.asList("2025-03-15", "2025-01-08", "2024-10-03"), Works.column(dates, R.id.tv_photo_time));

        // Takes the photo grid of one date's row; tapping its first photo opens a detail whose
        // pager holds that date's single photo.
        AdapterView<?> grid = (AdapterView<?>) Works.row(dates, R.id.tv_photo_time, "2025-01-08").findViewById(R.id.comm_gridview);
        Works.tap(grid, 0);
        PhotoDetailOtherActivity detail = AppDriver.next(other, PhotoDetailOtherActivity.class);
        assertEquals(1, ((ViewPager) detail.findViewById(R.id.vp_photos)).getAdapter().getCount());
    }
}
