package com.alibaba.sdk.oss.sample;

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
        configuration.setConnectionTimeout(15000);
        configuration.setSocketTimeout(15000);
        configuration.setMaxConcurrentRequest(5);
        configuration.setMaxErrorRetry(2);
        com.alibaba.sdk.android.oss.common.OSSLog.enableLog();
        this.ossClient = new OSSClient(BaseApplication.getAppContext(),
                // OSS_ENDPOINT in res/raw/config overrides the service host (here: the backend stand-in)
                AppConfig.properties.getProperty("OSS_ENDPOINT", "http://oss-cn-shenzhen.aliyuncs.com"), signContentFetcher, configuration);
        return this.ossClient;
    }
}
