/*
 * Checks the account screen reached from the home menu: the bill totals, a horizontal strip of
 * billing cycles where one entry at a time is selected, and an expandable list of records grouped
 * by cycle whose entries open the work order. The second test edits the backend's bills before
 * opening the screen, to show that records marked as remitted no longer count toward the pending
 * sum.
 */
package com.zenrevex.ipai.order;

import static com.zenrevex.ipai.AppDriver.await;
import static com.zenrevex.ipai.AppDriver.visibleText;
import static com.zenrevex.ipai.order.OrderScreens.fromHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;

import com.zenrevex.ipai.R;
import com.zenrevex.ipai.backend.BackendRule;
import com.zenrevex.ipai.order.activity.AccountMainActivity;
import com.zenrevex.ipai.order.activity.OrderDetailWorkActivity;
import com.zenrevex.ipai.order.adapter.AccountDateAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccountBillTest {

    /**
     * The backend whose orders section holds the bills the account screen loads.
     */
    @Rule
    public final BackendRule backend = new BackendRule();

    /** The bill by cycle: totals, a date picks its cycle, a record opens its work order. */
    @Test
    public void billByDate() throws Exception {
        // Opens the screen through the home menu entry, as a user would; the await then waits for
        // the first group of records to be shown.
        AccountMainActivity account = (AccountMainActivity) fromHome("账户");
        await("the bill", () -> visibleText(account).contains("2024年5月"));
        String shown = visibleText(account);
        // Checks the total, the pending sum and a deduction line with its minus sign, all in one
        // pass over the visible text.
        assertTrue(shown, shown.contains("7000\n") && shown.contains("1800\n") && shown.contains("迟到扣款\n-200"));

        AdapterView<?> dates = (AdapterView<?>) account.findViewById(R.id.hlv_listview);
        AccountDateAdapter dateAdapter = (AccountDateAdapter) dates.getAdapter();
        // The strip starts with the newest cycle selected at position 0.
        assertEquals("2024年6月", dateAdapter.getItem(0).getDate());
        assertTrue(dateAdapter.getItem(0).isSelected());
        // Tapping another cycle moves the selection there, and the first entry is no longer
        // selected.
        dates.performItemClick(dates.getChildAt(1), 1, 1);
        assertTrue(dateAdapter.getItem(1).isSelected());
        assertFalse(dateAdapter.getItem(0).isSelected());

        // the 2024年5月 group: its first record is order 502
        ExpandableListView records = (ExpandableListView) account.findViewById(R.id.expandablelist);
        // Packs group 1, child 0, and converts it to the flat position the ExpandableListView uses
        // for clicks, so the group header rows above it are counted.
        int flat = records.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 0));
        records.performItemClick(null, flat, 0);
        Intent opened = shadowOf(account).getNextStartedActivity();
        assertEquals(OrderDetailWorkActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("502", opened.getStringExtra(""));
    }

    /** With every record paid out, nothing is pending: the sum shows 0. */
    @Test
    public void nothingPendingShowsZero() throws Exception {
        // Marks every record in every bill as remitted before the screen opens; the total stays
        // 7000, while nothing is left pending and the pending sum reads 0.
        JSONArray bills = backend.state().section("orders").getJSONArray("bills");
        for (int b = 0; b < bills.size(); b++) {
            JSONArray records = bills.getJSONObject(b).getJSONArray("records");
            for (int r = 0; r < records.size(); r++) {
                records.getJSONObject(r).put("remittance", true);
            }
        }
        AccountMainActivity account = (AccountMainActivity) fromHome("账户");
        TextView total = (TextView) account.findViewById(R.id.tv_total_income_value);
        await("the totals", () -> "7000".equals(total.getText().toString()));
        assertEquals("0", ((TextView) account.findViewById(R.id.tv_wait_income_value)).getText().toString());
    }
}
