/*
 * Supplies OSS signatures by sending each string-to-sign to the backend's authorize endpoint and
 * returning the payload from its JSON reply. OssClientProvider constructs it with itself and hands
 * it to OSSClient, which calls signContent; the stored provider reference is not read here.
 */
package com.alibaba.sdk.oss.sample;

import com.alibaba.sdk.android.oss.common.auth.OSSCustomSignerCredentialProvider;
import com.alibaba.sdk.oss.sample.resp.SiginContentResp;
import com.braledex.base.BaseApplication;
import com.braledex.base.common.AppConfig;
import com.braledex.base.common.utils.JsonUtils;
import com.braledex.base.common.utils.LogUtil;
import com.braledex.base.common.utils.StringUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.e;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class SignContentFetcher extends OSSCustomSignerCredentialProvider {

    final OssClientProvider clientProvider;

    SignContentFetcher(OssClientProvider ossClientProvider) {
        this.clientProvider = ossClientProvider;
    }

    // Asks the backend to sign the given content; returns an empty string on failure.
    @Override
    public String signContent(String str) {
        LogUtil.error("", "signContent  content = " + str);
        List arrayList = new ArrayList();
        // The content is wrapped as a single pair whose key is an empty string, then copied into
        // the request parameters.
        arrayList.add(new com.lidroid.xutils.db.a.a("", str));
        try {
            com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams();
            // The list always holds exactly this one entry, so this guard always passes.
            if (!(arrayList == null || arrayList.isEmpty())) {
                Iterator it = arrayList.iterator();
                while (it.hasNext()) {
                    com.lidroid.xutils.db.a.a pair = (com.lidroid.xutils.db.a.a) it.next();
                    params.a(pair.a, (String) pair.b);
                }
            }
            String str2 = "";
            // A synchronous GET through the application's shared HTTP utilities; an HttpException
            // jumps to the catch and ends in the empty-string result.
            e responseStream = BaseApplication.getInstance().getHttpUtils().a(HttpRequest.HttpMethod.GET, AppConfig.requestUrl + "/publics/file/authorize/b64_hmac_sha1", params);
            LogUtil.error("", "signContent  url = " + AppConfig.requestUrl + "/publics/file/authorize/b64_hmac_sha1");
            if (responseStream != null) {
                try {
                    // An IOException while reading the body is logged and leaves str2 empty.
                    str2 = responseStream.a();
                } catch (IOException e) {
                    LogUtil.error("", "IOException = " + e.toString());
                }
            }
            // An empty body, an unparsable reply returning null, or an empty payload all fall
            // through to the empty-string return.
            if (StringUtils.isNotEmpty(str2)) {
                SiginContentResp siginContentResp = (SiginContentResp) JsonUtils.fromJson(str2, SiginContentResp.class);
                if (siginContentResp != null && StringUtils.isNotEmpty(siginContentResp.getPayload())) {
                    LogUtil.error("", "Payload received");
                    return siginContentResp.getPayload();
                }
            }
        } catch (HttpException e2) {
            LogUtil.error("", "HttpException = " + e2.toString());
        }
        return "";
    }
}
