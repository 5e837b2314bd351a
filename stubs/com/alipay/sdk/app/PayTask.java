// Stand-in for the Alipay SDK's PayTask. There is no Alipay on this machine: every payment
// answers unpaid (cancelled, resultStatus 6001) unless a test has called setPaid(true).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    private static boolean paid;

    /** For tests only: whether a payment answers paid. */
    public static void setPaid(boolean value) {
        paid = value;
    }

    public PayTask(Activity activity) {
    }

    /**
     * Fixed answer; the real PayTask runs the Alipay payment first.
     */
    public String pay(String orderInfo) {
        return paid ? "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}"
                : "resultStatus={6001};memo={用户取消};result={}";
    }
}
