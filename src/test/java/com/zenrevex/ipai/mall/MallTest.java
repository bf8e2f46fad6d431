/*
 * Drives the mall web screens under Robolectric against the backend that BackendRule provides,
 * with a login before every test. Each test opens MallMainActivity with extras in the way an order
 * detail or a page link would. It then acts through the JavaScript bridge object registered on the
 * screen's WebView, and checks loaded URLs, toolbar texts, toasts, started intents and the
 * backend's recorded state. The pay tests fake which payment apps are installed, then read back
 * the prepay requests that the backend's mall section collects. The static helpers build the
 * launch intent, chain to the next started screen, fetch the bridge and read TextViews, so each
 * test body stays a sequence of user steps.
 */
package com.zenrevex.ipai.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.braledex.base.common.utils.SystemSharePrefs;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.zenrevex.ipai.AppDriver;
import com.zenrevex.ipai.R;
import com.zenrevex.ipai.backend.BackendRule;
import com.zenrevex.ipai.mall.activity.MallBaseWebActivity;
import com.zenrevex.ipai.mall.activity.MallMainActivity;
import com.zenrevex.ipai.order.activity.OrderDetailShoppingActivity;
import com.zenrevex.ipai.wxapi.WXPayEntryActivity;

import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The mall web screens opened from a shopping order, their JavaScript bridge, and paying the order. */
@RunWith(RobolectricTestRunner.class)
public class MallTest {

    /**
     * The backend the app talks to during these tests; logIn and prepays() reach its state through
     * backend.state().
     */
    @Rule
    public final BackendRule backend = new BackendRule();

    @Before
    public void logIn() throws Exception {
        // Clears any userId left in the backend session, so that the login below starts from a
        // session without a user.
        backend.state().session().remove("userId");
        // Launches the app and logs in with this account before every test, so each test starts as
        // the same user.
        AppDriver.logIn(AppDriver.launch(), "13800000101", "123456");
    }

    @Test
    public void orderDetailOpensTheMallCheckoutPageWithTheUserToken() throws Exception {
        // Opens checkout for order 701 with the extras an order detail uses; the relative url
        // prepay/701 turns up as a route inside the loaded mall page address checked next.
        MallMainActivity mall = openCheckout("701");

        String page = shadowOf(mall.getmWebView()).getLastLoadedUrl();
        assertEquals("http://127.0.0.1:18765/web/ipaaimallpro/#/prepay/701/ip100101", page);
        // Makes a real HTTP request to the loaded address, so the test fails unless the backend
        // actually serves that page, not just when the activity builds the right string.
        HttpURLConnection served = (HttpURLConnection) new URL(page).openConnection();
        assertEquals(200, served.getResponseCode());
        // Checkout gets its own title and a right-hand toolbar action, both set from the extras
        // the screen was opened with.
        assertEquals("结算", text(mall, R.id.tv_toolbar_title));
        assertEquals("取消订单", text(mall, R.id.tv_toolbar_right));

        // a mall link loads in place; an outside link opens in the browser, away from the bridge
        WebViewClient client = shadowOf(mall.getmWebView()).getWebViewClient();
        // A mall address handed to the client is loaded in the same WebView, so it becomes the
        // last loaded URL.
        client.shouldOverrideUrlLoading(mall.getmWebView(), "http://127.0.0.1:18765/web/ipaaimallpro/#/cart/ip100101");
        assertEquals("http://127.0.0.1:18765/web/ipaaimallpro/#/cart/ip100101", shadowOf(mall.getmWebView()).getLastLoadedUrl());
        // An outside address leaves the last loaded URL unchanged; instead the activity starts an
        // ACTION_VIEW intent that carries it, which the next lines pick up.
        client.shouldOverrideUrlLoading(mall.getmWebView(), "http://shop.example/offer");
        assertEquals("http://127.0.0.1:18765/web/ipaaimallpro/#/cart/ip100101", shadowOf(mall.getmWebView()).getLastLoadedUrl());
        Intent browser = shadowOf(mall).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://shop.example/offer", browser.getDataString());
    }

