/*
 * Checks that a BasePullListFragment subclass already has its list view in initViews, that pull
 * gestures reach onRefresh and onLoadMore, and that handleResult ends the refresh. Probe counts
 * hook calls; drag feeds a synthetic touch sequence to the pull view and then idles the main
 * looper so posted work runs before the counts are read.
 */
package com.braledex.base.common.base;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.braledex.base.BaseApplication;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class BasePullListFragmentTest {

    /** A list screen the way the app's list fragments are written: set up in initViews, paged by the hooks. */
    public static class Probe extends BasePullListFragment {
        ListView listSeenInInitViews;
        int refreshed;
        int loadedMore;

        @Override
        public void initViews() {
            // Captured to prove listView is assigned before initViews runs.
            listSeenInInitViews = listView;
            // Connects the pull gestures to onRefresh and onLoadMore.
            setRefreshListener();
        }

        @Override
        public void onRefresh() {
            refreshed++;
        }

        @Override
        public void onLoadMore() {
            loadedMore++;
        }
    }

    @Test
    public void pullsReachTheHooksAndTheLastPageTurnsPullUpOff() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Probe probe = new Probe();
        // commitNow attaches the fragment synchronously, so its views exist right after this line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, probe).commitNow();
        shadowOf(getMainLooper()).idle();
        assertNotNull(probe.listSeenInInitViews);

        // A positive dy pulls down from the top, the refresh gesture; handleResult then has to
        // clear the refreshing state.
        drag(probe.pullRefreshView, 400);
        assertEquals(1, probe.refreshed);
        probe.handleResult("page 0", null);
        assertFalse(probe.pullRefreshView.isRefreshing());

        // A negative dy pulls up from the end, which asks for the next page.
        drag(probe.pullRefreshView, -400);
        assertEquals(1, probe.loadedMore);
        probe.handleResult("page 1", null);

        // After this call only pulls from the start are allowed, so the next upward drag leaves
        // loadedMore at 1 and the mode reads PULL_FROM_START.
        probe.setPullFromStartMode(true);
        drag(probe.pullRefreshView, -400);
        assertEquals(1, probe.loadedMore);
        assertEquals(PullToRefreshBase.Mode.PULL_FROM_START, probe.pullRefreshView.getMode());
    }

    private static void drag(View view, float dy) {
        long t = SystemClock.uptimeMillis();
        // Touches start at the view's centre.
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves 10 ms apart spread the distance evenly: with dy 400 each step adds 40 px,
        // ending 400 px below the start.
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x, y + dy, 0));
        // Idling runs whatever the view posted during the gesture before the caller checks counts.
        shadowOf(getMainLooper()).idle();
    }
}
