/*
 * Tests the notice manager against the market data held by the backend rule. After a login through
 * Chances, each test starts NoticeManagerActivity and waits for its pull-to-refresh list to fill.
 * It then picks type filters and the title menu from popup lists, searches by sending the search
 * field's editor action, and taps the follow counter on a row. Results are read back from the list
 * adapter's NoticeListBean titles and from the backend's notices array, where a follow is kept as
 * an item carrying the user id and an interest flag. The helpers find the latest popup, a laid-out
 * row and the title list.
 */
package com.zenrevex.ipai.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.braledex.base.R;
import com.zenrevex.ipai.AppDriver;
import com.zenrevex.ipai.backend.BackendRule;
import com.zenrevex.ipai.market.activity.NoticeManagerActivity;
import com.zenrevex.ipai.market.activity.NoticeMineActivity;
import com.zenrevex.ipai.market.bean.NoticeListBean;

import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The notice manager: filter and search the notices, follow one, and the user's notices by status. */
@RunWith(RobolectricTestRunner.class)
public class NoticeManagerTest {

    /**
     * The backend the screens talk to; tests also seed it and read it back through
     * backend.state().section("market").
     */
    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void filterSearchFollowAndMyNoticesByStatus() throws Exception {
        // Logs in as the account the backend records as user 101 when that user follows a notice.
        Chances.logIn("13800000101");
        NoticeManagerActivity manager = Chances.start(NoticeManagerActivity.class, new Intent());
        // The pull-to-refresh wrapper; titles() and row() look inside it for the ListView with id
        // android.R.id.list.
        View list = manager.findViewById(R.id.pull_refresh_listview);
        AppDriver.await("all notices", () -> titles(list).contains("全家福上门拍摄"));
        assertTrue(AppDriver.visibleText(list).contains("寻摄影助理一名"));

        // filter by type: 寻个人
        manager.findViewById(com.zenrevex.ipai.R.id.ll_type).performClick();
        // Position 1 of the type popup is the personal filter; the await checks both conditions
        // together, so a list that is only half updated does not pass.
        pick(1);
        AppDriver.await("the personal notices", () -> !titles(list).contains("全家福上门拍摄")
                && titles(list).contains("寻摄影助理一名"));
        String personal = titles(list);
        assertTrue(personal, personal.contains("寻摄影助理一名") && personal.contains("团队招灯光师"));
        assertFalse(personal, personal.contains("灯光师寻团队"));

        // follow 寻摄影助理一名: its count goes up and the backend keeps the interest
        TextView interest = (TextView) row(list, "寻摄影助理一名").findViewById(com.zenrevex.ipai.R.id.tv_collected_num);
        // The counter starts at 0. One tap sends the follow, and the row is found again for the
        // check, because the list reloads and rebuilds its rows.
        assertEquals("0", interest.getText().toString());
        interest.performClick();
        AppDriver.await("the interest", () -> "1".equals(((TextView) row(list, "寻摄影助理一名")
                .findViewById(com.zenrevex.ipai.R.id.tv_collected_num)).getText().toString()));
        // The notice at index 2 of the backend's array is the one followed; its first item holds
        // the follower's id and the interest flag.
        JSONObject item = backend.state().section("market").getJSONArray("notices").getJSONObject(2)
                .getJSONArray("items").getJSONObject(0);
        assertEquals(101, item.getIntValue("userId"));
        assertTrue(item.getBooleanValue("interest"));

        // search by keyword
        manager.findViewById(R.id.ib_search).performClick();
        EditText search = (EditText) manager.findViewById(R.id.et_search_str);
        search.setText("婚纱");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // An exact match of the whole title string means the search left exactly one notice.
        AppDriver.await("the search result", () -> titles(list).equals("婚纱外景拍摄 求摄影团队\n"));

        // the title menu switches to my notices; a status badge opens my notices with that status
        manager.findViewById(R.id.tv_toolbar_title).performClick();
        // Position 1 of the title menu switches to the user's own notices; the notice followed
        // above is listed with them, carrying the interest label.
        pick(1);
        AppDriver.await("my notices, the followed one with them",
                () -> titles(list).equals("寻摄影助理一名\n团队招灯光师\n外景跟拍寻摄影师\n"));
        assertTrue(AppDriver.visibleText(list).contains(" 我感兴趣 "));
        // Tapping a row's status badge starts NoticeMineActivity; it is built from the captured
        // intent, so it gets the same extras the badge put in.
        row(list, "团队招灯光师").findViewById(com.zenrevex.ipai.R.id.tv_status).performClick();
        Intent byStatus = shadowOf(manager).getNextStartedActivity();
        assertEquals(NoticeMineActivity.class.getName(), byStatus.getComponent().getClassName());
        NoticeMineActivity mine = Chances.start(NoticeMineActivity.class, byStatus);
        AppDriver.await("my published notices", () -> AppDriver.visibleText(mine).contains("团队招灯光师"));
        // Only the notice with the tapped status is listed, so the other own notice stays out.
        assertFalse(AppDriver.visibleText(mine).contains("外景跟拍寻摄影师"));
        assertEquals("我发布的", ((TextView) mine.findViewById(R.id.tv_toolbar_title)).getText().toString());
    }

