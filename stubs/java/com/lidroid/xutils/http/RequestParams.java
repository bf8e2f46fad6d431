// Stand-in for com.lidroid.xutils.http.RequestParams of the xUtils 2.x fork (also named http.c in
// the decompiled callers); no registry serves that fork.
package com.lidroid.xutils.http;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

public class RequestParams {

    private final List<NameValuePair> queryStringParams = new ArrayList<NameValuePair>();
    private HttpEntity bodyEntity;

    /**
     * Adds a query string parameter (obfuscated name kept). Blank names are kept and sent in
     * order, so the server can read the values by position.
     */
    public void a(String name, String value) {
        queryStringParams.add(new BasicNameValuePair(name, value));
    }

    public void setBodyEntity(HttpEntity bodyEntity) {
        this.bodyEntity = bodyEntity;
    }

    public List<NameValuePair> getQueryStringParams() {
        return queryStringParams;
    }

    public HttpEntity getEntity() {
        return bodyEntity;
    }
}
