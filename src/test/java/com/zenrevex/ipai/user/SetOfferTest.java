/*
 * Tests SetttingOfferActivity opened with no extras for partner user 101, whose saved offer of
 * 1500 loads from the backend. The refund policy is chosen in UnsubscribePolicyActivity and handed
 * back to the offer screen with AppDriver.answer before saving. Saving checks the offer against
 * the 300 to 5000 range and, on success, updates both the backend user and UserSession. With the
 * backend session cleared, the saved-offer load is refused and the screen computes the offer from
 * unit price and count.
 */
package com.zenrevex.ipai.user;

import static com.zenrevex.ipai.AppDriver.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.RadioButton;

import com.alibaba.fastjson.JSONObject;
import com.braledex.base.BaseApplication;
import com.braledex.base.common.widget.FormEditView;
import com.braledex.base.common.widget.FormLeftLalbeRightValue;
import com.zenrevex.ipai.AppDriver;
import com.zenrevex.ipai.R;
import com.zenrevex.ipai.backend.BackendRule;
import com.zenrevex.ipai.user.activity.SetttingOfferActivity;
import com.zenrevex.ipai.user.activity.UnsubscribePolicyActivity;
import com.zenrevex.ipai.util.UserSession;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Runs with BaseApplication as the Application.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class SetOfferTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    /**
     * Built in openOffer and shared by the tests.
     */
    private SetttingOfferActivity screen;
    /**
     * The offer field of the screen, which holds the saved offer once it loads.
     */
    private EditText offer;

    /** The offer row of the settings opens the screen with no extras; it shows the saved offer. */
    @Before
    public void openOffer() throws Exception {
        // Session user and role are set before building the screen so it loads user 101's offer as
        // a "PARTER".
        UserSession.setUserId("101");
        UserSession.setBusinessRole("PARTER");
        screen = Robolectric.buildActivity(SetttingOfferActivity.class).setup().get();
        offer = (EditText) screen.findViewById(R.id.et_offer);
        // The saved 1500 comes from the backend, so the field is polled until it shows.
        await("the saved offer", () -> "1500".equals(offer.getText().toString()));
    }

    @Test
    public void setOfferWithRefundPolicy() throws Exception {
        // Opening the policy row returns the UnsubscribePolicyActivity it starts.
        UnsubscribePolicyActivity policy = Pickers.open(screen, R.id.fllrv_unsubscribe_policy, UnsubscribePolicyActivity.class);
        ((RadioButton) policy.findViewById(R.id.rb_strict)).setChecked(true);
        // Choosing strict is refused with a toast and the screen returns nothing yet.
        policy.findViewById(R.id.tv_toolbar_right).performClick();
        assertEquals("普通会员只能选择“灵活”的退订政策", ShadowToast.getTextOfLatestToast());
        ((RadioButton) policy.findViewById(R.id.rb_flexible)).setChecked(true);
        policy.findViewById(R.id.tv_toolbar_right).performClick();
        // Once flexible is confirmed, its result fills the policy row with "灵活".
        AppDriver.answer(screen, policy);
        assertEquals("灵活", ((FormLeftLalbeRightValue) screen.findViewById(R.id.fllrv_unsubscribe_policy)).getEdValueStr());

        // 2000 lies inside the 300 to 5000 range, so the save goes through.
        offer.setText("2000");
        screen.findViewById(R.id.tv_toolbar_right).performClick();
        await("the saved offer", () -> screen.isFinishing());
        // The screen finishes with result code 203.
        assertEquals(203, shadowOf(screen).getResultCode());
        JSONObject me = backend.state().currentUser();
        assertEquals(2000, me.getIntValue("offer"));
        // The flexible choice is stored as refundPolicy 1 inside offerInfo.
        assertEquals(1, me.getJSONObject("offerInfo").getIntValue("refundPolicy"));
        // The local session offer is updated as a float as well.
        assertEquals(2000f, UserSession.getOffer(), 0f);
    }

    @Test
    public void currentRefundPolicyIsConfirmedUnchanged() throws Exception {
        UnsubscribePolicyActivity policy = Pickers.open(screen, R.id.fllrv_unsubscribe_policy, UnsubscribePolicyActivity.class);
        // Confirming without touching the radios returns the current policy, "灵活", in the "policy"
        // extra.
        policy.findViewById(R.id.tv_toolbar_right).performClick();
        assertTrue(policy.isFinishing());
        assertEquals("灵活", shadowOf(policy).getResultIntent().getStringExtra("policy"));
    }

    @Test
    public void offerOutOfRangeIsRefused() throws Exception {
        // 99999 is above 5000, so the toast shows the allowed range, the screen stays open and the
        // backend keeps 1500.
        offer.setText("99999");
        screen.findViewById(R.id.tv_toolbar_right).performClick();
        assertEquals("300 ~ 5000", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertEquals(1500, backend.state().currentUser().getIntValue("offer"));
    }

    @Test
    public void pricedOfferIsRecalculatedAfterTheSavedOfferIsRefused() throws Exception {
        // With no user in the backend session, loading the saved offer is refused with a login
        // toast.
        backend.state().session().remove("userId");
        UserSession.setBusinessRole(""); // the role priced per unit is a hidden string, left blank
        SetttingOfferActivity priced = Robolectric.buildActivity(SetttingOfferActivity.class).setup().get();
        await("the refused offer", () -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        ((FormEditView) priced.findViewById(R.id.fev_unit_price)).getEditText().setText("200");
        ((FormEditView) priced.findViewById(R.id.fev_take_num)).getEditText().setText("3");
        // The offer is unit price times count: 200 × 3 = 600, filled in without a save.
        assertEquals("600", ((EditText) priced.findViewById(R.id.et_offer)).getText().toString());
    }
}
