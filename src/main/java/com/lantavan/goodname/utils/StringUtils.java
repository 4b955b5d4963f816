/*
 * Builds request URLs by appending an entry of ApiConstants.apiPaths to one of two base URLs, and
 * checks that names are made of Han characters only.
 */
package com.lantavan.goodname.utils;

import java.util.Locale;

import unnamed.ApiConstants;

/**
 * 接口地址与输入校验
 */
public class StringUtils {

    public static String buildApiUrl(int index) {
        // index must be valid for apiPaths, or this throws ArrayIndexOutOfBoundsException.
        return ApiConstants.apiQumingUrl + ApiConstants.apiPaths[index];
    }

    public static String buildRecoveryUrl(int index) {
        return ApiConstants.dataRecoveryUrl + ApiConstants.apiPaths[index];
    }

    public static String buildUrlWithSuffix(int index, String suffix) {
        return buildApiUrl(index) + suffix;
    }

    /**
     * 文章地址: articles of table fortune and raise share one id space, served under
     * /ver1/suanming/articles/{id}.
     */
    public static String buildIdUrl(int id) {
        return buildApiUrl(0) + "/" + id;
    }

    /**
     * 下单支付地址 /ver2/app/{payType}?...
     */
    public static String buildRecoveryUrlWithParams(String payType, String subject, double amount, String versionName,
                                                    String phone, String imei, String appId) {
        // Locale.US keeps a dot as the decimal mark on any device locale; the amount is rounded to
        // two places, so 12.5 becomes 12.50.
        return buildRecoveryUrl(7) + payType + "?subject=" + subject + "&total_fee=" + String.format(Locale.US, "%.2f", amount)
                + "&version=" + versionName + "&mobile=" + phone + "&imei=" + imei + "&app_id=" + appId;
    }

    public static String buildRecoveryUrlWithSuffix(String payType, String subject, double amount, String versionName,
                                                    String phone, String imei, String outTradeNo, String appId) {
        // Same as buildRecoveryUrlWithParams with out_trade_no appended as the last parameter.
        return buildRecoveryUrlWithParams(payType, subject, amount, versionName, phone, imei, appId) + "&out_trade_no=" + outTradeNo;
    }

    public static boolean isChineseChar(char c) {
        return Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN;
    }

    public static boolean isValidChineseName(String text) {
        // Passing the text's own length as the limit means only the non-empty and all-Han checks
        // can fail.
        return text != null && matchesChineseName(text, text.length());
    }

    public static boolean matchesChineseName(String text, int maxLength) {
        // Null, empty or longer than maxLength fails before any character is looked at.
        if (text == null || text.length() < 1 || text.length() > maxLength) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            if (!isChineseChar(text.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
