/*
 * Drives the work order list in OrderManagerActivity. It filters by category and status, which are
 * picked by name from dropdown lists the server fills, and searches by keyword through the search
 * field's editor action. It then finishes an order from the button on its row. open() sets the
 * shared manager and list fields, and every other helper relies on them, so each test calls it
 * first. titles() reads the unwrapped adapter, so header views never count as orders.
 */
package com.zenrevex.ipai.order;

import static com.zenrevex.ipai.AppDriver.await;
import static com.zenrevex.ipai.AppDriver.settle;
import static com.zenrevex.ipai.order.OrderScreens.order;
import static com.zenrevex.ipai.order.OrderScreens.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.zenrevex.ipai.AppDriver;
import com.zenrevex.ipai.R;
import com.zenrevex.ipai.backend.BackendRule;
import com.zenrevex.ipai.order.activity.OrderManagerActivity;
import com.zenrevex.ipai.order.adapter.OrderManagerAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OrderManagerTest {

    /**
     * The backend that supplies the filter lists and the work orders, and records the finish
     * request.
     */
    @Rule
    public final BackendRule backend = new BackendRule();

    /**
     * Set by open(); pick and search act on this activity.
     */
    private OrderManagerActivity manager;
    /**
     * The inner ListView of the pull-to-refresh view, also set by open(); it carries header views
     * in front of the orders.
     */
    private ListView list;

    /** Category and status from the server's filter lists, a keyword, then the captain finishes an order from its row. */
    @Test
    public void filterSearchAndFinishFromTheList() throws Exception {
        open();
        // Four work orders come back before any filter is applied.
        await("all work orders", () -> titles().size() == 4);

        pick(R.id.ll_all, "婚纱摄影");
        await("the wedding orders", () -> titles().size() == 3);
        // The status filter narrows the three wedding orders to one, so both filters apply
        // together.
        pick(R.id.ll_status, "等待拍摄");
        await("the wedding orders to shoot", () -> titles().size() == 1);
        assertEquals("深圳湾 婚纱外景一日拍", titles().get(0));

        manager.findViewById(R.id.ib_search).performClick();
        assertEquals(View.VISIBLE, manager.findViewById(R.id.rl_common_search).getVisibility());
        // The keyword search ignores the filters picked before it and finds an order that they had
        // hidden.
        search("三亚");
        await("the keyword's order", () -> titles().contains("三亚 海边旅拍三天"));
        assertEquals(1, titles().size());

        manager.onRefresh(); // the keyword keeps applying to the search's later requests
        settle();
        assertEquals(Arrays.asList("三亚 海边旅拍三天"), titles());
        pick(R.id.ll_status, "等待拍摄"); // picking a filter ends the search
        await("the filtered list", () -> titles().contains("深圳湾 婚纱外景一日拍"));
        // Measures and lays out the list at 480 by 2000, so that its rows exist as child views for
        // visibleText and getChildAt below.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        String row = AppDriver.visibleText(list);
        assertTrue(row, row.contains("等待拍摄完成")); // its shoot day has passed
        // The first child after the header views is the remaining order; its operate button sends
        // the finish request, after which the backend has work order 501 as FINISHED.
        View operate = list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.fbtn_operate);
        operate.performClick();
        await("the finish answer", () -> "已确定完成，请刷新列表".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("FINISHED", order("work", 501).getString("state"));
    }

    /** Searching with nothing typed is refused on the spot. */
    @Test
    public void emptyKeywordIsNotSearched() throws Exception {
        // Reaches the full list first, so the count of 4 checked at the end shows that nothing
        // reloaded.
        open();
        await("all work orders", () -> titles().size() == 4);
        manager.findViewById(R.id.ib_search).performClick();
        search("");
        // An empty keyword only brings up a toast, and the list keeps its four orders.
        assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
        assertEquals(4, titles().size());
    }

    private void open() throws Exception {
        manager = start(OrderManagerActivity.class);
        list = (ListView) manager.findViewById(R.id.pull_refresh_listview).findViewById(android.R.id.list);
    }

    private List<String> titles() {
        // The list's adapter is a HeaderViewListAdapter; the wrapped OrderManagerAdapter holds
        // only the orders, so the header rows never show up as titles.
        OrderManagerAdapter adapter = (OrderManagerAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            titles.add(adapter.getItem(i).getTitle());
        }
        return titles;
    }

    /** Opens a filter dropdown and taps the entry with this name. */
    private void pick(int dropdown, String name) {
        // Opening the dropdown shows a popup; Robolectric keeps the latest one, and its list is
        // searched for the entry.
        manager.findViewById(dropdown).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ListView entries = (ListView) popup.findViewById(R.id.popup_listview);
        for (int i = 0; i < entries.getAdapter().getCount(); i++) {
            // Entries are matched by their dictname, and null items are skipped; a name that is
            // not offered fails the test with the message below.
            if (entries.getAdapter().getItem(i) != null && name.equals(
                    ((com.braledex.base.common.utils.Dictitem) entries.getAdapter().getItem(i)).getDictname())) {
                entries.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError(name + " not offered");
    }

    private void search(String keyword) {
        // Setting the text and sending IME_ACTION_SEARCH is what starts a search, the same way the
        // keyboard's search key would.
        EditText input = (EditText) manager.findViewById(R.id.et_search_str);
        input.setText(keyword);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }
}
