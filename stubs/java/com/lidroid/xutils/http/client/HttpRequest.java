// Stand-in for com.lidroid.xutils.http.client.HttpRequest of the xUtils 2.x fork (only its
// HttpMethod enum is used); no registry serves that fork.
package com.lidroid.xutils.http.client;

public class HttpRequest {

    public enum HttpMethod {
        GET, POST, PUT, DELETE
    }
}
