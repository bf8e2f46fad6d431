package com.zenrevex.ipai.backend;

/**
 * Thrown by a handler to refuse a request: the answer is HTTP 200 with this non-zero resultCode
 * and the message as resultMessage (the app toasts it).
 */
public class Refusal extends RuntimeException {
    public final int code;

    public Refusal(int code, String message) {
        super(message);
        this.code = code;
    }
}
