/*
 * Drives BaseActivity's request path against the backend BackendRule provides and checks where
 * each outcome lands. A parsed response reaches onUpdateSuccess even when its result code reports
 * a refusal; a connection error reaches onFailure and ends in an error toast. ProbeActivity
 * records what each callback receives, and awaitAnswer keeps waiting until one of those fields is
 * set.
 */
package com.braledex.base.common.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.braledex.base.BaseApplication;
import com.braledex.base.common.AppConfig;
import com.lidroid.xutils.db.a.a;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;
import com.zenrevex.ipai.AppDriver;
import com.zenrevex.ipai.backend.BackendRule;
import com.zenrevex.ipai.meta.response.GetUserInfoResp;

import java.net.ServerSocket;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class BaseActivityRequestTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    /**
     * The same user-detail path serves all three tests; only the backend state or the base URL
     * differs.
     */
    private static final String USER_DETAIL = "/publics/app/parter/user/detail";

    private ProbeActivity activity;

    /** The smallest screen on BaseActivity: keeps what the request path hands it. */
    public static class ProbeActivity extends BaseActivity {
        /**
         * Both fields start null and are set only by the callbacks; awaitAnswer waits for either
         * to become non-null.
         */
        Object bean;
        HttpException failure;

        @Override
        public void onUpdateSuccess(String serialNumber, Object bean) {
            this.bean = bean;
        }

        @Override
        public void onFailure(String serialNumber, HttpException error, String msg) {
            failure = error;
            // Calling super keeps the base class's handling, which the error-toast check relies
            // on.
            super.onFailure(serialNumber, error, msg);
        }
    }

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so its views and progress
        // dialog exist before any request.
        activity = Robolectric.buildActivity(ProbeActivity.class).setup().get();
    }

    @Test
    public void requestReachesTheStandInAndTheParsedBeanArrives() throws Exception {
        activity.requestNetwork("t1", USER_DETAIL, HttpRequest.HttpMethod.GET, null, GetUserInfoResp.class);
        awaitAnswer();

        GetUserInfoResp resp = (GetUserInfoResp) activity.bean;
        assertEquals(0, resp.getResultCode());
        assertEquals("陈思远", resp.getPayload().getRealName());
        // The progress dialog must not still be showing once the answer has been handed over.
        assertFalse(activity.mProgressDialog.isShowing());
    }

    @Test
    public void closedPortEndsInOnFailureAndTheErrorToast() throws Exception {
        int port;
        // Binding port 0 gets a free port from the system; closing the socket at once leaves a
        // port nothing listens on, so the connection is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        // Overrides the static base URL so this request goes to that closed port.
        AppConfig.requestUrl = "http://127.0.0.1:" + port;

        activity.requestNetwork("t2", USER_DETAIL, HttpRequest.HttpMethod.GET, null, GetUserInfoResp.class);
        awaitAnswer();

        // The error carries code 0, as no HTTP response came back.
        assertEquals(0, activity.failure.getExceptionCode());
        assertNull(activity.bean);
        assertEquals("网络连接失败，请检查网络设置", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusalWithNonZeroResultCodeArrivesAsBean() throws Exception {
        // Removing userId from the backend's session makes it answer as for a user who has not
        // logged in.
        backend.state().session().remove("userId");

        // requestNetworkGet takes its query parameters as a list; the empty list sends none.
        activity.requestNetworkGet("t3", USER_DETAIL, new ArrayList<a>(), GetUserInfoResp.class);
        awaitAnswer();

        GetUserInfoResp resp = (GetUserInfoResp) activity.bean;
        // The refusal is a normal HTTP exchange, so it parses into the bean with code 401 and a
        // null payload, and onFailure is never called.
        assertEquals(401, resp.getResultCode());
        assertEquals("请先登录", resp.getResultMessage());
        assertNull(resp.getPayload());
        assertNull(activity.failure);
    }

    /** xUtils answers on the main looper: idle it until the answer or the failure has come. */
    private void awaitAnswer() throws InterruptedException {
        // The text describes what is awaited; the condition is rechecked until either callback has
        // fired.
        AppDriver.await("the answer or the failure", () -> activity.bean != null || activity.failure != null);
    }
}
