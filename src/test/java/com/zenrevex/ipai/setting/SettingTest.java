/*
 * Exercises the settings screens under Robolectric against the state held by the BackendRule, then
 * checks both what the screens show and what that state recorded. Some screens are built directly
 * and others are opened by clicking a settings row and starting the recorded intent, so they get
 * the same extras the settings page passes. Answers from the backend arrive asynchronously, so
 * after a click the tests poll with AppDriver.await rather than asserting at once. Where a test
 * needs a reviewed account, a stored file or a cached file, it seeds that before building the
 * activity and reads the backend state again after the await. The helpers field and fill cast form
 * rows to FormTextViewHEditView to reach their inner EditText.
 */
package com.zenrevex.ipai.setting;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.oss.sample.upload.UpLoadService;
import com.braledex.base.common.AppConfig;
import com.braledex.base.common.download.DownLoadService;
import com.braledex.base.common.utils.AppDirs;
import com.braledex.base.common.utils.Md5Utils;
import com.braledex.base.common.utils.StringUtils;
import com.braledex.base.common.utils.SystemSharePrefs;
import com.braledex.base.common.widget.FormLeftLalbeRightValue;
import com.braledex.base.common.widget.FormTextViewHEditView;
import com.braledex.base.common.widget.LoadingDialog;
import com.braledex.base.common.widget.photo.PlainDialog;
import com.zenrevex.ipai.AppDriver;
import com.zenrevex.ipai.R;
import com.zenrevex.ipai.backend.BackendRule;
import com.zenrevex.ipai.main.activity.HomePageActivity;
import com.zenrevex.ipai.setting.activity.AboutUsActivity;
import com.zenrevex.ipai.setting.activity.AccountInfoActivity;
import com.zenrevex.ipai.setting.activity.FeedbackActivity;
import com.zenrevex.ipai.setting.activity.ModifyPwdActivity;
import com.zenrevex.ipai.setting.activity.ServiceTermsActivity;
import com.zenrevex.ipai.setting.activity.SettingActivity;
import com.zenrevex.ipai.setting.dialog.ConfirmDialog;
import com.zenrevex.ipai.setting.dialog.UploadPhotoDialog;
import com.zenrevex.ipai.user.activity.BeforeLoginActivity;
import com.zenrevex.ipai.user.dialog.LoginDialog;
import com.zenrevex.ipai.util.UserSession;

