// Stand-in for the request callback of the xUtils 2.x fork (obfuscated name kept as the callers
// use it; keyed by the caller's request id); no registry serves that fork.
package com.lidroid.xutils.http.a;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

/**
 * All methods are called on the main thread, in this order: onRequestStart, onLoading,
 * then onSuccess or onFailure.
 */
public interface d<T> {

    void onRequestStart(String requestId);

    void onLoading(String requestId, long total, long current, boolean isUploading);

    void onSuccess(String requestId, ResponseInfo<T> responseInfo);

    void onFailure(String requestId, HttpException error, String msg);
}
