package com.zenrevex.ipai.photos;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenrevex.ipai.AppDriver;
import com.zenrevex.ipai.R;
import com.zenrevex.ipai.backend.BackendRule;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;

/** What the works tests share: lists, rows, popups, stand-in state. */
final class Works {

    private Works() {
    }

    static ListView list(Activity screen) {
        return ((PullToRefreshListView) screen.findViewById(R.id.pull_refresh_listview)).getRefreshableView();
    }

    /** The texts a view of this id shows in each list row, top down. */
    static List<String> column(AdapterView<?> list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = (TextView) list.getChildAt(i).findViewById(id);
            if (text != null) {
                texts.add(text.getText().toString());
            }
        }
        return texts;
    }

    /** The list row whose view of this id shows the text. */
    static View row(AdapterView<?> list, int id, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView view = (TextView) list.getChildAt(i).findViewById(id);
            if (view != null && text.equals(view.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text + " in " + column(list, id));
    }

    /** Taps the item of an adapter view as a finger does (the child view at that position). */
    static void tap(AdapterView<?> list, int position) {
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, position);
    }

    /** Taps the entry of the popup menu shown last. */
    static void menu(int position) throws InterruptedException {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no menu", popup);
        tap((AdapterView<?>) popup.getContentView().findViewById(R.id.menu_listview), position);
        AppDriver.await("the menu to close", () -> !popup.isShowing());
    }

    /** The stand-in's groups or items of section works. */
    static JSONArray works(BackendRule backend, String list) {
        return backend.state().section("works").getJSONArray(list);
    }

    /** Adds older photos (ids from firstId up, taken 2024-01-01) to a group in the stand-in. */
    static void addPhotos(BackendRule backend, int groupId, int firstId, int count) {
        for (int id = firstId; id < firstId + count; id++) {
            JSONObject photo = (JSONObject) works(backend, "items").getJSONObject(0).clone();
            photo.put("id", id);
            photo.put("productId", groupId);
            photo.put("createTime", "2024-01-01");
            photo.put("isCover", false);
            works(backend, "items").add(photo);
        }
    }

    /** Drags the view leftwards by a finger and lifts it slowly (no fling), as a user pages a strip on. */
    static void drag(View view) {
        long t = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, 100, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 100, y, 0));
    }

    /** Ids of the items of a group in the stand-in. */
    static List<Integer> itemsOf(BackendRule backend, Object groupId) {
        List<Integer> ids = new ArrayList<>();
        JSONArray items = works(backend, "items");
        for (int i = 0; i < items.size(); i++) {
            if (groupId.equals(items.getJSONObject(i).get("productId"))) {
                ids.add(items.getJSONObject(i).getIntValue("id"));
            }
        }
        return ids;
    }
}
