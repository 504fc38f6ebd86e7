/*
 * Reads the resultStatus and result values from the map a payment call returns. A null map or a
 * missing key leaves that field null.
 */
package com.company.lepay.model.entity;

import java.util.Map;

/**
 * 支付宝支付结果，从 PayTask.payV2 返回的键值读出
 */
public class PayResult {
    private String resultStatus;    //"9000" 支付成功
    private String result;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult != null) {
            resultStatus = rawResult.get("resultStatus");
            result = rawResult.get("result");
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
