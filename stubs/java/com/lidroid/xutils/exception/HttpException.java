// Stand-in for com.lidroid.xutils.exception.HttpException of the xUtils 2.x fork; no registry
// serves that fork.
package com.lidroid.xutils.exception;

/**
 * The exception code is the HTTP status of a non-2xx answer, 0 when no answer came.
 */
public class HttpException extends Exception {

    private final int exceptionCode;

    public HttpException(int exceptionCode, String detailMessage) {
        super(detailMessage);
        this.exceptionCode = exceptionCode;
    }

    public HttpException(Throwable cause) {
        super(cause);
        this.exceptionCode = 0;
    }

    public int getExceptionCode() {
        return exceptionCode;
    }
}
