/*
 * Follows a work order from the home menu's order list into OrderDetailWorkActivity as the order's
 * captain. The test confirms the order finished, waits for the detail to reload from the backend,
 * checks the backend state and the hidden confirm button, and then checks the intent that opens
 * the team chat for the order.
 */
package com.zenrevex.ipai.order;

import static com.zenrevex.ipai.AppDriver.await;
import static com.zenrevex.ipai.AppDriver.visibleText;
import static com.zenrevex.ipai.order.OrderScreens.order;
import static com.zenrevex.ipai.order.OrderScreens.fromHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.zenrevex.ipai.AppDriver;
import com.zenrevex.ipai.R;
import com.zenrevex.ipai.backend.BackendRule;
import com.zenrevex.ipai.order.activity.OrderDetailWorkActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WorkOrderDetailTest {

    /**
     * The backend holding work order 501, which the confirm request changes to FINISHED.
     */
    @Rule
    public final BackendRule backend = new BackendRule();

    /** The captain of a READY order confirms it finished; the detail reloads FINISHED and the team chat opens. */
    @Test
    public void captainConfirmsFinishedAndOpensTheTeamChat() throws Exception {
        Activity orders = fromHome("订单");
        ListView unfinished = (ListView) orders.findViewById(R.id.pull_refresh_listview).findViewById(android.R.id.list);
        // The pull header and a title row come before the orders, so more than two entries means
        // at least one order has loaded.
        await("the unfinished orders", () -> unfinished.getCount() > 2);
        unfinished.performItemClick(null, 2, 0); // past the pull header and the title: order 501
        // Starts the detail from the intent the list row launched, so it gets the same extras.
        OrderDetailWorkActivity detail = (OrderDetailWorkActivity) AppDriver.start(shadowOf(orders).getNextStartedActivity());
        await("the order", () -> visibleText(detail).contains("等待拍摄"));
        String shown = visibleText(detail);
        // Checks the title, the order number, the photographer line with its fee, the refund rule
        // and the customer block in one pass over the visible text.
        assertTrue(shown, shown.contains("深圳湾 婚纱外景一日拍") && shown.contains("W2024060501")
                && shown.contains("摄影师   陈思远 (￥1500/1天)") && shown.contains("退款规定\n宽松")
                && shown.contains("张雨晴  女  13900000001\n深圳市南山区 海岸城3栋"));

        // Sends the captain's confirmation that the order is finished.
        detail.findViewById(R.id.tv_sure).performClick();
        // the past shoot first reads 等待拍摄完成, so the wait is for that label to go
        await("the finished order", () -> visibleText(detail).contains("拍摄完成") && !visibleText(detail).contains("等待拍摄"));
        assertEquals("已确定完成", ShadowToast.getTextOfLatestToast());
        assertEquals("FINISHED", order("work", 501).getString("state"));
        // Once the order is finished, the confirm button is gone.
        assertEquals(View.GONE, detail.findViewById(R.id.tv_sure).getVisibility());

        detail.findViewById(R.id.tv_start_chat).performClick();
        // The chat intent's data URI targets the group conversation with the order id as targetId;
        // only the part before the first & is compared, and the chat title is read as a query
        // parameter.
        Intent chat = shadowOf(detail).getNextStartedActivity();
        assertEquals("rong://" + detail.getPackageName() + "/conversation/group?targetId=501",
                chat.getDataString().substring(0, chat.getDataString().indexOf('&')));
        assertEquals("团队群聊", chat.getData().getQueryParameter("title"));
    }
}