    /**
     * Walks the bridge calls a page can make: cart refresh, opening the mall home, the cart's
     * delete action, a login error toast and checkout from the cart.
     */
    @Test
    public void pageBridgeCallsReachTheMallScreens() throws Exception {
        // From a goods line of the order the page opens the mall home (empty title and type).
        MallMainActivity detail = open("商品详情", "detail/9001", "detail", "9001", null);
        // Opening a detail page makes the activity run javascript:cartUpdate() in the WebView, so
        // the page refreshes its cart as soon as it loads.
        assertEquals("javascript:cartUpdate()", shadowOf(detail.getmWebView()).getLastLoadedUrl());
        // The bridge call returns before the badge changes, so the test polls for the badge view
        // to become visible instead of asserting at once.
        bridge(detail).cartstateupdate();
        AppDriver.await("the cart badge", () -> detail.findViewById(R.id.tv_num).getVisibility() == View.VISIBLE);
        // Empty title, url, type and id ask for the mall home; start() turns the intent this
        // produces into a second MallMainActivity.
        bridge(detail).opennextpage("", "", "", "");
        MallMainActivity home = start(detail);
        AppDriver.await("the cart count", () -> home.findViewById(R.id.tv_num).getVisibility() == View.VISIBLE);
        assertEquals("商城", text(home, R.id.tv_toolbar_title));

        // The right toolbar button on the home opens the cart as another MallMainActivity.
        home.findViewById(R.id.ib_toolbar_right).performClick();
        MallMainActivity cart = start(home);
        assertEquals("删除商品", text(cart, R.id.tv_toolbar_right));
        // The delete text only gets a click listener once the page reports ticked items through
        // cartChecked(true); the await polls for that listener.
        bridge(cart).cartChecked(true);
        AppDriver.await("delete enabled", () -> cart.findViewById(R.id.tv_toolbar_right).hasOnClickListeners());
        // Tapping delete does no deleting itself: it hands the job back to the page by loading
        // javascript:deleteCart().
        cart.findViewById(R.id.tv_toolbar_right).performClick();
        assertEquals("javascript:deleteCart()", shadowOf(cart.getmWebView()).getLastLoadedUrl());

        // httpError from the page is answered with a toast asking the user to log in again.
        bridge(cart).httpError();
        assertEquals("请重新登录后操作", ShadowToast.getTextOfLatestToast());
        // Checkout from the cart passes the url through unchanged and sets ACTIVATE_SHOPPING_CART
        // as the new screen's activate_type.
        bridge(cart).opennextpage("结算", "prepay/701", "prepay", "701");
        Bundle checkout = shadowOf(cart).getNextStartedActivity().getExtras();
        assertEquals("prepay/701", checkout.getString("url"));
        assertEquals(MallMainActivity.ACTIVATE_SHOPPING_CART, checkout.getString("activate_type"));
    }

    @Test
    public void unpaidAlipayPaymentRoutesBackToTheOrderDetail() throws Exception {
        // An Alipay package with no signatures is enough for the app to find Alipay installed.
        install("com.eg.android.AlipayGphone", null);
        MallMainActivity mall = openCheckout("701");

        bridge(mall).goPayshore("alipay");
        // The pay flow ends by finishing the mall screen; after that the backend holds one prepay
        // for order 701 over alipay, the order_update preference is set, and no further screen has
        // been started.
        AppDriver.await("the pay result", mall::isFinishing);

        JSONObject prepay = prepays().getJSONObject(0);
        assertEquals(701, prepay.getIntValue("orderId"));
        assertEquals("alipay", prepay.getString("channel"));
        assertTrue(SystemSharePrefs.getInstance().getBoolean("order_update", false));
        assertNull(shadowOf(mall).getNextStartedActivity());
    }

