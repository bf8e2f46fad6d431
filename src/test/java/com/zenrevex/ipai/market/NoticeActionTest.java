/*
 * Acts on personal and team notices through NoticeDetailVipActivity's bottom button and checks the
 * result in the backend's notice items. An applicant's item carries apply, a taken-in one success,
 * an invited one add. After each action, act waits for the done toast and for the detail to reload
 * before the next step. The detail is opened directly with the id under the empty-string key, as
 * the lists open it.
 */
package com.zenrevex.ipai.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenrevex.ipai.AppDriver;
import com.zenrevex.ipai.R;
import com.zenrevex.ipai.backend.BackendRule;
import com.zenrevex.ipai.market.activity.NoticeDetailVipActivity;
import com.zenrevex.ipai.team.activity.PersonalHomepageActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Personal and team notices: apply and take it back, send the team; as owner take one in and invite one. */
@RunWith(RobolectricTestRunner.class)
public class NoticeActionTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void applyToAPersonalNoticeTakeItBackAndSendMyTeamToATeamNotice() throws Exception {
        Chances.logIn("13800000101");
        NoticeDetailVipActivity personal = open(503, "寻摄影助理一名");

        // Applying adds an item for user 101 with apply true; taking it back removes the item, so
        // mine returns null.
        act(personal, 503, "申请加入信息发出，待对方确认");
        assertTrue(mine(503).getBooleanValue("apply"));
        act(personal, 503, "取消申请 成功");
        assertNull(mine(503));

        // the chat button opens a private chat with the publisher
        personal.findViewById(R.id.ib_edit_or_chat).performClick();
        Intent chat = shadowOf(personal).getNextStartedActivity();
        // The decoded URI is compared so that the title in it matches as plain text.
        assertEquals("rong://com.zenrevex.ipai/conversation/private?targetId=ip100104&title=周凯",
                Uri.decode(chat.getDataString()));

        NoticeDetailVipActivity team = open(504, "灯光师寻团队");
        team.findViewById(R.id.btn_handle).performClick();
        com.lidroid.xutils.b.a.b();
        // The team is sent without a done toast to wait for, so the test waits for the backend
        // item instead.
        AppDriver.await("my team sent", () -> mine(504) != null);
        assertTrue(mine(504).getBooleanValue("apply"));
    }

    @Test
    public void ownerTakesInAnApplicantAndInvitesAFollower() throws Exception {
        Chances.logIn("13800000101");
        NoticeDetailVipActivity notice = open(505, "团队招灯光师");
        GridView members = (GridView) notice.findViewById(R.id.grid_view);
        // The member grid fills asynchronously; names are matched only once it shows.
        AppDriver.await("the people on it", () -> AppDriver.visibleText(members).contains("王磊"));
        TextView handle = (TextView) notice.findViewById(R.id.btn_handle);

        member(members, "孙浩").findViewById(R.id.iv_selected).performClick();
        // Selecting an applicant turns the button into 通过, while selecting a follower later turns
        // it into 邀请加入.
        assertEquals("通过", handle.getText().toString());
        act(notice, 505, "加入团队或个人 成功");
        // Item 604 is the applicant taken in, marked success; item 605 is the follower invited,
        // marked add.
        assertTrue(AppDriver.byId(items(505), 604).getBooleanValue("success"));
        AppDriver.await("the join", () -> AppDriver.visibleText(notice.findViewById(R.id.ll_add_successed)).contains("成功加入"));

        member(members, "王磊").findViewById(R.id.iv_selected).performClick();
        assertEquals("邀请加入", handle.getText().toString());
        act(notice, 505, "邀请加入团队或个人 成功");
        assertTrue(AppDriver.byId(items(505), 605).getBooleanValue("add"));

        // a person on a personal notice opens that person's page
        members.performItemClick(member(members, "王磊"), 1, 0);
        Intent profile = shadowOf(notice).getNextStartedActivity();
        assertEquals(PersonalHomepageActivity.class.getName(), profile.getComponent().getClassName());
        // The user id travels as a String extra, so getStringExtra is needed to read "103".
        assertEquals("103", profile.getStringExtra("userId"));
    }

    /** Opens the detail the way the lists do: the id under the detail's key, no entry type. */
    private static NoticeDetailVipActivity open(int id, String title) throws InterruptedException {
        // The intent has no component; buildActivity supplies one for the given class.
        Intent intent = new Intent().putExtra("", id).putExtra("type", "");
        NoticeDetailVipActivity detail = Chances.start(NoticeDetailVipActivity.class, intent);
        AppDriver.await("the notice", () -> AppDriver.visibleText(detail).contains(title));
        return detail;
    }

    /** Taps the bottom button, waits for the toast of the done action and for the detail to reload (fresh). */
    private void act(NoticeDetailVipActivity detail, int id, String done) throws InterruptedException {
        View handle = detail.findViewById(R.id.btn_handle);
        // Checking the button first makes a hidden or disabled button fail here instead of the
        // click doing nothing.
        assertTrue(handle.isShown() && handle.isClickable());
        // The backend counts a visit each time the detail loads the notice, so a higher count
        // after the click shows the detail has reloaded.
        int visits = notice(id).getIntValue("visitCount");
        // Reset so that a toast left from an earlier action with the same text can't end the wait
        // at once.
        ShadowToast.reset();
        handle.performClick();
        com.lidroid.xutils.b.a.b();
        AppDriver.await(done, () -> done.equals(ShadowToast.getTextOfLatestToast()));
        AppDriver.await("the reload", () -> notice(id).getIntValue("visitCount") > visits);
        // Lets pending work finish before the caller checks the screen or the backend.
        AppDriver.settle();
    }

    private static View member(GridView members, String name) {
        // Only child views the grid has created are searched.
        for (int i = 0; i < members.getChildCount(); i++) {
            if (AppDriver.visibleText(members.getChildAt(i)).contains(name)) {
                return members.getChildAt(i);
            }
        }
        throw new AssertionError("no " + name + " in\n" + AppDriver.visibleText(members));
    }

    private JSONObject notice(int id) {
        return Chances.notice(backend, id);
    }

    private JSONArray items(int id) {
        // Read from the backend state on every call, so callers always see the latest items.
        return notice(id).getJSONArray("items");
    }

    /** The item of user 101 on the notice, null when he has none. */
    private JSONObject mine(int id) {
        for (int i = 0; i < items(id).size(); i++) {
            // items(id) is fetched again on each access; the first item of user 101 wins.
            if (items(id).getJSONObject(i).getIntValue("userId") == 101) {
                return items(id).getJSONObject(i);
            }
        }
        return null;
    }
}
