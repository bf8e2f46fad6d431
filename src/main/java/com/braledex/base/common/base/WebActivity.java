/*
 * Base activity that hosts a WebView: setContentView inflates the layout and then configures the
 * view, with JavaScript, zoom, DOM storage and cache-first loading, and attaches a JsBridge object
 * and a client that keeps navigation inside the view. At creation it hides the action bar, shows a
 * toast warning when the active connection is a 2G mobile type, and registers a receiver that
 * repeats the check on each connectivity change until onDestroy unregisters it. Back presses step
 * through the page history before the activity closes, and a result with request code 1 goes to a
 * pending file chooser callback.
 */
package com.braledex.base.common.base;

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
import android.view.KeyEvent;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.braledex.base.R;

@SuppressLint("SetJavaScriptEnabled")
public class WebActivity extends BaseActivity {
    protected static final String TAG = WebActivity.class.getSimpleName();
    protected WebView webView;
    private NetworkReceiver networkReceiver;

    /**
     * Pending file chooser callback; onActivityResult delivers one Uri to it and then clears it,
     * so each callback is answered at most once.
     */
    private ValueCallback<Uri> fileChooserCallback;

    /**
     * True only when there is an active network, it is mobile, and its subtype is CDMA, GPRS or
     * EDGE; Wi-Fi, no connection or any faster mobile subtype gives false.
     */
    private boolean isSlowNetwork() {
        ConnectivityManager connMgr = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeInfo = connMgr.getActiveNetworkInfo();
        return activeInfo != null && activeInfo.getType() == ConnectivityManager.TYPE_MOBILE &&
                (activeInfo.getSubtype() == TelephonyManager.NETWORK_TYPE_CDMA || activeInfo.getSubtype() == TelephonyManager.NETWORK_TYPE_GPRS ||
                        activeInfo.getSubtype() == TelephonyManager.NETWORK_TYPE_EDGE);
    }

    /**
     * Listens for CONNECTIVITY_ACTION broadcasts; the receiver is kept in a field so onDestroy can
     * unregister it.
     */
    private void registerNetworkReceiver() {
        IntentFilter filter = new IntentFilter();
        networkReceiver = new NetworkReceiver();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, filter);
    }

    /**
     * Runs from setContentView, so the layout must contain R.id.webview before this is reached.
     */
    protected void initWebView() {

        webView = (WebView) findViewById(R.id.webview);
        WebSettings webSettings = webView.getSettings();

        int background = this.getResources().getColor(R.color.black);
        webView.setBackgroundColor(background);

        webSettings.setAppCacheEnabled(false);
        webSettings.setAppCacheMaxSize(1024 * 1024 * 10);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // LOAD_CACHE_ELSE_NETWORK serves cached copies even when they are stale and goes to the
        // network only on a cache miss.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setAppCachePath(getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath());
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);

        // Pages loaded in this view reach the JsBridge instance as the JavaScript object apShop.
        webView.addJavascriptInterface(new JsBridge(), "apShop");
        webView.setWebViewClient(new WebClient());
        webView.setWebChromeClient(new WebChromeClient());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (null == fileChooserCallback) return;
            // A cancelled pick, a non-OK result or missing data all give null, which still
            // completes the callback.
            Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
            fileChooserCallback.onReceiveValue(result);
            fileChooserCallback = null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        if (isSlowNetwork()) {
            Toast.makeText(this, "你使用的是2G网络访问速度可能有点慢，建议快速访问切换使用WIFI访问", Toast.LENGTH_SHORT).show();
        }
        registerNetworkReceiver();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed in both branches, so the superclass never receives it.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
            } else {
                defaultFinish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        initWebView();
    }

    public class WebClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            dimissProcessBar();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading each requested URL in this same view and returning true keeps every
            // navigation inside this WebView.
            view.loadUrl(url);
            return true;
        }
    }

    public class JsBridge {

    }

    public class NetworkReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Other actions are ignored; the 2G check runs again on every connectivity change, so
            // the toast can appear many times while the activity lives.
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                if (isSlowNetwork()) {
                    showShortToast("你使用的是2G网络访问速度可能有点慢，建议快速访问切换使用WIFI访问");
                }
            }
        }

    }

}
