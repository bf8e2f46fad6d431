/*
 * Lazily builds and caches one OSS client for the Shenzhen endpoint, signing requests through a
 * SignContentFetcher given this provider. getOssClient creates the client on its first call and
 * returns the cached one afterwards.
 */
package com.alibaba.sdk.oss.sample;

import android.net.Uri;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.braledex.base.BaseApplication;
import com.braledex.base.common.AppConfig;

public class OssClientProvider {

    private OSS ossClient;

    public OSS getOssClient() {
        if (this.ossClient == null) {
            this.ossClient = createOssClient();
        }
        return this.ossClient;
    }

    private OSS createOssClient() {
        SignContentFetcher signContentFetcher = new SignContentFetcher(this);
        ClientConfiguration configuration = new ClientConfiguration();
        // Timeouts are in milliseconds (15 seconds each), with at most five concurrent requests
        // and two retries after an error.
        configuration.setConnectionTimeout(15000);
        configuration.setSocketTimeout(15000);
        configuration.setMaxConcurrentRequest(5);
        configuration.setMaxErrorRetry(2);
        // OSS_PROXY in res/raw/config, when set, carries the requests to the OSS host through that
        // HTTP proxy (the backend stand-in, which stores what is PUT under the object key)
        String proxy = AppConfig.properties.getProperty("OSS_PROXY");
        // With no OSS_PROXY entry, the configuration keeps no proxy host or port.
        if (proxy != null) {
            Uri proxyUri = Uri.parse(proxy);
            configuration.setProxyHost(proxyUri.getHost());
            // Uri.getPort returns -1 when the proxy string has no explicit port.
            configuration.setProxyPort(proxyUri.getPort());
        }
        com.alibaba.sdk.android.oss.common.OSSLog.enableLog();
        this.ossClient = new OSSClient(BaseApplication.getAppContext(), "http://oss-cn-shenzhen.aliyuncs.com", signContentFetcher, configuration);
        return this.ossClient;
    }
}
