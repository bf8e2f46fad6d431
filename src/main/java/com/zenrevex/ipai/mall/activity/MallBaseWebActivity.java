/*
 * Hosts mall web pages in a WebView and links them to native screens. Calling setContentView
 * builds the WebView from R.id.webview, exposes a JavaScript bridge named apShop whose methods
 * forward to protected hooks that do nothing here, and installs a client that keeps mall links
 * inside the view. Native code can call page functions through loadUrl(funcName, params). The back
 * key walks the WebView history before finishing. A connectivity receiver is registered in
 * onCreate and unregistered in onDestroy, and it shows a toast whenever the active network is 2G.
 */
package com.zenrevex.ipai.mall.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.braledex.base.common.AppConfig;
import com.braledex.base.common.base.BaseActivity;
import com.braledex.base.common.utils.LogUtil;
import com.zenrevex.ipai.R;

/**
 * 商城基础界面
 */
@SuppressLint("SetJavaScriptEnabled")
public class MallBaseWebActivity extends BaseActivity {
    protected static final String TAG = MallBaseWebActivity.class.getSimpleName();
    /**
     * Pending file-chooser callback; onActivityResult hands it one result and then clears it so it
     * fires at most once.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Request code that onActivityResult matches before it touches mUploadMessage.
     */
    private final static int FILECHOOSER_RESULTCODE = 1;
    protected WebView mWebView;
    /**
     * Kept so onDestroy can unregister the same instance that onCreate registered.
     */
    private NetworkRecevier networkRecevier;

    /**
     * Page scripts reach this object as window.apShop. Each method only forwards to a protected
     * hook, so subclasses change behaviour by overriding the hook. These methods run on a WebView
     * background thread, so overrides that touch views must post to the UI thread.
     */
    public class JsInteration {

        /**
         * 购物车里面商品状态变化
         */
        @JavascriptInterface
        public void cartChecked(boolean isAllSelect) {

            cartChecke(isAllSelect);

        }

        /**
         * 购物车状态变化
         */
        @JavascriptInterface
        public void cartstateupdate() {
            cartStatuUpdate();
        }

        /**
         * 启动原生支付界面
         *
         * @param params -- 网页传过来的参数
         */
        @JavascriptInterface
        public void goPayshore(String params) {
            gotoPayment(params);
        }

        /**
         * 账号过期，请重新登录
         */
        @JavascriptInterface
        public void httpError() {
            showToast("请重新登录后操作");
        }

        /**
         * 启动原生界面
         *
         * @param title -- 原生标题
         * @param url   -- 原生界面对应url地址
         * @param type  -- 界面类型
         * @param id    -- 参数
         */
        @JavascriptInterface
        public void opennextpage(String title, String url, String type, String id) {
            LogUtil.error(TAG, "title =  " + title + "  url = " + url + "  type = " + type + "  id = " + id);
            gotoDetailActivity(title, url, type, id);
        }
    }

    /**
     * Hooks are empty here; a subclass overrides the ones its page uses.
     */
    protected void gotoDetailActivity(String title, String url, String type, String id) {
        //Nothing to do
    }

    protected void gotoPayment(String params) {
        //Nothing to do
    }

    protected void cartChecke(boolean isAllSelect) {
        // Nothing to do

    }

    protected void cartStatuUpdate() {
        // Nothing to do
    }

    /**
     * 外部可以调用js方法
     *
     * @param funcName -- 函数名称
     * @param params   -- 函数参数
     */
    protected void loadUrl(String funcName, Object... params) {
        // A null array builds no call at all, while zero arguments still runs funcName().
        if (params == null)
            return;
        StringBuffer sBuffer = new StringBuffer("javascript: " + funcName + "(");
        // Each argument is wrapped in single quotes, so the page receives strings. For example,
        // loadUrl("f", "a", "", "b") skips the empty middle value and gives "javascript:
        // f('a','b')".
        for (int i = 0; i < params.length; i++) {
            // 对参数作 非空判断
            if (TextUtils.isEmpty(params[i].toString()))
                continue;
            sBuffer.append("'").append(params[i]).append("'");
            if (i < params.length - 1)
                sBuffer.append(",");
        }
        sBuffer.append(")");
        LogUtil.info(TAG, "loadUrl =" + sBuffer.toString());
        // A javascript: URL runs in the page that is currently loaded; it does not navigate away.
        mWebView.loadUrl(sBuffer.toString());
    }

