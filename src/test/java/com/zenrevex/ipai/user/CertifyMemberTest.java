/*
 * Takes a user who is not a partner yet from the launcher login to the member certification form,
 * fills it through its picker screens and submits it. The @Before seeds user 101 with businessRole
 * "USER" and without workingRole and labels, logs in, and starts the activity the home page
 * records as it finishes, which is the form. Each picker is opened from a row with Pickers.open,
 * and its result is handed back to the form with AppDriver.answer, so the row texts can be checked
 * before submitting. After the submit the tests read the stored user to see what the form sent,
 * including fields that were only prefilled.
 */
package com.zenrevex.ipai.user;

import static com.zenrevex.ipai.AppDriver.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.braledex.base.common.widget.FormEditView;
import com.braledex.base.common.widget.FormLeftLalbeRightValue;
import com.zenrevex.ipai.AppDriver;
import com.zenrevex.ipai.R;
import com.zenrevex.ipai.backend.BackendRule;
import com.zenrevex.ipai.photos.activity.SelectAddressActivity;
import com.zenrevex.ipai.setting.activity.AccountInfoActivity;
import com.zenrevex.ipai.user.activity.AuthenticateMemberActivity;
import com.zenrevex.ipai.user.activity.SelectAddressProvActivity;
import com.zenrevex.ipai.user.activity.SelectAdeptActivity;
import com.zenrevex.ipai.user.activity.SelectJobActivity;
import com.zenrevex.ipai.user.activity.SelectWorkYearsActivity;
import com.zenrevex.ipai.user.activity.SelecteSexActivity;
import com.zenrevex.ipai.user.activity.SetttingOfferActivity;
import com.zenrevex.ipai.main.activity.HomePageActivity;

import java.net.URI;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * All tests start from the form that openForm left, with the user's name already loaded.
 */