import java.io.File;
import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The settings jobs, each screen started the way SettingActivity opens it, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    /**
     * JUnit builds a new test instance for each test, so each test gets its own BackendRule and
     * reads or seeds it through state().
     */
    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void changePasswordRefusesAWrongOldOneThenTakesTheNewOne() throws Exception {
        // setup() runs the activity through create, start and resume, so its views are inflated
        // and respond to clicks straight away.
        ModifyPwdActivity screen = Robolectric.buildActivity(ModifyPwdActivity.class).setup().get();
        // The first attempt gives a current password other than 123456, the one the second attempt
        // and the later logins use, so the backend refuses it.
        fill(screen, "654321", "abcdef", "abcdef");
        screen.findViewById(R.id.btn_sure).performClick();
        // After a refusal the screen must stay open; only a success finishes it.
        AppDriver.await("the refusal", () -> "当前密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());

        fill(screen, "123456", "abcdef", "abcdef");
        screen.findViewById(R.id.btn_sure).performClick();
        // The activity finishing itself is the sign that the backend accepted the change, so the
        // test waits on that before reading the toast.
        AppDriver.await("the change", screen::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        // The backend keeps the MD5 of the password, so the stored value is compared with
        // Md5Utils.md5 of the new text and not with the plain string.
        assertEquals(Md5Utils.md5("abcdef"), backend.state().user(101).getString("pwd"));
        // Logging in from the launcher with the new password must reach HomePageActivity, which
        // shows the change holds beyond the backend record.
        Intent home = AppDriver.logIn(AppDriver.launch(), "13800000101", "abcdef");
        assertEquals(HomePageActivity.class.getName(), home.getComponent().getClassName());
    }

    @Test
    public void feedbackIsRefusedEmptyThenSentWithTheDeviceLine() throws Exception {
        FeedbackActivity screen = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        // With empty content the refusal toast appears without any request, so no await is needed
        // here.
        screen.findViewById(R.id.btn_sure).performClick();
        assertEquals("请输入你反馈的内容", ShadowToast.getTextOfLatestToast());

        ((EditText) screen.findViewById(R.id.et_feedback)).setText("  日程页面希望能按周查看  ");
        ((EditText) screen.findViewById(R.id.et_email)).setText("chen@example.com");
        // The content has spaces on both sides; the checks below show the stored text ends with
        // the words minus the trailing spaces and starts with a bracketed line the app adds ahead
        // of them.
        screen.findViewById(R.id.btn_sure).performClick();
        AppDriver.await("the feedback to be sent", screen::isFinishing);

        // Feedback lands in the feedback array of the setting section; a size of one shows that
        // one click sent one request.
        JSONArray ideas = backend.state().section("setting").getJSONArray("feedback");
        assertEquals(1, ideas.size());
        JSONObject idea = ideas.getJSONObject(0);
        // The entry is tied to user 101 and carries the email field under the key mail.
        assertEquals(101, idea.getIntValue("userId"));
        assertEquals("chen@example.com", idea.getString("mail"));
        assertTrue(idea.getString("content").startsWith("[ "));
        assertTrue(idea.getString("content").endsWith("日程页面希望能按周查看"));
    }

    @Test
    public void serviceTermsLoadTheAgreementPageOfTheWebUrl() throws Exception {
        // The url extra is a relative route; the app joins it onto AppConfig.requestWebUrl behind
        // "/ipaaimallpro/#/", so "agreement/1/1" becomes requestWebUrl +
        // "/ipaaimallpro/#/agreement/1/1".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ServiceTermsActivity.class)
                .putExtra("title", "").putExtra("url", "agreement/1/1");
        ServiceTermsActivity screen = Robolectric.buildActivity(ServiceTermsActivity.class, intent).setup().get();

        // The shadow WebView renders nothing; it only records the last URL it was asked to load,
        // which is what gets checked.
        String url = shadowOf((WebView) screen.findViewById(R.id.webview)).getLastLoadedUrl();
        assertEquals(AppConfig.requestWebUrl + "/ipaaimallpro/#/agreement/1/1", url);
        // The URL is then fetched over a real connection, so the web page must be served during
        // the test; everything after # stays out of the request, so the page is checked for its
        // agreement route marker and title text instead.
        try (InputStream in = new URL(url).openStream()) {
            // A Scanner with the \A delimiter returns the whole stream as one token.
            String page = new java.util.Scanner(in, "UTF-8").useDelimiter("\\A").next();
            assertTrue(page.contains("data-route=\"agreement\""));
            assertTrue(page.contains("服务条款"));
        }
    }

    @Test
    public void aboutUsOffersTheNewerVersionAndDownloadsIt() throws Exception {
        AboutUsActivity screen = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        View upgrade = screen.findViewById(R.id.fbtn_upgrade);
        // The upgrade button turns visible only once the version answer comes back, so it serves
        // as the wait condition.
        AppDriver.await("the version answer", () -> upgrade.getVisibility() == View.VISIBLE);
        assertEquals("2.0.0", ((TextView) screen.findViewById(R.id.tv_new_version)).getText().toString());
        // The screen shows its own version "1.0" beside the offered "2.0.0".
        assertEquals("1.0", ((TextView) screen.findViewById(R.id.tv_current_version)).getText().toString());

        upgrade.performClick();
        // Clicking upgrade shows a PlainDialog whose positive button starts the download.
        PlainDialog offer = (PlainDialog) ShadowDialog.getLatestDialog();
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Robolectric records started services but does not run them, so the download service is
        // run explicitly here.
        AppDriver.runService(DownLoadService.class);
        // A latest dialog other than the offer means the download finished and the install
        // question was shown.
        AppDriver.await("the install question", () -> ShadowDialog.getLatestDialog() != offer);
        PlainDialog question = (PlainDialog) ShadowDialog.getLatestDialog();
        assertFalse(offer.isShowing());
        assertEquals("确定安装新版本?", ((TextView) question.findViewById(R.id.dialog_content_messages)).getText().toString());

        // its button texts are hidden blanks, so the dialog draws no buttons: press "positive" through its handler
        View press = new View(screen);
        press.setTag(DialogInterface.BUTTON_POSITIVE);
        question.onClick(press);
        // The install request is an ACTION_VIEW intent with the APK MIME type, and its data path
        // is the downloaded file.
        Intent install = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The downloaded file must match, byte for byte, the APK the backend holds at that path.
        byte[] apk = Files.readAllBytes(Paths.get(install.getData().getPath()));
        assertTrue(Arrays.equals(backend.state().files().get("/app/version/ipai-2.0.0.apk"), apk));
    }

    @Test
    public void logoutEndsTheSessionAndOpensTheLauncherWithTheLoginDialog() throws Exception {
        // The user id is set before the screen is built so the settings page treats user 101 as
        // logged in.
        UserSession.setUserId("101");
        SettingActivity screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
        screen.findViewById(R.id.fbtn_login_out).performClick();
        // Finishing marks the end of the logout request.
        AppDriver.await("the logout", screen::isFinishing);

        // Logout clears the user from the backend session and empties the local user id.
        assertNull(backend.state().session().get("userId"));
        assertTrue(StringUtils.isEmpty(UserSession.getUserId()));
        // The next intent is started on the application, and the test asks the package manager
        // which activity it resolves to before starting it.
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ResolveInfo target = screen.getPackageManager().resolveActivity(login, 0);
        assertEquals(BeforeLoginActivity.class.getName(), target.activityInfo.name);
        // Starting the resolved launcher activity must show the LoginDialog.
        AppDriver.start(login.setClassName(screen, target.activityInfo.name));
        assertNotNull(AppDriver.awaitDialog(LoginDialog.class));
    }

    @Test
    public void bankAccountWithTwoIdPhotosIsSubmittedAndShownAsTheStandInKeepsIt() throws Exception {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The account row of the settings page starts AccountInfoActivity; the recorded intent is
        // then started so the screen gets whatever the row passes.
        settings.findViewById(R.id.fllrv_account_info).performClick();
        AccountInfoActivity screen = (AccountInfoActivity) AppDriver.start(shadowOf(settings).getNextStartedActivity());
        View bottom = screen.findViewById(R.id.ll_activity_bottom);
        // A visible bottom bar means the account loaded empty and the form can be filled.
        AppDriver.await("the empty account", () -> bottom.getVisibility() == View.VISIBLE);

        // AppDriver.submitAccount fills the form and submits it, including the two ID photos;
        // CertifyMemberTest uses it too.
        AppDriver.submitAccount(screen);
        // After submission the title switches to the review text and the bottom bar hides, so both
        // are polled together.
        AppDriver.await("the account in review", () -> "账户信息审核中".equals(
                ((TextView) screen.findViewById(R.id.tv_toolbar_title)).getText().toString()) && bottom.getVisibility() == View.GONE);

        JSONObject account = backend.state().user(101).getJSONObject("account");
        // A first submission is stored in state "ADD"; a change to a reviewed account is stored as
        // "M_ADD", as the test below shows.
        assertEquals("ADD", account.getString("state"));
        assertEquals("6225880112345678", account.getString("bankCardNo"));
        // Each image URL's path must name a file the backend stored, which shows both uploads
        // landed.
        for (String image : new String[]{account.getString("idCardImg1"), account.getString("idCardImg2")}) {
            assertNotNull(backend.state().files().get(URI.create(image).getPath()));
        }
        // The form then shows the stored bank name in a field that can no longer be edited.
        assertEquals("招商银行", field(screen, R.id.ftvhev_bank_name).getEdValueStr());
        assertFalse(field(screen, R.id.ftvhev_bank_name).getEditText().isEnabled());
    }

    @Test
    public void twoCameraPhotosAreUploadedAsTheFrontAndTheBackOfTheIdCard() throws Exception {
        AccountInfoActivity screen = Robolectric.buildActivity(AccountInfoActivity.class).setup().get();
        View bottom = screen.findViewById(R.id.ll_activity_bottom);
        // The account is empty, so the form is editable once the bottom bar shows.
        AppDriver.await("the empty account", () -> bottom.getVisibility() == View.VISIBLE);
        field(screen, R.id.ftvhev_bank_name).getEditText().setText("招商银行");
        field(screen, R.id.ftvhev_bank_account).getEditText().setText("6225880112345678");
        field(screen, R.id.ftvhev_payee_name).getEditText().setText("陈思远");
        ((EditText) screen.findViewById(R.id.tv_id_card_num)).setText("11010519491231002X");

        // the camera writes each photo to the one file the dialog names
        for (String side : new String[]{"front", "back"}) {
            // Each pass opens the photo dialog from the ID card row and picks the camera, which
            // starts an activity for a result.
            screen.findViewById(R.id.fllrv_id_card).performClick();
            AppDriver.awaitDialog(UploadPhotoDialog.class).findViewById(R.id.tv_take_photo).performClick();
            // The test writes the side name into the one image file the camera would fill, so the
            // two uploads can be told apart later.
            Files.write(Paths.get(AppDirs.getImageDir(), "zenrevex_image.png"), side.getBytes());
            // Returning RESULT_OK to the recorded camera request makes the screen read the file as
            // a new photo.
            shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
            Thread.sleep(2); // the next photo is taken later (the app names each by the time)
        }
        // A started service shows that the upload URLs came back and the upload was requested.
        AppDriver.await("the upload URLs", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
        // As with the download, the upload service only runs when started here.
        AppDriver.runService(UpLoadService.class);
        // The loading dialog disappearing marks the uploads as done, so the form can be sent.
        AppDriver.await("the uploads", () -> AppDriver.showing(LoadingDialog.class) == null);
        screen.findViewById(R.id.btn_sure).performClick();
        AppDriver.await("the account", () -> backend.state().user(101).getJSONObject("account") != null);

        JSONObject account = backend.state().user(101).getJSONObject("account");
        // The photo taken first goes to idCardImg1 and the second to idCardImg2, as the file
        // contents show.
        assertArrayEquals("front".getBytes(), backend.state().files().get(URI.create(account.getString("idCardImg1")).getPath()));
        assertArrayEquals("back".getBytes(), backend.state().files().get(URI.create(account.getString("idCardImg2")).getPath()));
    }

    @Test
    public void aChangeOfAReviewedAccountIsShownInReviewBesideTheReviewedValues() throws Exception {
        // A file is stored at the path the image URL below names, so the account's two photo URLs
        // resolve to a stored file.
        backend.state().files().put("/upload-bucket/id/1.png", new byte[8]);
        String image = AppConfig.requestUrl + "/upload-bucket/id/1.png";
        // The seeded account is in state "YES", the reviewed state that shows the edit button.
        backend.state().user(101).put("account", new JSONObject().fluentPut("state", "YES").fluentPut("name", "陈思远")
                .fluentPut("bankName", "招商银行").fluentPut("bankCardNo", "6225880112345678").fluentPut("idCard", "11010519491231002X")
                .fluentPut("idCardImg1", image).fluentPut("idCardImg2", image));
        AccountInfoActivity screen = Robolectric.buildActivity(AccountInfoActivity.class).setup().get();
        View edit = screen.findViewById(R.id.ib_toolbar_right);
        // The edit button becomes visible only after the reviewed account loads.
        AppDriver.await("the reviewed account", () -> edit.getVisibility() == View.VISIBLE);

        edit.performClick();
        // Once editing starts the ID number stays locked while the bank name can change.
        assertFalse(((EditText) screen.findViewById(R.id.tv_id_card_num)).isEnabled());
        field(screen, R.id.ftvhev_bank_name).getEditText().setText("中国银行");
        screen.findViewById(R.id.btn_sure).performClick();
        // Submitting a change of a reviewed account sets the state to "M_ADD" and keeps the
        // reviewed bankName, as the next line checks.
        AppDriver.await("the change in review", () -> "M_ADD".equals(backend.state().user(101).getJSONObject("account").getString("state")));
        assertEquals("招商银行", backend.state().user(101).getJSONObject("account").getString("bankName"));

        // A fresh screen shows the pending change in review, with the edit button hidden
        // (INVISIBLE, not GONE).
        AccountInfoActivity reopened = Robolectric.buildActivity(AccountInfoActivity.class).setup().get();
        TextView title = (TextView) reopened.findViewById(R.id.tv_toolbar_title);
        AppDriver.await("the account in review", () -> "账户信息审核中".equals(title.getText().toString()));
        assertEquals("中国银行", field(reopened, R.id.ftvhev_bank_name).getEdValueStr());
        assertEquals(View.INVISIBLE, reopened.findViewById(R.id.ib_toolbar_right).getVisibility());
    }

    @Test
    public void cacheIsClearedAfterConfirmingAndTheMessageSwitchesStayInThePreferences() throws Exception {
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "images/a.jpg");
        cached.getParentFile().mkdirs();
        // 2048 bytes in the cache directory appear on the row as "2KB", that is 2048 / 1024.
        Files.write(cached.toPath(), new byte[2048]);
        SettingActivity screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
        FormLeftLalbeRightValue cache = (FormLeftLalbeRightValue) screen.findViewById(R.id.fllrv_clear_cache);
        assertEquals("2KB", cache.getEdValueStr());

        cache.performClick();
        // The cache is only cleared after the ConfirmDialog's sure button is pressed.
        AppDriver.awaitDialog(ConfirmDialog.class).findViewById(R.id.btn_sure).performClick();
        assertFalse(cached.exists());
        // Right after clearing, the row shows an empty string, while a newly built screen formats
        // the empty cache as "0.0Byte".
        assertEquals("", cache.getEdValueStr());

        // Toggling the switch writes switch_new_message to the preferences at once; read with a
        // default of true, it must come back false.
        screen.findViewById(R.id.switch_state_new_message).performClick();
        assertFalse(SystemSharePrefs.getInstance().getBoolean("switch_new_message", true));
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // A new settings screen reads both switches from the preferences, so the untouched push
        // switch stays checked.
        assertFalse(((CheckBox) again.findViewById(R.id.switch_state_new_message)).isChecked());
        assertTrue(((CheckBox) again.findViewById(R.id.switch_state_push_message)).isChecked());
        assertEquals("0.0Byte", ((FormLeftLalbeRightValue) again.findViewById(R.id.fllrv_clear_cache)).getEdValueStr());
    }

    /**
     * Casts the view with the given id to FormTextViewHEditView so callers can read or set its
     * value.
     */
    private static FormTextViewHEditView field(Activity screen, int id) {
        return (FormTextViewHEditView) screen.findViewById(id);
    }

    /**
     * Fills the current, new and repeated password rows, in that order, through their inner
     * EditText.
     */
    private static void fill(ModifyPwdActivity screen, String current, String pwd, String again) {
        ((FormTextViewHEditView) screen.findViewById(R.id.ftvhev_current_pwd)).getEditText().setText(current);
        ((FormTextViewHEditView) screen.findViewById(R.id.ftvhev_new_pwd)).getEditText().setText(pwd);
        ((FormTextViewHEditView) screen.findViewById(R.id.ftvhev_new_pwd_again)).getEditText().setText(again);
    }
}
