/*
 * Holds Alipay's raw result map and pulls out resultStatus only when parse is called.
 */
package com.lantavan.goodname.utils;

import java.util.Map;

/**
 * 支付宝支付结果: the resultStatus of PayTask.payV2's result map; "9000" means paid.
 */
public class PayResult {
    private Map<String, String> rawResult;
    private String resultStatus;

    public PayResult(Map<String, String> rawResult) {
        this.rawResult = rawResult;
    }

    public void parse() {
        resultStatus = rawResult.get("resultStatus");
    }

    /**
     * Null until parse has run, or when the map has no resultStatus.
     */
    public String getResultStatus() {
        return resultStatus;
    }
}