@RunWith(RobolectricTestRunner.class)
public class CertifyMemberTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    /**
     * Set by openForm and read by the tests and by the row and edit helpers.
     */
    private AuthenticateMemberActivity screen;

    /** A user who is not a partner yet logs in from the launcher; the home page sends him to the certification form. */
    @Before
    public void openForm() throws Exception {
        JSONObject me = backend.state().user(101);
        // With businessRole "USER" the home page does not stay open but sends the user on to the
        // form.
        me.put("businessRole", "USER");
        me.put("gender", "Female");
        // workingRole and labels are removed so the first test must pick them; the prefilled test
        // puts them back.
        me.remove("workingRole");
        me.remove("labels");
        Intent login = AppDriver.logIn(AppDriver.launch(), "13800000101", "123456");
        // HomePageActivity is only created, which is enough for it to finish and record the next
        // activity.
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class, login).create().get();
        assertTrue(home.isFinishing());
        screen = (AuthenticateMemberActivity) AppDriver.start(shadowOf(home).getNextStartedActivity());
        // The name field filling in shows the form got the user's details from the backend.
        await("the user's details", () -> "陈思远".equals(edit(R.id.fev_name).getEditText().getText().toString()));
    }

    /** Her stored gender goes out with the form as it was prefilled, without the sex picker. */
    @Test
    public void certifyAsMemberEndsOnTheHomePage() throws Exception {
        SelectJobActivity job = Pickers.open(screen, R.id.fllrv_career, SelectJobActivity.class);
        // The job list loads from the backend, so the test waits for entries before tapping the
        // first one, shown as "摄影师" and stored as "PG".
        await("the jobs", () -> ((ListView) job.findViewById(R.id.lv_job)).getCount() > 0);
        Pickers.tapItem(job, R.id.lv_job, 0);
        AppDriver.answer(screen, job);

        SelectAdeptActivity adept = Pickers.open(screen, R.id.fllrv_adept, SelectAdeptActivity.class);
        ((EditText) adept.findViewById(R.id.et_adept)).setText("婚纱 外景");
        adept.findViewById(R.id.btn_sure).performClick();
        AppDriver.answer(screen, adept);

        SelectWorkYearsActivity years = Pickers.open(screen, R.id.fllrv_years_working, SelectWorkYearsActivity.class);
        // The years list holds 10 entries; index 4, the fifth, is shown as "5年" and stored as
        // "Five".
        await("the years", () -> ((ListView) years.findViewById(R.id.lv_job)).getCount() == 10);
        Pickers.tapItem(years, R.id.lv_job, 4);
        AppDriver.answer(screen, years);

        SelectAddressProvActivity home = Pickers.open(screen, R.id.fllrv_home_address, SelectAddressProvActivity.class);
        // Province and city are picked in the same list one after the other, the first entry then
        // the second, giving "广东省深圳市".
        Pickers.tapItem(home, R.id.lv_job, 0);
        Pickers.tapItem(home, R.id.lv_job, 1);
        AppDriver.answer(screen, home);

        SelectAddressActivity work = Pickers.open(screen, R.id.fllrv_work_address, SelectAddressActivity.class);
        // Three locations are offered; the first shows as "深圳" on the row and in the stored
        // location.
        await("the locations", () -> ((ListView) work.findViewById(R.id.lv_job)).getCount() == 3);
        Pickers.tapItem(work, R.id.lv_job, 0);
        AppDriver.answer(screen, work);

        SetttingOfferActivity offer = Pickers.open(screen, R.id.fllrv_offer_setting, SetttingOfferActivity.class);
        EditText offerEdit = (EditText) offer.findViewById(R.id.et_offer);
        // The offer screen opens with 300 filled in; 1200 is entered and the form row then shows
        // it as "1200.0元/天".
        await("the offer range", () -> "300".equals(offerEdit.getText().toString()));
        offerEdit.setText("1200");
        offer.findViewById(R.id.tv_toolbar_right).performClick();
        AppDriver.answer(screen, offer);

        AccountInfoActivity account = Pickers.open(screen, R.id.fllrv_account_info, AccountInfoActivity.class);
        // the account form, with the two ID card photos from the gallery going up through OSS
        AppDriver.submitAccount(account);
        AppDriver.answer(screen, account);

        // The sex row shows the stored "Female" as "女" without the sex picker being used.
        assertEquals("女", row(R.id.fllrv_sex).getEdValueStr());
        assertEquals("摄影师", row(R.id.fllrv_career).getEdValueStr());
        assertEquals("婚纱 外景", row(R.id.fllrv_adept).getEdValueStr());
        assertEquals("5年", row(R.id.fllrv_years_working).getEdValueStr());
        assertEquals("广东省深圳市", row(R.id.fllrv_home_address).getEdValueStr());
        assertEquals("深圳", row(R.id.fllrv_work_address).getEdValueStr());
        assertEquals("1200.0元/天", row(R.id.fllrv_offer_setting).getEdValueStr());
        assertEquals("已填", row(R.id.fllrv_account_info).getEdValueStr());

        // The toolbar's right button submits the whole form.
        screen.findViewById(R.id.tv_toolbar_right).performClick();
        await("the home page", () -> "完成认证".equals(ShadowToast.getTextOfLatestToast()));
        // This time the home page must stay open, since the user is now stored as "PARTER".
        HomePageActivity homePage = (HomePageActivity) AppDriver.start(shadowOf(screen).getNextStartedActivity());
        assertFalse(homePage.isFinishing());
        assertEquals("陈思远", ((TextView) homePage.findViewById(R.id.tv_user_name)).getText().toString());
        JSONObject me = backend.state().currentUser();
        assertEquals("PARTER", me.getString("businessRole"));
        assertEquals("Female", me.getString("gender"));
        assertEquals("PG", me.getString("workingRole"));
        assertEquals("Five", me.getString("workingYears"));
        assertEquals("深圳", me.getString("location"));
        assertEquals(1200, me.getIntValue("offer"));
        assertEquals("6225880112345678", me.getJSONObject("account").getString("bankCardNo"));
        // the ID photos are stored where the account's image URLs point
        assertNotNull(backend.state().files().get(URI.create(me.getJSONObject("account").getString("idCardImg2")).getPath()));
    }

    /** A user whose job, skills, years and work place are known submits them as prefilled, with only the offer set. */
    @Test
    public void prefilledDetailsAreSubmittedWithoutPickingThemAgain() throws Exception {
        // The stored user gets a job and a label, and the form is started again with the same
        // intent so it loads them as prefilled.
        JSONObject me = backend.state().currentUser();
        me.put("workingRole", "SD");
        me.put("labels", com.alibaba.fastjson.JSON.parseArray("[{\"id\": 1, \"name\": \"婚纱摄影\"}]"));
        AuthenticateMemberActivity form = (AuthenticateMemberActivity) AppDriver.start(screen.getIntent());
        await("the details", () -> "深圳".equals(((FormLeftLalbeRightValue) form.findViewById(R.id.fllrv_work_address)).getEdValueStr()));
        SetttingOfferActivity offer = Pickers.open(form, R.id.fllrv_offer_setting, SetttingOfferActivity.class);
        await("the offer range", () -> "300".equals(((EditText) offer.findViewById(R.id.et_offer)).getText().toString()));
        // The offer is confirmed as loaded, 300, without editing.
        offer.findViewById(R.id.tv_toolbar_right).performClick();
        AppDriver.answer(form, offer);
        form.findViewById(R.id.tv_toolbar_right).performClick();
        await("the certification", () -> "完成认证".equals(ShadowToast.getTextOfLatestToast()));
        // The job, years, place and label go out as they were prefilled, without any of their
        // pickers being opened.
        assertEquals("SD", me.getString("workingRole"));
        assertEquals("Five", me.getString("workingYears"));
        assertEquals("440300", me.getString("locationId"));
        assertEquals("婚纱摄影", me.getJSONArray("labels").getJSONObject(0).getString("name"));
    }

    @Test
    public void sexPickerAnswerReplacesTheGender() throws Exception {
        assertEquals("女", row(R.id.fllrv_sex).getEdValueStr());
        // Before the picker the row shows the stored gender.
        SelecteSexActivity sex = Pickers.open(screen, R.id.fllrv_sex, SelecteSexActivity.class);
        ((RadioButton) sex.findViewById(R.id.rb_sex_man)).setChecked(true);
        // Checking the radio button sets the picker's result at once, code 117, with no confirm
        // button pressed.
        assertEquals(117, shadowOf(sex).getResultCode());
        AppDriver.answer(screen, sex);
        assertEquals("男", row(R.id.fllrv_sex).getEdValueStr());
    }

    @Test
    public void termsNotAcceptedStopsTheSubmission() throws Exception {
        // The agreement box starts checked, so one click clears it.
        screen.findViewById(R.id.cb_agreement).performClick();
        screen.findViewById(R.id.tv_toolbar_right).performClick();
        assertEquals("请同意《用户协议》", ShadowToast.getTextOfLatestToast());
        // The refusal starts no activity.
        assertNull(shadowOf(screen).peekNextStartedActivity());
    }

    /**
     * Reads a row of the form opened in openForm.
     */
    private FormLeftLalbeRightValue row(int id) {
        return (FormLeftLalbeRightValue) screen.findViewById(id);
    }

    /**
     * Reads an edit field of the form opened in openForm, used to wait for the loaded name.
     */
    private FormEditView edit(int id) {
        return (FormEditView) screen.findViewById(id);
    }
}
