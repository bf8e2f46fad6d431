/*
 * Logs in, registers and recovers a password through the launcher's dialogs, then checks both
 * sides of each outcome. On the app side it checks the started intent, whether the launcher
 * finishes, `UserSession` and the shared prefs token. On the backend side it checks the session's
 * `userId` and the stored user record. The happy paths all end in `AppDriver.logIn`, whose
 * returned intent must target `HomePageActivity`; the refusals check that nothing was started and
 * no session id was set.
 */
package com.zenrevex.ipai.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.braledex.base.common.utils.Md5Utils;
import com.braledex.base.common.utils.SystemSharePrefs;
import com.zenrevex.ipai.AppDriver;
import com.zenrevex.ipai.R;
import com.zenrevex.ipai.backend.BackendRule;
import com.zenrevex.ipai.main.activity.HomePageActivity;
import com.zenrevex.ipai.user.dialog.AccountDialog;
import com.zenrevex.ipai.user.dialog.LoginDialog;
import com.zenrevex.ipai.user.dialog.RegisterDialog;
import com.zenrevex.ipai.util.UserSession;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Login, registration and password recovery, from the launcher through the before-login dialogs. */
@RunWith(RobolectricTestRunner.class)
public class BeforeLoginTest {

    /**
     * JUnit builds a new test instance for every test method, so each test gets its own
     * `BackendRule` and its `state()`.
     */
    @Rule
    public final BackendRule backend = new BackendRule();

    private Activity launcher;

    @Before
    public void setUp() throws Exception {
        // Clearing the server session's `userId` before the launch means a later `userId` can only
        // come from this test's own login, and the refusal test can assert that it stays null.
        backend.state().session().remove("userId");
        launcher = AppDriver.launch();
    }

    @Test
    public void goodLoginKeepsTheSessionAndOpensTheHomePage() throws Exception {
        // `logIn` hands back the intent the launcher started once the login succeeded.
        Intent home = AppDriver.logIn(launcher, "13800000101", "123456");

        assertEquals(HomePageActivity.class.getName(), home.getComponent().getClassName());
        // A successful login finishes the launcher instead of leaving it beneath the home page.
        assertTrue(launcher.isFinishing());
        // The server session keeps the id as a number, while `UserSession` returns it as the
        // string "101".
        assertEquals(101, backend.state().session().getIntValue("userId"));
        assertEquals("101", UserSession.getUserId());
        assertEquals("陈思远", UserSession.getUserName());
        assertEquals("PG", UserSession.getWorkingRole());
        // The token is also written to shared prefs under "user_token", not only kept in
        // `UserSession`.
        assertEquals("ip100101", SystemSharePrefs.getInstance().getString("user_token"));
    }

    @Test
    public void wrongPasswordIsRefusedWithTheServersMessage() throws Exception {
        // `submitLogin` only sends the form; the refusal comes back later, so the toast is awaited
        // rather than read at once.
        AppDriver.submitLogin(launcher, "13800000101", "654321");
        AppDriver.await("the refusal", () -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));

        // `getNextStartedActivity` returns null only if the launcher started no activity at all.
        assertNull(shadowOf(launcher).getNextStartedActivity());
        assertFalse(launcher.isFinishing());
        assertNull(backend.state().session().get("userId"));
    }

    @Test
    public void emptyPasswordIsRefusedBeforeSending() throws Exception {
        // The dialog is driven by hand here because the password field must stay empty, which the
        // `submitLogin` helper cannot express.
        launcher.findViewById(R.id.fbtn_login).performClick();
        LoginDialog dialog = AppDriver.awaitDialog(LoginDialog.class);
        AppDriver.type(dialog, R.id.et_login_name, "13800000101");
        AppDriver.click(dialog, R.id.btn_login);

        // Read right after the click with no await: the empty password is caught at once, and the
        // dialog stays open.
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(launcher).getNextStartedActivity());
    }

    @Test
    public void registeredUserCanLogIn() throws Exception {
        launcher.findViewById(R.id.fbtn_register).performClick();
        RegisterDialog dialog = AppDriver.awaitDialog(RegisterDialog.class);
        AppDriver.type(dialog, R.id.et_login_name, "13900000001");
        AppDriver.type(dialog, R.id.et_login_pwd, "abc123");
        AppDriver.type(dialog, R.id.et_login_pwd_again, "abc123");
        // Registration uses its own phone number, so the later login can only succeed with the
        // account this form created.
        AppDriver.click(dialog, R.id.btn_register);
        // a successful registration closes the form and opens the login form
        AppDriver.awaitDialog(LoginDialog.class);

        Intent home = AppDriver.logIn(launcher, "13900000001", "abc123");

        assertEquals(HomePageActivity.class.getName(), home.getComponent().getClassName());
        // The backend keys the new user by the id the login put in `UserSession`, and it holds the
        // MD5 of the password rather than the typed text.
        assertEquals(Md5Utils.md5("abc123"), backend.state().user(UserSession.getUserId()).getString("pwd"));
    }

    @Test
    public void recoveredPasswordLogsIn() throws Exception {
        launcher.findViewById(R.id.fbtn_login).performClick();
        // The forgot-password link inside the login dialog is what opens `AccountDialog`.
        AppDriver.click(AppDriver.awaitDialog(LoginDialog.class), R.id.tv_forget_pwd);
        AccountDialog dialog = AppDriver.awaitDialog(AccountDialog.class);
        AppDriver.type(dialog, R.id.et_login_name, "13800000102");
        AppDriver.type(dialog, R.id.et_login_pwd, "newpwd1");
        AppDriver.type(dialog, R.id.et_login_pwd_again, "newpwd1");
        AppDriver.click(dialog, R.id.btn_reset_pwd);
        // the recovery form closes back to the login form
        AppDriver.awaitDialog(LoginDialog.class);

        Intent home = AppDriver.logIn(launcher, "13800000102", "newpwd1");

        assertEquals(HomePageActivity.class.getName(), home.getComponent().getClassName());
        // The login lands on user 102, so the reset changed that existing user's password rather
        // than adding a user.
        assertEquals(102, backend.state().session().getIntValue("userId"));
    }
}
