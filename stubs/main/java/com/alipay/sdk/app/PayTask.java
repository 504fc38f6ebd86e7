/*
 * Stand-in for the Alipay payment SDK (com.alipay.sdk.app.PayTask), which is not served: a billing
 * service, written from its caller in this tree (ChargeActivity.payWithAlipay: new PayTask(activity)
 * .payV2(orderInfo, true) on a worker thread, the map read by model.entity.PayResult through the
 * keys resultStatus, result and memo). It never pays: payV2 answers the user-cancelled status
 * (resultStatus "6001"). Only a test's own call to answerPaidForTest(true) makes it answer paid
 * ("9000"); no app code calls that hook.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static volatile boolean answerPaid;

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /**
     * For tests only: true makes every later payV2 answer paid ("9000"), false (the default)
     * cancelled ("6001").
     */
    public static void answerPaidForTest(boolean paid) {
        answerPaid = paid;
    }

    /** Asks to pay the order; answers at once, without paying (see answerPaidForTest). */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        if (answerPaid) {
            result.put("resultStatus", "9000");
            result.put("result", orderInfo == null ? "" : orderInfo);
            result.put("memo", "");
        } else {
            result.put("resultStatus", "6001");
            result.put("result", "");
            result.put("memo", "用户取消");
        }
        return result;
    }
}
