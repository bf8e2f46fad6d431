package com.zenrevex.ipai.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.braledex.base.common.AppConfig;
import com.braledex.base.common.download.DownLoadService;
import com.braledex.base.common.utils.Md5Utils;
import com.braledex.base.common.widget.FormTextViewHEditView;
import com.braledex.base.common.widget.photo.PlainDialog;
import com.zenrevex.ipai.AppDriver;
import com.zenrevex.ipai.R;
import com.zenrevex.ipai.backend.BackendRule;
import com.zenrevex.ipai.main.activity.HomePageActivity;
import com.zenrevex.ipai.setting.activity.AboutUsActivity;
import com.zenrevex.ipai.setting.activity.FeedbackActivity;
import com.zenrevex.ipai.setting.activity.ModifyPwdActivity;
import com.zenrevex.ipai.setting.activity.ServiceTermsActivity;

import java.io.InputStream;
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

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void changePasswordRefusesAWrongOldOneThenTakesTheNewOne() throws Exception {
        ModifyPwdActivity screen = Robolectric.buildActivity(ModifyPwdActivity.class).setup().get();
        fill(screen, "654321", "abcdef", "abcdef");
        screen.findViewById(R.id.btn_sure).performClick();
        AppDriver.await("the refusal", () -> "当前密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());

        fill(screen, "123456", "abcdef", "abcdef");
        screen.findViewById(R.id.btn_sure).performClick();
        AppDriver.await("the change", screen::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Md5Utils.md5("abcdef"), backend.state().user(101).getString("pwd"));
        Intent home = AppDriver.logIn(AppDriver.launch(), "13800000101", "abcdef");
        assertEquals(HomePageActivity.class.getName(), home.getComponent().getClassName());
    }

    @Test
    public void feedbackIsRefusedEmptyThenSentWithTheDeviceLine() throws Exception {
        FeedbackActivity screen = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        screen.findViewById(R.id.btn_sure).performClick();
        assertEquals("请输入你反馈的内容", ShadowToast.getTextOfLatestToast());

        ((EditText) screen.findViewById(R.id.et_feedback)).setText("  日程页面希望能按周查看  ");
        ((EditText) screen.findViewById(R.id.et_email)).setText("chen@example.com");
        screen.findViewById(R.id.btn_sure).performClick();
        AppDriver.await("the feedback to be sent", screen::isFinishing);

        JSONArray ideas = backend.state().section("setting").getJSONArray("feedback");
        assertEquals(1, ideas.size());
        JSONObject idea = ideas.getJSONObject(0);
        assertEquals(101, idea.getIntValue("userId"));
        assertEquals("chen@example.com", idea.getString("mail"));
        assertTrue(idea.getString("content").startsWith("[ "));
        assertTrue(idea.getString("content").endsWith("日程页面希望能按周查看"));
    }

    @Test
    public void serviceTermsLoadTheAgreementPageOfTheWebUrl() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ServiceTermsActivity.class)
                .putExtra("title", "").putExtra("url", "agreement/1/1");
        ServiceTermsActivity screen = Robolectric.buildActivity(ServiceTermsActivity.class, intent).setup().get();

        String url = shadowOf((WebView) screen.findViewById(R.id.webview)).getLastLoadedUrl();
        assertEquals(AppConfig.requestWebUrl + "/ipaaimallpro/#/agreement/1/1", url);
        try (InputStream in = new URL(url).openStream()) {
            String page = new java.util.Scanner(in, "UTF-8").useDelimiter("\\A").next();
            assertTrue(page.contains("data-route=\"agreement\""));
            assertTrue(page.contains("服务条款"));
        }
    }

    @Test
    public void aboutUsOffersTheNewerVersionAndDownloadsIt() throws Exception {
        AboutUsActivity screen = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        View upgrade = screen.findViewById(R.id.fbtn_upgrade);
        AppDriver.await("the version answer", () -> upgrade.getVisibility() == View.VISIBLE);
        assertEquals("2.0.0", ((TextView) screen.findViewById(R.id.tv_new_version)).getText().toString());
        assertEquals("1.0", ((TextView) screen.findViewById(R.id.tv_current_version)).getText().toString());

        upgrade.performClick();
        PlainDialog offer = (PlainDialog) ShadowDialog.getLatestDialog();
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Application app = RuntimeEnvironment.getApplication();
        Intent start = shadowOf(app).getNextStartedService();
        Robolectric.buildService(DownLoadService.class, start).create().startCommand(0, 1);
        AppDriver.await("the install question", () -> ShadowDialog.getLatestDialog() != offer);
        PlainDialog question = (PlainDialog) ShadowDialog.getLatestDialog();
        assertFalse(offer.isShowing());
        assertEquals("确定安装新版本?", ((TextView) question.findViewById(R.id.dialog_content_messages)).getText().toString());

        // its button texts are hidden blanks, so the dialog draws no buttons: press "positive" through its handler
        View press = new View(screen);
        press.setTag(DialogInterface.BUTTON_POSITIVE);
        question.onClick(press);
        Intent install = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        byte[] apk = Files.readAllBytes(Paths.get(install.getData().getPath()));
        assertTrue(Arrays.equals(backend.state().files().get("/app/version/ipai-2.0.0.apk"), apk));
    }

    private static void fill(ModifyPwdActivity screen, String current, String pwd, String again) {
        ((FormTextViewHEditView) screen.findViewById(R.id.ftvhev_current_pwd)).getEditText().setText(current);
        ((FormTextViewHEditView) screen.findViewById(R.id.ftvhev_new_pwd)).getEditText().setText(pwd);
        ((FormTextViewHEditView) screen.findViewById(R.id.ftvhev_new_pwd_again)).getEditText().setText(again);
    }
}
