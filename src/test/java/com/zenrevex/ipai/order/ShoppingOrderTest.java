/*
 * Walks three shopping orders through their detail screen against the backend rule: 702, shipped,
 * is confirmed received; 701, unpaid, is cancelled; and 705 gets an invoice title before paying
 * hands off to the mall's prepay page. Each step clicks, waits for the screen text to reach the
 * next state, and then checks the toast and the order state the backend now holds.
 */
package com.zenrevex.ipai.order;

import static com.zenrevex.ipai.AppDriver.await;
import static com.zenrevex.ipai.AppDriver.visibleText;
import static com.zenrevex.ipai.order.OrderScreens.order;
import static com.zenrevex.ipai.order.OrderScreens.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.zenrevex.ipai.R;
import com.zenrevex.ipai.backend.BackendRule;
import com.zenrevex.ipai.mall.activity.MallMainActivity;
import com.zenrevex.ipai.order.activity.OrderDetailShoppingActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShoppingOrderTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    /** A shipped order is received, an unpaid one cancelled, another given an invoice title before paying. */
    @Test
    public void receiveCancelAndAskForAnInvoice() throws Exception {
        // as the mall opens an order: the id under "id"
        OrderDetailShoppingActivity shipped = start(OrderDetailShoppingActivity.class, "id", "702");
        // The trailing newline ties the match to the end of the state line.
        await("the shipped order", () -> visibleText(shipped).contains("支付完成 - 已发货\n"));
        shipped.findViewById(R.id.tv_sure).performClick();
        await("the received order", () -> visibleText(shipped).contains("支付完成 - 已收货"));
        assertEquals("已确认收货", ShadowToast.getTextOfLatestToast());
        // The backend itself must show the order as FINISHED, not just the screen.
        assertEquals("FINISHED", order("shopping", 702).getString("state"));
        // After receipt the same tv_sure button is relabelled to the rate action, so its role
        // changes with the state.
        assertEquals("评价订单", ((android.widget.TextView) shipped.findViewById(R.id.tv_sure)).getText().toString());

        OrderDetailShoppingActivity unpaid = start(OrderDetailShoppingActivity.class, "id", "701");
        await("the unpaid order", () -> visibleText(unpaid).contains("取消订单"));
        unpaid.findViewById(R.id.tv_cancel).performClick();
        await("the cancelled order", () -> visibleText(unpaid).contains("关闭 - 订单取消"));
        assertEquals("已取消订单", ShadowToast.getTextOfLatestToast());
        // Once the order is cancelled, the pay action no longer appears anywhere on the screen.
        assertFalse(visibleText(unpaid).contains("立即支付"));

        OrderDetailShoppingActivity invoiced = start(OrderDetailShoppingActivity.class, "id", "705");
        await("the order to pay", () -> visibleText(invoiced).contains("立即支付"));
        ((CheckBox) invoiced.findViewById(R.id.cb_invoice)).setChecked(true);
        ((EditText) invoiced.findViewById(R.id.et_invoice_name)).setText(" 深圳某影像工作室 ");
        // The title was typed with spaces on both sides, and the check below expects it stored
        // trimmed.
        invoiced.findViewById(R.id.tv_sure).performClick();
        // Paying starts the next screen asynchronously, so the test waits until a start is
        // recorded; peek leaves that start queued for the get on the next line.
        await("the mall's prepay page", () -> shadowOf(invoiced).peekNextStartedActivity() != null);
        Intent prepay = shadowOf(invoiced).getNextStartedActivity();
        assertEquals(MallMainActivity.class.getName(), prepay.getComponent().getClassName());
        // The url extra carries the order id: 705 gives prepay/705.
        assertEquals("prepay/705", prepay.getStringExtra("url"));
        assertEquals("order_detail", prepay.getStringExtra("activate_type"));
        // The invoice title must already be saved on the order by the time the prepay page starts.
        assertEquals("深圳某影像工作室", order("shopping", 705).getString("invoiceTitle"));
    }
}
