/*
 * Drives the rating screen for shopping order 703 in Robolectric against the backend rule. It
 * waits for the goods, writes a text comment on one item, changes another item's stars and
 * commits. It then checks both the screen, now switched to reading the rating, and the order the
 * backend stored. The row helper lays the list out before every lookup, so each search sees
 * freshly bound rows. Row views are fetched again after each change rather than kept.
 */
package com.zenrevex.ipai.order;

import static com.zenrevex.ipai.AppDriver.await;
import static com.zenrevex.ipai.AppDriver.visibleText;
import static com.zenrevex.ipai.order.OrderScreens.order;
import static com.zenrevex.ipai.order.OrderScreens.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;

import com.alibaba.fastjson.JSONArray;
import com.zenrevex.ipai.R;
import com.zenrevex.ipai.backend.BackendRule;
import com.zenrevex.ipai.order.activity.MakeCommentActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RateShoppingOrderTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    /** Stars and a comment per item go to the server; the screen turns to reading the rating. */
    @Test
    public void rateAFinishedOrderThenReadTheRating() throws Exception {
        // as the order manager's and the shopping detail's 评价订单 open it
        MakeCommentActivity comments = start(MakeCommentActivity.class, "type", "make", "orderId", "703");
        // The pull-to-refresh widget holds a plain ListView under android.R.id.list, and rows are
        // searched there.
        ListView list = (ListView) comments.findViewById(R.id.pull_refresh_listview).findViewById(android.R.id.list);
        await("the goods to rate", () -> visibleText(comments).contains("快装板"));
        assertTrue(visibleText(comments).contains("S2024060103"));

        View tripod = row(list, "碳纤维三脚架");
        tripod.findViewById(R.id.tv_write_comment).performClick();
        // The row is fetched again after the click rather than reusing tripod, so the edit field
        // and its ok button are read from the row as it is bound now.
        View editing = row(list, "碳纤维三脚架");
        ((EditText) editing.findViewById(R.id.et_comment)).setText("  稳，做工好  ");
        editing.findViewById(R.id.tv_ok).performClick();
        ((RatingBar) row(list, "快装板").findViewById(R.id.ratingbar)).setRating(3);
        // Waiting for the grade label to change confirms that the rating of 3 was taken before the
        // commit is clicked.
        await("the new grade", () -> visibleText(row(list, "快装板")).contains("很好"));

        comments.findViewById(R.id.tv_commit).performClick();
        await("the rating read back", () -> visibleText(comments).contains("已评论"));
        assertEquals(View.GONE, comments.findViewById(R.id.tv_commit).getVisibility());
        assertTrue(visibleText(comments), visibleText(row(list, "碳纤维三脚架")).contains("稳，做工好"));
        assertTrue(visibleText(row(list, "快装板")).contains("很好"));
        // The order-level fraction is expected to be 4 while item 1 holds 3, so the order and its
        // items are stored separately.
        assertEquals(4f, order("shopping", 703).getFloatValue("fraction"), 0.001f);
        JSONArray items = order("shopping", 703).getJSONArray("items");
        // Item 0 is the tripod. The spaces typed on both sides are gone in what the backend
        // stored.
        assertEquals("稳，做工好", items.getJSONObject(0).getString("content"));
        assertEquals(3f, items.getJSONObject(1).getFloatValue("fraction"), 0.001f);
    }

    /**
     * Measures and lays the list out at 480 by 4000 pixels, so the ListView creates child views
     * for its rows; the tall height lets every row of this short order become a child. It returns
     * the first child whose text contains the name, and otherwise fails the test.
     */
    private static View row(ListView list, String name) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (visibleText(list.getChildAt(i)).contains(name)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError(name + " not in the list");
    }
}
