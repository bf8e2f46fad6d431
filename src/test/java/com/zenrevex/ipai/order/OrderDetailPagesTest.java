/*
 * Starts the order detail screen directly with string extras and checks what it shows: order
 * number, payment method, price lines, team member and timeline. It then refreshes every
 * OrderDetailListFragment page and checks that the price lines are replaced, not appended.
 */
package com.zenrevex.ipai.order;

import static com.zenrevex.ipai.AppDriver.await;
import static com.zenrevex.ipai.AppDriver.settle;
import static com.zenrevex.ipai.AppDriver.visibleText;
import static com.zenrevex.ipai.order.OrderScreens.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;

import com.zenrevex.ipai.backend.BackendRule;
import com.zenrevex.ipai.order.activity.OrderDetailActivity;
import com.zenrevex.ipai.order.fragment.OrderDetailListFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OrderDetailPagesTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    /** Nothing opens it; started with id and type it shows the order, its price lines, its team and its timeline. */
    @Test
    public void startedWithIdAndTypeShowsTheOrder() throws Exception {
        // Extras come in name/value pairs: id "501" and type "manager".
        OrderDetailActivity detail = start(OrderDetailActivity.class, "id", "501", "type", "manager");
        // The timeline is the last part to load, so waiting for it means the other parts are in
        // place.
        await("the timeline", () -> visibleText(detail).contains("拍摄\n完成\n待拍摄"));
        String shown = visibleText(detail);
        assertTrue(shown, shown.contains("订单号: W2024060501") && shown.contains("支付方式: 支付宝支付")
                && shown.contains("团队服务费\n婚纱外景1天") && shown.contains("林晓雯")
                && shown.contains("确认\n行程\n2024-06-01 11:00"));

        for (Fragment page : detail.getSupportFragmentManager().getFragments()) {
            if (page instanceof OrderDetailListFragment) {
                ((OrderDetailListFragment) page).onRefresh(); // pulled: the same lines come again
            }
        }
        // Lets the refresh requests answer before the text is read again.
        settle();
        shown = visibleText(detail);
        // Equal first and last index means 团队服务费 appears once, so a refresh must not duplicate the
        // lines.
        assertEquals(shown.indexOf("团队服务费"), shown.lastIndexOf("团队服务费"));
    }
}