    public class WebViewClientDefImpl extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // 商城以外的链接交给浏览器打开，不在带 apShop 接口的页面里加载
            if (url.startsWith(AppConfig.requestWebUrl + "/")) {
                view.loadUrl(url);
            } else {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
            // Returning true tells the WebView the URL is handled, because both branches already
            // deal with it.
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            dimissProcessBar();
        }
    }

    /**
     * Runs from setContentView, so mWebView stays null until a layout containing R.id.webview has
     * been set.
     */
    protected void initView() {
        mWebView = (WebView) findViewById(R.id.webview);
        WebSettings browserSettings = mWebView.getSettings();
        mWebView.setBackgroundColor(getResources().getColor(R.color.black));
        browserSettings.setAppCacheEnabled(false);
        browserSettings.setAppCacheMaxSize(1024 * 1024 * 10);
        browserSettings.setJavaScriptEnabled(true);
        browserSettings.setAllowFileAccess(true);
        // 设置可以支持缩放
        browserSettings.setSupportZoom(true);
        // 设置出现缩放工具
        browserSettings.setBuiltInZoomControls(true);

        // 可以直接调js window.open接口
        browserSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 缓存模式
        browserSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        // 开启DomStorage缓存，此缓存允许存储由网页脚本编写的一些键值对值
        browserSettings.setDomStorageEnabled(true);
        browserSettings.setDatabaseEnabled(true);
        // 页面开启缓存
        String appCachePath = getApplicationContext().getDir("cache", 0).getPath();
        browserSettings.setAppCachePath(appCachePath);
        mWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        // 与js交互
        mWebView.addJavascriptInterface(new JsInteration(), "apShop");
        // 设置webview支持的client
        mWebView.setWebViewClient(new WebViewClientDefImpl());
        mWebView.setWebChromeClient(new WebChromeClient());
    }

    public WebView getmWebView() {
        return mWebView;
    }

    public void setmWebView(WebView mWebView) {
        this.mWebView = mWebView;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The event is consumed whether it goes back in history or finishes, so super never sees a
        // back press.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (mWebView != null && mWebView.canGoBack())
                mWebView.goBack();
            else
                defaultFinish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);

		// A cancelled chooser or a missing intent still calls the callback, with a null Uri.
		if (requestCode == FILECHOOSER_RESULTCODE) {
			if (null == mUploadMessage)
				return;
			Uri result = intent == null || resultCode != RESULT_OK ? null
					: intent.getData();
			// 选择图片回调给js接口
			mUploadMessage.onReceiveValue(result);
			mUploadMessage = null;
		}
	}

    @Override
    public void setContentView(int id) {
        // super must run first so findViewById in initView can find the WebView in the new layout.
        super.setContentView(id);
        initView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        if (is2Gnet()) {
            Toast.makeText(this, "你使用的是2G网络访问速度可能有点慢，建议快速访问切换使用WIFI访问", Toast.LENGTH_SHORT).show();
        }
        // The toast above checks only the network at creation time; later changes reach the
        // receiver registered here.
        registerNetReceiver();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guards the case where registration never happened.
        if (networkRecevier != null) {
            unregisterReceiver(networkRecevier);
        }
    }

    /**
     * 网络条件是否为2G
     */
    private boolean is2Gnet() {
        NetworkInfo apiInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        boolean is2Gnet = false;
        // Only the GPRS, CDMA and EDGE mobile subtypes count. Wi-Fi, any other mobile subtype or
        // no active network returns false.
        if (apiInfo != null && apiInfo.getType() == ConnectivityManager.TYPE_MOBILE &&
                (apiInfo.getSubtype() == TelephonyManager.NETWORK_TYPE_GPRS
                        || apiInfo.getSubtype() == TelephonyManager.NETWORK_TYPE_CDMA ||
                        apiInfo.getSubtype() == TelephonyManager.NETWORK_TYPE_EDGE))
            is2Gnet = true;
        return is2Gnet;
    }

    /**
     * 注册广播
     */
    private void registerNetReceiver() {
        IntentFilter mIntentFilter = new IntentFilter();
        mIntentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        networkRecevier = new NetworkRecevier();
        registerReceiver(networkRecevier, mIntentFilter);
    }

    /**
     * 当网络条件变化为2G时提示
     *
     * <p/>
     * 广播接收者
     */
    public class NetworkRecevier extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only connectivity changes are handled; any other action is ignored.
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                if (is2Gnet())
                    showShortToast("你使用的是2G网络访问速度可能有点慢，建议快速访问切换使用WIFI访问");
            }
        }

    }

}
