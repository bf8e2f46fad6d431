// Stand-in for com.lidroid.xutils.HttpUtils of the xUtils 2.x fork (the send methods keep the
// obfuscated name a, as the callers use it); no registry serves that fork. Sends real HTTP
// through the JDK's java.net.http client, which keeps the method of a GET that carries a body.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.a.d;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.e;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpResponse;
import java.time.Duration;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class HttpUtils {

    private static final int TIMEOUT_MILLIS = 15 * 1000;

    private static final HttpClient CLIENT = HttpClient.newBuilder()
            .version(HttpClient.Version.HTTP_1_1)
            .connectTimeout(Duration.ofMillis(TIMEOUT_MILLIS))
            .followRedirects(HttpClient.Redirect.NORMAL)
            .build();

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "HttpUtils");
            t.setDaemon(true);
            return t;
        }
    });

    /** Returns this instance; it is configured when made. */
    public HttpUtils build() {
        return this;
    }

    /**
     * Sends the request on a worker thread. The callback runs on the main thread: onRequestStart,
     * onLoading, then onSuccess (body text and status) or onFailure (exception code = HTTP status,
     * 0 when no answer came). GET answers are cached for 60 seconds (see {@link b}).
     */
    public void a(final String requestId, final HttpRequest.HttpMethod method, final String url,
                  final RequestParams params, final d<String> callBack) {
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onRequestStart(requestId);
            }
        });
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                ResponseInfo<String> info;
                try {
                    String target = withQuery(url, params);
                    byte[] body = bodyOf(params);
                    String cacheKey = method == HttpRequest.HttpMethod.GET
                            ? target + "\n" + (body == null ? "" : new String(body, "ISO-8859-1")) : null;
                    info = cacheKey == null ? null : b.a.get(cacheKey);
                    if (info == null) {
                        if (body != null) {
                            postLoading(handler, callBack, requestId, body.length, true);
                        }
                        HttpResponse<InputStream> response = send(method, target, body, params);
                        byte[] bytes;
                        try (InputStream in = response.body()) {
                            bytes = in.readAllBytes();
                        }
                        // onLoading is posted just once per direction, after the whole body is
                        // written or read, with total equal to current; xUtils instead reports
                        // progress repeatedly while the transfer runs.
                        postLoading(handler, callBack, requestId, bytes.length, false);
                        info = new ResponseInfo<String>(new String(bytes, charsetOf(response)), response.statusCode());
                        if (cacheKey != null) {
                            b.a.put(cacheKey, info);
                        }
                    }
                } catch (IOException ex) {
                    postFailure(handler, callBack, requestId, new HttpException(ex));
                    return;
                } catch (HttpException ex) {
                    postFailure(handler, callBack, requestId, ex);
                    return;
                }
                final ResponseInfo<String> result = info;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onSuccess(requestId, result);
                    }
                });
            }
        });
    }

    /**
     * Sends the request on the calling thread and returns the open answer body; a non-2xx answer
     * or a failed connection throws.
     */
    public e a(HttpRequest.HttpMethod method, String url, RequestParams params) throws HttpException {
        HttpResponse<InputStream> response;
        try {
            response = send(method, withQuery(url, params), bodyOf(params), params);
        } catch (IOException ex) {
            throw new HttpException(ex);
        }
        return new e(response.body(), charsetOf(response));
    }

    private static HttpResponse<InputStream> send(HttpRequest.HttpMethod method, String url, byte[] body,
                                                  RequestParams params) throws HttpException {
        try {
            java.net.http.HttpRequest.Builder request = java.net.http.HttpRequest.newBuilder(URI.create(url))
                    .timeout(Duration.ofMillis(TIMEOUT_MILLIS))
                    .method(method.name(), body == null ? java.net.http.HttpRequest.BodyPublishers.noBody()
                            : java.net.http.HttpRequest.BodyPublishers.ofByteArray(body));
            Header contentType = body == null ? null : params.getEntity().getContentType();
            if (contentType != null) {
                request.header("Content-Type", contentType.getValue());
            }
            HttpResponse<InputStream> response = CLIENT.send(request.build(), HttpResponse.BodyHandlers.ofInputStream());
            int status = response.statusCode();
            if (status < 200 || status >= 300) {
                String text = new e(response.body(), charsetOf(response)).a();
                // The message is the answer's body text, or "HTTP <status>" when that is empty;
                // xUtils puts the status line's reason phrase there instead.
                throw new HttpException(status, text.isEmpty() ? "HTTP " + status : text);
            }
            return response;
        } catch (IOException | IllegalArgumentException ex) {
            throw new HttpException(ex);
        } catch (InterruptedException ex) {
            Thread.currentThread().interrupt();
            throw new HttpException(ex);
        }
    }

    /** Appends the pairs in order; a blank name still goes out, as "=value". */
    private static String withQuery(String url, RequestParams params) throws IOException {
        if (params == null || params.getQueryStringParams().isEmpty()) {
            return url;
        }
        StringBuilder query = new StringBuilder();
        for (NameValuePair pair : params.getQueryStringParams()) {
            if (query.length() > 0) {
                query.append('&');
            }
            query.append(URLEncoder.encode(pair.getName() == null ? "" : pair.getName(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(pair.getValue() == null ? "" : pair.getValue(), "UTF-8"));
        }
        return url + (url.indexOf('?') < 0 ? "?" : "&") + query;
    }

    private static byte[] bodyOf(RequestParams params) throws IOException {
        HttpEntity entity = params == null ? null : params.getEntity();
        if (entity == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        entity.writeTo(out);
        return out.toByteArray();
    }

    private static String charsetOf(HttpResponse<?> response) {
        String type = response.headers().firstValue("Content-Type").orElse("");
        int at = type.toLowerCase().indexOf("charset=");
        if (at < 0) {
            return "UTF-8";
        }
        String charset = type.substring(at + 8).split(";")[0].trim();
        return charset.replace("\"", "");
    }

    private static void postLoading(Handler handler, final d<String> callBack, final String requestId,
                                    final long length, final boolean isUploading) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onLoading(requestId, length, length, isUploading);
            }
        });
    }

    private static void postFailure(Handler handler, final d<String> callBack, final String requestId,
                                    final HttpException error) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onFailure(requestId, error, error.getMessage());
            }
        });
    }
}
