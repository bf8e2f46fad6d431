/*
 * Runs the team jobs under Robolectric against the backend that BackendRule provides, for several
 * users. Each user logs in by mobile number and opens the team screen from the home menu. Members
 * are found by their visible texts: pageWith scrolls the team screen's pager to a member's page,
 * and row finds a laid-out row in the team list. record reads the membership record for a team id
 * and user id from the backend's team section, where the tests check the states that accepting,
 * refusing, removing and inviting leave. Dialog buttons whose answer makes a screen load again go
 * through click, which calls com.lidroid.xutils.b.a.b() before clicking.
 */
package com.zenrevex.ipai.team;

import static com.zenrevex.ipai.AppDriver.await;
import static com.zenrevex.ipai.AppDriver.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenrevex.ipai.AppDriver;
import com.zenrevex.ipai.R;
import com.zenrevex.ipai.backend.BackendRule;
import com.zenrevex.ipai.team.activity.TeamManagerListActivity;
import com.zenrevex.ipai.team.activity.TeamScanActivity;
import com.zenrevex.ipai.util.UserSession;

import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The team jobs, from the home menu's 团队 on, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TeamTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void myTeamShowsInvitationsToAcceptOrRefuse() throws Exception {
        TeamScanActivity scan = teamScreen("13800000103").get(); // 王磊, invited by two captains
        // Both invitation pages must exist before acting; each call of pageWith also scrolls the
        // pager to the page it finds.
        await("both invitations", () -> pageWith(scan, "陈思远") != null && pageWith(scan, "周凯") != null);
        assertTrue(texts(pageWith(scan, "陈思远")).contains("邀请你加入他的团队"));

        pageWith(scan, "陈思远").findViewById(R.id.iv_role_header).performClick();
        Dialog invite = ShadowDialog.getLatestDialog();
        assertTrue(texts(invite.getWindow().getDecorView()).contains("摄影师 - 陈思远 邀请你加入他的团队"));
        // Accepting the invitation makes the team's member pages appear, and the toast reads 已接受
        // (accepted).
        click(invite, R.id.btn_sure);
        await("the team joined", () -> pageWith(scan, "林晓雯") != null);
        assertEquals("已接受", ShadowToast.getTextOfLatestToast());
        assertEquals("王磊", ((TextView) scan.findViewById(R.id.tv_name)).getText().toString());

        pageWith(scan, "周凯").findViewById(R.id.iv_role_header).performClick();
        Dialog second = ShadowDialog.getLatestDialog();
        click(second, R.id.btn_sure); // one team at a time: refused, the dialog stays
        await("the refusal", () -> "你已在其他团队中".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(second.isShowing());
        // Cancel in the same dialog refuses the invitation and removes its page; the records end
        // as REFUSAL for team 2 and NORMAL for team 1.
        click(second, R.id.btn_cancel);
        await("the invitation gone", () -> pageWith(scan, "周凯") == null);
        assertEquals("已拒绝", ShadowToast.getTextOfLatestToast());
        assertEquals("REFUSAL", record(2, 103).getString("state"));
        assertEquals("NORMAL", record(1, 103).getString("state"));
    }

    @Test
    public void captainRemovesAQuittingMemberCancelsAnInvitationAndReadsComments() throws Exception {
        TeamManagerListActivity asMember = managerList(teamScreen("13800000102").get()); // 林晓雯 asks to quit
        await("her row", () -> row(asMember, "自己") != null);
        // The member's own row is labelled 自己, and its button reads 申请退出 (ask to quit).
        clickAndConfirm(row(asMember, "自己"), "申请退出");
        // The pending request shows as a countdown text ending in 小时后将自动离队 (leaves automatically
        // after hours).
        await("the request", () -> texts(row(asMember, "自己")).stream().anyMatch(t -> t.endsWith("小时后将自动离队")));
        assertEquals("申请退出中，等待队长确认", ShadowToast.getTextOfLatestToast());

        TeamManagerListActivity manager = managerList(teamScreen("13800000101").get()); // the captain
        await("the members", () -> row(manager, "林**") != null);
        // The captain sees other members under masked names, and the row button's label depends on
        // the row: 确定删除 for a member and 取消邀请 for a pending invitation.
        clickAndConfirm(row(manager, "林**"), "确定删除");
        await("her row gone", () -> row(manager, "林**") == null);
        assertEquals("成功删除成员", ShadowToast.getTextOfLatestToast());
        clickAndConfirm(row(manager, "王*"), "取消邀请");
        await("the invitation gone", () -> row(manager, "王*") == null);
        assertEquals("成功取消邀请", ShadowToast.getTextOfLatestToast());
        // Removal and cancellation stay on the records as REMOVED and CANCEL rather than deleting
        // them.
        assertEquals("REMOVED", record(1, 102).getString("state"));
        assertEquals("CANCEL", record(1, 103).getString("state"));

        manager.findViewById(R.id.tv_comment_more).performClick();
        Activity comments = AppDriver.start(shadowOf(manager).getNextStartedActivity());
        ListView list = comments.findViewById(R.id.pull_refresh_listview).findViewById(android.R.id.list);
        // The pull-to-refresh list wraps its adapter in a HeaderViewListAdapter, so the six
        // comments are counted on the wrapped adapter.
        await("the team's comments", () -> ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == 6);
        assertTrue(texts(list).contains("王小姐 对 摄影师/陈思远的评分 4.9"));
    }

    @Test
    public void searchAPersonAndInviteThem() throws Exception {
        ActivityController<TeamScanActivity> screen = teamScreen("13800000101");
        TeamScanActivity scan = screen.get();
        await("the team", () -> pageWith(scan, "林晓雯") != null);
        scan.findViewById(R.id.ib_toolbar_right).performClick();
        // Pausing before the add screen starts lets the later resume run the team screen's resume
        // step again.
        screen.pause();
        Activity add = AppDriver.start(shadowOf(scan).getNextStartedActivity());
        TextView search = add.findViewById(R.id.et_search_str);

        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH); // nothing typed: refused, no query goes out
        AppDriver.settle();
        // tv_look_nearby still showing means no result list replaced it for the empty search.
        assertEquals(View.VISIBLE, add.findViewById(R.id.tv_look_nearby).getVisibility());

        search.setText("孙");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView list = add.findViewById(R.id.pull_refresh_listview).findViewById(android.R.id.list);
        await("the person found", () -> texts(list).contains("孙浩"));
        // Clicking the found person shows the bottom bar whose button sends the invitation.
        list.performItemClick(list.getChildAt(1), 1, 0);
        assertEquals(View.VISIBLE, add.findViewById(R.id.rl_bottom).getVisibility());
        add.findViewById(R.id.btn_sure).performClick();
        await("the invitation sent", add::isFinishing);
        // The invitation is kept on team 1 for user 106 with state INVITATION.
        assertEquals("INVITATION", record(1, 106).getString("state"));

        com.lidroid.xutils.b.a.b();
        screen.resume(); // back on the team screen, which re-reads its team on the flag the invitation set
        await("the invited person", () -> pageWith(scan, "孙浩") != null);
        assertTrue(texts(pageWith(scan, "孙浩")).contains("邀请他加入团队"));
    }

    @Test
    public void profilePageShowsPhotosWorkRecordAndComments() throws Exception {
        TeamScanActivity scan = teamScreen("13800000101").get();
        TeamManagerListActivity team = managerList(scan);
        await("the members", () -> row(team, "林**") != null);
        ListView members = team.findViewById(R.id.slv_team_member);
        // performItemClick needs the row's adapter position, which getPositionForView supplies.
        int position = members.getPositionForView(row(team, "林**"));
        members.performItemClick(row(team, "林**"), position, position);
        Activity page = AppDriver.start(shadowOf(team).getNextStartedActivity());
        AdapterView<?> work = page.findViewById(R.id.slv_work_experience);
        AdapterView<?> photos = page.findViewById(R.id.hlv_photo);
        // The page is complete once work lists two entries, the photo strip three, and the
        // comments include a rating of 4.2.
        await("her page", () -> work.getAdapter().getCount() == 2 && photos.getAdapter().getCount() == 3
                && texts(page.findViewById(R.id.slv_comment)).contains("陈女士的评分 4.2"));
        assertTrue(texts(page.getWindow().getDecorView()).containsAll(Arrays.asList("林晓雯", "个人服务价格 ￥800",
                "造型师", "3年", "264天  周凯团队 队员", "2022-06-01 到 2023-02-20", "造型很有创意")));

        page.findViewById(R.id.iv_header).performClick(); // someone else's avatar: a private chat
        // Another member's avatar starts a private chat URI; decoding it lets the title be
        // compared as plain text.
        assertEquals("rong://com.zenrevex.ipai/conversation/private?targetId=ip100102&title=林晓雯",
                Uri.decode(shadowOf(page).getNextStartedActivity().getDataString()));
        photos.performItemClick(photos.getChildAt(0), 0, 0);
        Intent viewer = shadowOf(page).getNextStartedActivity();
        // The viewer receives the photo count, 3, and then loads the description of the clicked
        // photo.
        assertEquals(3, viewer.getIntExtra("photoNum", 0));
        TextView description = AppDriver.start(viewer).findViewById(R.id.tv_photo_description);
        await("the photo's description", () -> "新娘晨妆".equals(description.getText().toString()));

        // my own page (my avatar on the team screen): the avatar edits my info, the price my offer,
        // and the last cell of a full strip of 12 opens my works
        JSONArray allPhotos = backend.state().section("works").getJSONArray("items");
        // Ten more works records for user 101 make the strip on the user's own page full at 12
        // children.
        for (int i = 0; i < 10; i++) {
            allPhotos.add(new JSONObject().fluentPut("userId", 101));
        }
        scan.findViewById(R.id.iv_role_header).performClick();
        Activity mine = AppDriver.start(shadowOf(scan).getNextStartedActivity());
        AdapterView<?> strip = mine.findViewById(R.id.hlv_photo);
        await("my 12 photos", () -> strip.getChildCount() == 12);
        mine.findViewById(R.id.iv_header).performClick();
        assertEquals("com.zenrevex.ipai.user.activity.CompleteInfoActivity", nextScreen(mine));
        mine.findViewById(R.id.tv_offer_price).performClick();
        assertEquals("com.zenrevex.ipai.user.activity.SetttingOfferActivity", nextScreen(mine));
        // The last cell, index 11, opens the works screen instead of a photo.
        strip.getChildAt(11).findViewById(R.id.rl_selected).performClick();
        assertEquals("com.zenrevex.ipai.main.activity.PhotoOtherActivity", nextScreen(mine));
    }

    /** Logs in from the launcher and opens 团队 from the home page's menu (which loads the dictionaries first). */
    private static ActivityController<TeamScanActivity> teamScreen(String mobile) throws Exception {
        // AppDriver.home logs in with the mobile number; the dictionaries must have loaded before
        // the menu is used.
        Activity home = AppDriver.home(mobile);
        await("the dictionaries", () -> !UserSession.getDictValue("WorkingRole", "PG").isEmpty());
        Intent team = AppDriver.menu(home, "团队");
        com.lidroid.xutils.b.a.b();
        // setup runs the lifecycle through resume, and the controller is returned so that a test
        // can pause and resume the screen.
        return Robolectric.buildActivity(TeamScanActivity.class, team).setup();
    }

    /** The team's list, opened from the team price on the team screen. */
    private static TeamManagerListActivity managerList(TeamScanActivity scan) throws Exception {
        // The team content shows only once the team has loaded; tapping the team price then opens
        // the member list.
        await("the team", () -> scan.findViewById(R.id.ll_team_content).getVisibility() == View.VISIBLE);
        scan.findViewById(R.id.tv_team_price).performClick();
        return (TeamManagerListActivity) AppDriver.start(shadowOf(scan).getNextStartedActivity());
    }

    private JSONObject record(int teamId, int userId) {
        JSONArray members = backend.state().section("team").getJSONArray("members");
        for (int i = 0; i < members.size(); i++) {
            JSONObject m = members.getJSONObject(i);
            // Returns the first record with both ids, or null when none matches.
            if (m.getIntValue("teamId") == teamId && m.getIntValue("userId") == userId) {
                return m;
            }
        }
        return null;
    }

    private static String nextScreen(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /** Clicks a dialog button whose answer makes the screen re-read: a GET answered a moment ago is cached. */
    private static void click(Dialog dialog, int button) {
        // The call must come before the click, because the screen loads again as a result of the
        // click.
        com.lidroid.xutils.b.a.b();
        dialog.findViewById(button).performClick();
    }

    private static void clickAndConfirm(View row, String label) {
        TextView button = row.findViewById(R.id.tv_delete_member);
        assertEquals(label, button.getText().toString());
        button.performClick();
        click(ShadowDialog.getLatestDialog(), R.id.btn_sure);
    }

    /** The page of the member with this name in the team screen's pager, scrolled to; null if none. */
    private static View pageWith(TeamScanActivity scan, String name) {
        ViewPager pager = scan.findViewById(R.id.pager);
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            // A page is matched by its title, then the pager jumps there without animation and the
            // main looper is idled so that the page's view exists.
            if (name.equals(pager.getAdapter().getPageTitle(i))) {
                pager.setCurrentItem(i, false);
                shadowOf(scan.getMainLooper()).idle();
                // The pager's children include neighbouring pages, so the one whose texts contain
                // the name is picked.
                for (int c = 0; c < pager.getChildCount(); c++) {
                    if (texts(pager.getChildAt(c)).contains(name)) {
                        return pager.getChildAt(c);
                    }
                }
            }
        }
        return null;
    }

    private static View row(Activity activity, String name) {
        ListView list = activity.findViewById(R.id.slv_team_member);
        // Only rows laid out as children are searched, so a member scrolled out of view counts as
        // absent.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(name)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }
}
