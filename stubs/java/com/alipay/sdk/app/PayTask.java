// Stand-in for com.alipay.sdk.app.PayTask of the Alipay SDK (not served by any registry). Billing
// stand-in: no payment is made; pay() answers "cancelled by the user" (resultStatus 6001) in
// Alipay's result format unless a test has set another answer with setResult.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    private static final String CANCELLED = "resultStatus={6001};memo={用户中途取消};result={}";

    private static volatile String result = CANCELLED;

    public PayTask(Activity activity) {
    }

    /**
     * Ignores orderInfo; the real pay runs the payment and blocks until done.
     */
    public String pay(String orderInfo) {
        return result;
    }

    /** For tests: the answer of the following pay() calls; null restores the cancelled answer. */
    public static void setResult(String answer) {
        result = answer != null ? answer : CANCELLED;
    }
}