    @Test
    public void wechatPayNeedsWechatAndAnUnpaidOrderShowsPaymentFailed() throws Exception {
        // With no WeChat package installed, wxpay is refused with a toast before any prepay
        // request reaches the backend.
        MallMainActivity mall = openCheckout("701");
        bridge(mall).goPayshore("wxpay");
        assertEquals("请先安装微信, 再支付", ShadowToast.getTextOfLatestToast());
        assertTrue(prepays().isEmpty());

        // A WeChat not signed by its maker: the app's own check passes, the WeChat SDK refuses the request.
        install("com.tencent.mm", new Signature(new byte[]{1}));
        // The app stores the order id under goods_order_id when it hands off to WeChat, so waiting
        // on that preference shows the prepay round trip has finished.
        bridge(mall).goPayshore("wxpay");
        AppDriver.await("the WeChat prepay", () -> "701".equals(SystemSharePrefs.getInstance().getString("goods_order_id")));
        assertEquals("wxpay", prepays().getJSONObject(0).getString("channel"));

        // WeChat's answer (user cancelled), as WeChat hands it to the app's WXPayEntryActivity.
        PayResp resp = new PayResp();
        // ERR_USER_CANCEL is the code WeChat returns when the user backs out of the payment.
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        // PayResp writes its fields into a Bundle, the same form that WeChat's reply intent
        // carries.
        Bundle answer = new Bundle();
        resp.toBundle(answer);
        // Together with the answer bundle, these _mmessage extras fill the fields of the reply
        // intent the WeChat SDK reads in WXPayEntryActivity.
        String content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class).putExtras(answer)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", 1)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, 1, "com.tencent.mm"));
        // Builds the entry activity through the usual lifecycle with the faked reply, as if WeChat
        // had just returned to the app.
        WXPayEntryActivity result = Robolectric.buildActivity(WXPayEntryActivity.class, intent).setup().get();
        // The result layout stays hidden until the screen has checked the order with the backend;
        // the order is still unpaid there, so payment failed is shown with its order number.
        AppDriver.await("the order check", () -> result.findViewById(R.id.ll_content).getVisibility() == View.VISIBLE);
        assertEquals("支付失败！", text(result, R.id.tv_pay_result));
        assertEquals("订单编号: S2024061101", text(result, R.id.tv_order_num));

        // The view-order button opens the shopping order detail for order 701 with type manager,
        // and closes the result screen.
        result.findViewById(R.id.tv_look_order).performClick();
        Intent next = shadowOf(result).getNextStartedActivity();
        assertEquals(OrderDetailShoppingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("701", next.getStringExtra("id"));
        assertEquals("manager", next.getStringExtra("type"));
        assertTrue(result.isFinishing());
    }

    /** The mall as OrderDetailShoppingActivity.openPrepay opens it ("立即支付" on an unpaid order). */
    private static MallMainActivity openCheckout(String orderId) {
        // Uses the same extras as any mall link, plus activate_type order_detail, which both pay
        // tests open the mall with.
        return open("结算", "prepay/" + orderId, "prepay", orderId, "order_detail");
    }

    /**
     * Builds MallMainActivity through create, start and resume with the page extras; when
     * activateType is null the extra is left out, so the activity sees no value rather than an
     * empty one.
     */
    private static MallMainActivity open(String title, String url, String type, String id, String activateType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MallMainActivity.class)
                .putExtra("title", title).putExtra("url", url).putExtra("type", type).putExtra("id", id);
        if (activateType != null) {
            intent.putExtra("activate_type", activateType);
        }
        return Robolectric.buildActivity(MallMainActivity.class, intent).setup().get();
    }

    private static MallMainActivity start(Activity from) throws ClassNotFoundException {
        // Starts, through AppDriver, the next intent the given activity launched; if that intent
        // opens any other activity, the cast throws ClassCastException.
        return (MallMainActivity) AppDriver.start(shadowOf(from).getNextStartedActivity());
    }

    /** The object the page reaches as window.apShop. */
    private static MallBaseWebActivity.JsInteration bridge(MallMainActivity mall) {
        WebView page = mall.getmWebView();
        // Looks the bridge up under the name apShop, the name the page uses for it; the page
        // reaches its methods only through this registration.
        return (MallBaseWebActivity.JsInteration) shadowOf(page).getJavascriptInterface("apShop");
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private JSONArray prepays() {
        // Prepay requests the backend has received, as its mall section records them; the pay
        // tests read orderId and channel from the first one.
        return backend.state().section("mall").getJSONArray("prepays");
    }

    private static void install(String packageName, Signature signature) {
        // Registers a fake package with Robolectric's package manager so the app's check for an
        // installed app passes; a null signature leaves signatures null rather than an empty
        // array.
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.signatures = signature == null ? null : new Signature[]{signature};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }
}
