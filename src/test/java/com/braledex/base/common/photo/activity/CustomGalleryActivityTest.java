/*
 * Runs CustomGalleryActivity against a content provider registered under the media-store authority
 * and checks the selection limit and the result it returns. MediaImages answers every query with
 * the same three image rows; the activity is started with max_count 2 and fills its grid
 * asynchronously, so the test polls until all three rows show. Three taps then go one past the
 * limit, and the done button hands back the chosen paths.
 */
package com.braledex.base.common.photo.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.TextView;

import com.braledex.base.BaseApplication;
import com.braledex.base.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class CustomGalleryActivityTest {

    /** The media store: three images, ids in the order they were taken. */
    public static class MediaImages extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Only the data-path and id columns are offered, so the activity must manage with
            // these two.
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID});
            // Rows come back a, b, c and sortOrder is ignored, so the c, b, a grid order the test
            // expects comes from the activity itself.
            cursor.addRow(new Object[] {"/sdcard/DCIM/a.jpg", 1});
            cursor.addRow(new Object[] {"/sdcard/DCIM/b.jpg", 2});
            cursor.addRow(new Object[] {"/sdcard/DCIM/c.jpg", 3});
            return cursor;
        }

        /**
         * Only queries matter here; the other operations return nothing.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void chosenPathsGoBackToTheCallerWithinTheLimit() throws Exception {
        // Registering under MediaStore.AUTHORITY routes the activity's media-store queries to
        // MediaImages.
        Robolectric.setupContentProvider(MediaImages.class, MediaStore.AUTHORITY);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomGalleryActivity.class)
                .putExtra("max_count", 2);
        CustomGalleryActivity activity = Robolectric.buildActivity(CustomGalleryActivity.class, intent).setup().get();

        GridView grid = activity.findViewById(R.id.gridGallery);
        long end = System.currentTimeMillis() + 5000;
        // Loading finishes asynchronously: poll for up to five seconds, idling the main looper so
        // the adapter update runs, then sleeping briefly.
        while (grid.getAdapter().getCount() < 3 && System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(3, grid.getAdapter().getCount());

        // newest first: c, b, a
        for (int position : new int[] {0, 2, 1}) {
            // Positions 0, 2 and 1 are c, a and b: the first two fill the limit of 2 and the third
            // tap is refused with the toast.
            grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        }
        assertEquals("一次最多可以选择2张作品", ShadowToast.getTextOfLatestToast());
        TextView done = activity.findViewById(R.id.tv_toolbar_right);
        // The counter reads selected over maximum and stays at 2/2 after the refused tap.
        assertEquals("完成(2/2)", done.getText().toString());

        done.performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // Only the two accepted paths come back, under all_path.
        assertArrayEquals(new String[] {"/sdcard/DCIM/c.jpg", "/sdcard/DCIM/a.jpg"},
                shadowOf(activity).getResultIntent().getStringArrayExtra("all_path"));
        assertTrue(activity.isFinishing());
    }
}