    /** A keyword with a space is searched as typed, and the search's next page keeps the keyword. */
    @Test
    public void keywordSearchPagesWithItsKeyword() throws Exception {
        // Adds twenty copies of the first notice with ids 601 to 620, so that the keyword matches
        // more notices than fit on one page.
        JSONArray notices = backend.state().section("market").getJSONArray("notices");
        for (int i = 1; i <= 20; i++) {
            JSONObject copy = JSON.parseObject(notices.getJSONObject(0).toJSONString());
            copy.put("id", 600 + i);
            copy.put("createTime", "2020-01-01 08:00");
            notices.add(copy);
        }
        Chances.logIn("13800000101");
        NoticeManagerActivity manager = Chances.start(NoticeManagerActivity.class, new Intent());
        View list = manager.findViewById(R.id.pull_refresh_listview);
        AppDriver.await("all notices", () -> titles(list).contains("全家福上门拍摄"));

        manager.findViewById(R.id.ib_search).performClick();
        EditText search = (EditText) manager.findViewById(R.id.et_search_str);
        // The keyword contains a space, and the search must send it as typed.
        search.setText("拍摄 求");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        String wedding = "婚纱外景拍摄 求摄影团队\n";
        // The first page holds 20 matches. After the next page exactly 21 are listed (the original
        // plus its 20 copies); if the keyword had been dropped, the next page would bring other
        // titles and the exact match would fail.
        AppDriver.await("the first page", () -> titles(list).equals(String.join("", Collections.nCopies(20, wedding))));
        // Calls the load-more handler directly, as scrolling to the end of the list would.
        manager.onLoadMore();
        AppDriver.await("the next page", () -> titles(list).split("\n").length > 20);
        // Settles before the exact check, so that any request still in flight has arrived and been
        // counted.
        AppDriver.settle();
        assertEquals(String.join("", Collections.nCopies(21, wedding)), titles(list));
    }

    /** A filming notice drawn into a personal notice's row: its counter follows nothing. */
    @Test
    public void aRecycledRowOfAFilmingNoticeFollowsNothing() throws Exception {
        Chances.logIn("13800000101");
        NoticeManagerActivity manager = Chances.start(NoticeManagerActivity.class, new Intent());
        View list = manager.findViewById(R.id.pull_refresh_listview);
        AppDriver.await("all notices", () -> titles(list).contains("全家福上门拍摄"));
        ListView rows = (ListView) list.findViewById(android.R.id.list);
        // Walks the adapter to the filming notice, skipping entries that are not NoticeListBean;
        // the loop has no bound of its own and stops only when it finds that title.
        int filming = 0;
        while (!(rows.getAdapter().getItem(filming) instanceof NoticeListBean)
                || !"全家福上门拍摄".equals(((NoticeListBean) rows.getAdapter().getItem(filming)).getTitle())) {
            filming++;
        }
        // Binds the filming notice into the row view of a personal notice, as ListView does when
        // it recycles rows; tapping that counter must send no follow, so the personal notice's
        // items stay empty.
        View row = rows.getAdapter().getView(filming, row(list, "寻摄影助理一名"), rows);
        row.findViewById(com.zenrevex.ipai.R.id.tv_collected_num).performClick();
        AppDriver.settle();
        assertTrue(backend.state().section("market").getJSONArray("notices").getJSONObject(2).getJSONArray("items").isEmpty());
    }

    /** Picks the item at this position in the popup list that shows last. */
    private static void pick(int position) {
        // Robolectric keeps the popup window shown last; the assert makes a tap that opened
        // nothing fail here, and not later in the test.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        ListView items = (ListView) popup.getContentView().findViewById(R.id.popup_listview);
        // Clicks with a null view and with the position as the id; the popup's listener only needs
        // the position.
        items.performItemClick(null, position, position);
    }

    /** The titles of the notices the list holds, one per line. */
    private static String titles(View list) {
        ListView rows = (ListView) list.findViewById(android.R.id.list);
        StringBuilder out = new StringBuilder();
        // Only NoticeListBean entries are collected, each followed by a newline, so a list without
        // notices gives an empty string and the tests can compare the result exactly.
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            if (rows.getAdapter().getItem(i) instanceof NoticeListBean) {
                out.append(((NoticeListBean) rows.getAdapter().getItem(i)).getTitle()).append('\n');
            }
        }
        return out.toString();
    }

    /** The list row that shows this title. */
    private static View row(View list, String title) {
        ListView rows = (ListView) list.findViewById(android.R.id.list);
        // Only rows that are laid out as children are searched; matching title plus newline means
        // the title must end its line, so it will not match a line where more text follows it.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (AppDriver.visibleText(rows.getChildAt(i)).contains(title + "\n")) {
                return rows.getChildAt(i);
            }
        }
        // Fails with the list's whole visible text, so a missing row shows what was on screen
        // instead.
        throw new AssertionError("no row " + title + " in\n" + AppDriver.visibleText(list));
    }
}
