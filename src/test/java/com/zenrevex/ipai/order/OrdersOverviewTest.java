/*
 * Opens the order overview from the home menu and checks both halves. The order lists show
 * unfinished and finished work orders. The payment summary shows pending and total income. It then
 * checks that tapping an order row opens its work order, and that the summary leads to the account
 * screen. fragment() finds a page by type and list() reaches the ListView inside its
 * pull-to-refresh view.
 */
package com.zenrevex.ipai.order;

import static com.zenrevex.ipai.AppDriver.await;
import static com.zenrevex.ipai.AppDriver.visibleText;
import static com.zenrevex.ipai.order.OrderScreens.fromHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.zenrevex.ipai.R;
import com.zenrevex.ipai.backend.BackendRule;
import com.zenrevex.ipai.order.activity.AccountMainActivity;
import com.zenrevex.ipai.order.activity.OrderDetailWorkActivity;
import com.zenrevex.ipai.order.activity.OrderScanActivity;
import com.zenrevex.ipai.order.fragment.OrderListFragment;
import com.zenrevex.ipai.order.fragment.PaymentListFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OrdersOverviewTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    /** Unfinished and finished work orders above, pending and total income below; rows and summary lead on. */
    @Test
    public void ordersAndPaymentsAtAGlance() throws Exception {
        OrderScanActivity overview = (OrderScanActivity) fromHome("订单");
        // Total income is the last thing loaded here, so waiting for it covers both lists.
        await("orders and payments", () -> visibleText(overview).contains("总收入 ￥ 7000"));
        String shown = visibleText(overview);
        assertTrue(shown, shown.contains("未完成订单\n深圳湾 婚纱外景一日拍") && shown.contains("莲花山 情侣写真")
                && shown.contains("已完成订单\n三亚 海边旅拍三天"));
        // Pending 1800 is followed by the 1500 row for the 深圳湾 order.
        assertTrue(shown, shown.contains("待收 ￥ 1800\n￥ 1500\n深圳湾 婚纱外景一日拍"));

        ListView unfinished = list(overview, OrderListFragment.class);
        // Position 2 is the first order because position 0 is the pull header and position 1 the
        // title.
        unfinished.performItemClick(null, 2, 0); // past the pull header and the title
        Intent detail = shadowOf(overview).getNextStartedActivity();
        assertEquals(OrderDetailWorkActivity.class.getName(), detail.getComponent().getClassName());
        // Here the id travels under "id", while the account bill passes it under the empty-string
        // key.
        assertEquals("501", detail.getStringExtra("id"));

        // The summary's tv_order view opens the account screen.
        fragment(overview, PaymentListFragment.class).getView().findViewById(R.id.tv_order).performClick();
        assertEquals(AccountMainActivity.class.getName(),
                shadowOf(overview).getNextStartedActivity().getComponent().getClassName());
    }

    /** The first page of this fragment type (pages are created in order). */
    private static Fragment fragment(OrderScanActivity overview, Class<? extends Fragment> type) {
        // Returns the first page of the type, in the order the fragment manager lists them.
        for (Fragment fragment : overview.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment;
            }
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    private static ListView list(OrderScanActivity overview, Class<? extends Fragment> type) {
        // The rows live in the platform list inside the fragment's pull-to-refresh view.
        return (ListView) fragment(overview, type).getView().findViewById(R.id.pull_refresh_listview)
                .findViewById(android.R.id.list);
    }
}
