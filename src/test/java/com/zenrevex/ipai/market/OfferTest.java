/*
 * Tests the detail of filming notice 501: offering a team price through OfferDialog, and
 * collecting the notice. The backend's notice 501 starts with one offer, from 周凯, in "items" and
 * one collector. A captain's offer is appended as items[1] and a collect adds the user to
 * "collectors". The member test shows the refusal path and that nothing is added. open() waits for
 * the notice title, and offers() reads team names from the mixed-row list.
 */
package com.zenrevex.ipai.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenrevex.ipai.AppDriver;
import com.zenrevex.ipai.R;
import com.zenrevex.ipai.backend.BackendRule;
import com.zenrevex.ipai.market.activity.NoticeDetailActivity;
import com.zenrevex.ipai.market.bean.NoticeDetailOfferBean;
import com.zenrevex.ipai.market.dialog.OfferDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A filming notice: the team offers its price, the notice is collected; only captains may offer. */
@RunWith(RobolectricTestRunner.class)
public class OfferTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void captainOffersOnAFilmingNoticeAndCollectsIt() throws Exception {
        Chances.logIn("13800000101");
        NoticeDetailActivity detail = open(501);
        // Equality with "周凯\n" means exactly one offer row is listed before this test offers.
        AppDriver.await("the offers", () -> offers(detail).equals("周凯\n"));
        assertTrue(AppDriver.visibleText(detail).contains("2300"));

        detail.findViewById(R.id.btn_offer).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof OfferDialog);
        TextView price = (TextView) dialog.findViewById(R.id.tv_team_price);
        // The team price loads after the dialog opens, so it is awaited; 2800 is the value later
        // stored as the offer.
        AppDriver.await("the team price", () -> price.getText().toString().contains("2800"));
        String offer = AppDriver.visibleText(dialog.getWindow().getDecorView());
        // The dialog's whole text is checked, so every member name and the free-slot note for 陈思远
        // must appear in it.
        assertTrue(offer, offer.contains("陈思远 该时段空闲") && offer.contains("林晓雯") && offer.contains("赵敏"));

        dialog.findViewById(R.id.btn_sure).performClick();
        com.lidroid.xutils.b.a.b();
        // The dialog closes only after the offer request answers, so this is awaited rather than
        // asserted.
        AppDriver.await("the offer closing the dialog", () -> !dialog.isShowing());
        assertEquals("报价成功", ShadowToast.getTextOfLatestToast());
        AppDriver.await("my offer in the list", () -> offers(detail).contains("陈思远\n"));
        // Index 1, because the existing 周凯 offer stays at index 0.
        JSONObject mine = items(501).getJSONObject(1);
        assertEquals(101, mine.getIntValue("userId"));
        assertEquals(2800, mine.getIntValue("offer"));

        TextView collected = (TextView) detail.findViewById(R.id.tv_collected_num);
        // One collector before the click; the count must become 2 and user 101 must join
        // "collectors".
        assertEquals("1", collected.getText().toString());
        collected.performClick();
        com.lidroid.xutils.b.a.b();
        AppDriver.await("the collect count", () -> "2".equals(collected.getText().toString()));
        assertTrue(notice(501).getJSONArray("collectors").contains(101));
    }

    @Test
    public void aTeamMemberCannotOfferAndTheDialogCloses() throws Exception {
        Chances.logIn("13800000103");
        NoticeDetailActivity detail = open(501);

        detail.findViewById(R.id.btn_offer).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // For a non-captain the dialog closes itself once refused, and the offer button then stops
        // being clickable.
        AppDriver.await("the refusal closing the dialog", () -> !dialog.isShowing());
        assertEquals("只有队长可以为团队报价", ShadowToast.getTextOfLatestToast());
        assertFalse(detail.findViewById(R.id.btn_offer).isClickable());
        // Only the existing offer remains, so nothing was sent.
        assertEquals(1, items(501).size());
    }

    /** Opens the detail the way the lists do: the id under the detail's key, no entry type. */
    private static NoticeDetailActivity open(int id) throws InterruptedException {
        // The id goes under the empty-string key with an empty type.
        Intent intent = new Intent().putExtra("", id).putExtra("type", "");
        NoticeDetailActivity detail = Chances.start(NoticeDetailActivity.class, intent);
        AppDriver.await("the notice", () -> AppDriver.visibleText(detail).contains("婚纱外景拍摄 求摄影团队"));
        return detail;
    }

    /** The teams whose offers the list holds, one per line. */
    private static String offers(NoticeDetailActivity detail) {
        // The adapter mixes row types; only NoticeDetailOfferBean rows are offers, each name
        // followed by a newline.
        ListView list = (ListView) detail.findViewById(android.R.id.list);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof NoticeDetailOfferBean) {
                out.append(((NoticeDetailOfferBean) list.getAdapter().getItem(i)).getName()).append('\n');
            }
        }
        return out.toString();
    }

    private JSONObject notice(int id) {
        // Chances.notice finds notice id in this test's backend.
        return Chances.notice(backend, id);
    }

    private JSONArray items(int id) {
        return notice(id).getJSONArray("items");
    }
}
