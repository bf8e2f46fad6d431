/*
 * Shows a web page inside the app. `onCreate` reads the "title" and "url" extras and then loads
 * `AppConfig.requestWebUrl` with a fixed hash path plus the url extra into the inherited
 * `webView`. `SettingActivity` opens it with "agreement/1/1" for the service terms entry.
 */
package com.zenrevex.ipai.setting.activity;

import android.os.Bundle;

import com.braledex.base.common.AppConfig;
import com.braledex.base.common.base.WebActivity;
import com.braledex.base.common.base.toolbar.ListController;
import com.braledex.base.common.utils.LogUtil;
import com.braledex.base.common.utils.StringUtils;
import com.zenrevex.ipai.R;

/**
 * 设置相关页面
 */
public class ServiceTermsActivity extends WebActivity {

    private ListController loader;
    private String title = "";
    private String url = "";

    /**
     * Despite its name, this only creates the `ListController` and sets its state and an empty
     * title.
     */
    private void registerNetworkReceiver(){
        loader = new ListController(this);
        loader.setState(2);
        loader.setTitle("");
    }

    /**
     * These extras may be null. A null or empty url leaves the page at the base path.
     */
    private void readIntent(){
        this.title = getIntent().getStringExtra("title");
        this.url = getIntent().getStringExtra("url");
    }


    /**
     * Example: url "agreement/1/1" gives `requestWebUrl + "/ipaaimallpro/#/agreement/1/1"`. The
     * progress bar is shown before loading starts.
     */
    protected void isSlowNetwork() {
        String mWebUrl = AppConfig.requestWebUrl+"/ipaaimallpro/#/";
        if(StringUtils.isNotEmpty(url)){
            mWebUrl = mWebUrl+url;
        }
        LogUtil.info(TAG, "WebUrl = " + mWebUrl);

        showProcessBar();
        webView.loadUrl(mWebUrl);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_service_terms_activity);
        getSupportActionBar().hide();
        // `readIntent` must come before `isSlowNetwork`, because the loaded address is built from
        // `url`.
        readIntent();
        registerNetworkReceiver();
        isSlowNetwork();
    }
}
