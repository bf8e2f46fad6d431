// Stand-in for com.lidroid.xutils.http.ResponseInfo of the xUtils 2.x fork (also named http.d in
// the decompiled callers); no registry serves that fork.
package com.lidroid.xutils.http;

public class ResponseInfo<T> {

    /** The answer's body. */
    public T result;
    /** The HTTP status (obfuscated name kept: no full name for it appears in the code). */
    public final int d;

    public ResponseInfo(T result, int d) {
        this.result = result;
        this.d = d;
    }
}
