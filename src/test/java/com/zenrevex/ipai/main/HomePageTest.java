/*
 * Checks the home page menu after login. The first test clicks every grid item, records by title
 * the screen class or, for an item without a component, the decoded data URI it starts, and
 * compares that map with the expected one. The second test logs in as a different user and checks
 * that the menu comes without the 作品 item.
 */
package com.zenrevex.ipai.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.GridView;
import android.widget.TextView;

import com.zenrevex.ipai.AppDriver;
import com.zenrevex.ipai.R;
import com.zenrevex.ipai.backend.BackendRule;
import com.zenrevex.ipai.main.model.MenuItem2;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The home page hub after login: the menu and the screen each item opens. */
@RunWith(RobolectricTestRunner.class)
public class HomePageTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void everyMenuItemOpensItsScreen() throws Exception {
        // AppDriver.home logs in with this mobile and returns the home activity.
        Activity home = AppDriver.home("13800000101");
        TextView role = (TextView) home.findViewById(R.id.tv_user_role);
        // The role label is filled asynchronously from the data dictionaries, so the test waits
        // for it before checking the name.
        AppDriver.await("the role label from the data dictionaries", () -> "摄影师".equals(role.getText().toString()));
        assertEquals("陈思远", ((TextView) home.findViewById(R.id.tv_user_name)).getText().toString());

        // Map equality ignores order, so only the title-to-target pairs are compared, not the
        // order of the grid.
        Map<String, String> opened = new LinkedHashMap<>();
        GridView menu = (GridView) home.findViewById(R.id.gv_menu);
        for (int i = 0; i < menu.getCount(); i++) {
            menu.performItemClick(null, i, i);
            Intent intent = shadowOf(home).getNextStartedActivity();
            // getNextStartedActivity removes each intent as it is read, so every click is paired
            // with its own intent; decoding the URI lets the Chinese title compare as plain text.
            opened.put(((MenuItem2) menu.getItemAtPosition(i)).getTitle(),
                    intent.getComponent() != null ? intent.getComponent().getClassName() : Uri.decode(intent.getDataString()));
        }

        String ipai = "com.zenrevex.ipai.";
        Map<String, String> expected = new LinkedHashMap<>();
        expected.put("日程", ipai + "schedule.activity.ScheduleActivity");
        expected.put("作品", ipai + "photos.activity.PhotoMainActivity");
        expected.put("团队", ipai + "team.activity.TeamScanActivity");
        expected.put("机会", ipai + "market.activity.MarketScanActivity");
        expected.put("订单", ipai + "order.activity.OrderScanActivity");
        expected.put("账户", ipai + "order.activity.AccountMainActivity");
        expected.put("客服", "rong://com.zenrevex.ipai/conversation/app_public_service?targetId=KEFU_SERVICE_ID&title=示例品牌客服");
        expected.put("设置", ipai + "setting.activity.SettingActivity");
        assertEquals(expected, opened);
    }

    @Test
    public void worksItemIsOnlyForPhotographersAndStylists() throws Exception {
        GridView menu = (GridView) AppDriver.home("13800000103").findViewById(R.id.gv_menu);

        List<String> titles = new ArrayList<>();
        for (int i = 0; i < menu.getCount(); i++) {
            titles.add(((MenuItem2) menu.getItemAtPosition(i)).getTitle());
        }
        // Seven items: the eight of the first test without 作品.
        assertEquals(7, titles.size());
        assertFalse(titles.contains("作品"));
    }
}
