package com.alibaba.sdk.oss.sample;

import com.alibaba.sdk.android.oss.a_2;
import com.alibaba.sdk.android.oss.b_2;
import com.alibaba.sdk.android.oss.c;
import com.braledex.base.BaseApplication;

public class OssClientProvider {

    private b_2 ossClient;

    public b_2 getOssClient() {
        if (this.ossClient == null) {
            this.ossClient = createOssClient();
        }
        return this.ossClient;
    }

    private b_2 createOssClient() {
        SignContentFetcher signContentFetcher = new SignContentFetcher(this);
        a_2 configuration = new a_2();
        configuration.c(15000);
        configuration.b(15000);
        configuration.a(5);
        configuration.d(2);
        com.alibaba.sdk.android.oss.common.b_2.a();
        this.ossClient = new c(BaseApplication.getAppContext(), "http://oss-cn-shenzhen.aliyuncs.com", signContentFetcher, configuration);
        return this.ossClient;
    }
}
