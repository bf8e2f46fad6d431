/*
 * Logs in, takes the intent the 机会 menu item starts and builds the scan screen from it. It checks
 * the user's own notices and both pager tabs, with the lists loading asynchronously. Taps in the
 * filming tab and in the user's own list must start NoticeDetailActivity and
 * NoticeDetailVipActivity respectively. Both carry the notice id as an int under the empty-string
 * key.
 */
package com.zenrevex.ipai.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.zenrevex.ipai.AppDriver;
import com.zenrevex.ipai.R;
import com.zenrevex.ipai.backend.BackendRule;
import com.zenrevex.ipai.market.activity.MarketScanActivity;
import com.zenrevex.ipai.market.activity.NoticeDetailActivity;
import com.zenrevex.ipai.market.activity.NoticeDetailVipActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 机会: the user's notices, and the two market tabs (我要拍 filming notices, 寻找搭档 partners' notices). */
@RunWith(RobolectricTestRunner.class)
public class MarketScanTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void showsMyNoticesAndBothMarketTabs() throws Exception {
        // AppDriver.menu returns the intent the item starts; nothing launches it, so the test
        // builds the screen itself.
        Intent chances = AppDriver.menu(Chances.logIn("13800000101"), "机会");
        assertEquals(MarketScanActivity.class.getName(), chances.getComponent().getClassName());
        MarketScanActivity scan = Chances.start(MarketScanActivity.class, chances);
        ViewPager pager = (ViewPager) scan.findViewById(R.id.pager_bottom);

        // Both lists load asynchronously, so each check first waits for a known title to appear.
        AppDriver.await("my notices", () -> AppDriver.visibleText(scan).contains("外景跟拍寻摄影师"));
        String mine = AppDriver.visibleText(scan.findViewById(R.id.pull_refresh_listview));
        assertTrue(mine, mine.contains("团队招灯光师") && mine.contains("有新人申请加入"));
        AppDriver.await("the filming tab", () -> AppDriver.visibleText(pager).contains("婚纱外景拍摄 求摄影团队"));
        assertTrue(AppDriver.visibleText(pager).contains("我要拍"));
        // a filming notice opens its detail under the id key the detail reads
        ((ListView) pager.findViewById(android.R.id.list)).performItemClick(null, 2, 0);
        Intent filming = shadowOf(scan).getNextStartedActivity();
        assertEquals(NoticeDetailActivity.class.getName(), filming.getComponent().getClassName());
        // A default of -1 makes a missing extra fail here instead of matching some default id.
        assertEquals(501, filming.getIntExtra("", -1));
        // Switching tabs loads the partners' notices later, hence the wait.
        pager.setCurrentItem(1);
        AppDriver.await("the partners tab", () -> AppDriver.visibleText(pager).contains("灯光师寻团队"));
        assertTrue(AppDriver.visibleText(pager).contains("寻找搭档"));

        // a notice of mine opens the detail of personal/team notices, with its id
        ListView list = (ListView) scan.findViewById(android.R.id.list);
        list.performItemClick(null, 1, 0);
        Intent opened = shadowOf(scan).getNextStartedActivity();
        assertEquals(NoticeDetailVipActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(505, opened.getIntExtra("", -1));
    }
}
