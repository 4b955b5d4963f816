/*
 * Groups fixed build settings as static final constants: build type, package and version
 * identifiers, a debug switch, the WeChat app ID, a channel suffix and a length of 12.
 */
package com.lantavan.goodname;

// 全局配置值
public final class AppConfig {
    public static final String buildType = "release";
    public static final String packageName = "com.example.goodexperts";
    public static final String versionName = "1.0.2";
    public static final int versionCode = 3;
    public static final boolean debugMode = false;
    // 微信 app ID
    public static final String wxAppId = "YOUR_WECHAT_APP_ID";
    // 渠道后缀名
    public static final String channelSuffix = "_huawei";
    public static final int codeLength = 12;
}
