/*
 * Wraps the two payment SDKs behind one object built by create. payAlipay hands a signed order
 * string to PayTask and returns its raw result map, which PayResult reads. pay fills a PayReq from
 * a PayParameter, sends it and returns at once.
 */
package com.lantavan.goodname.utils;

import android.app.Activity;
import android.content.Context;

import com.alipay.sdk.app.PayTask;
import com.lantavan.goodname.bean.PayParameter;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

/**
 * 支付: Alipay through PayTask, WeChat through the open SDK (the answer comes to wxapi.WXPayEntryActivity).
 */
public class PayManager {
    private Activity activity;
    /**
     * Used only for the WeChat API; Alipay needs the Activity.
     */
    private Context context;

    private PayManager(Activity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    public static PayManager create(Activity activity, Context context) {
        return new PayManager(activity, context);
    }

    /**
     * 支付宝支付, blocks until Alipay answers: call it off the main thread.
     */
    public Map<String, String> payAlipay(String orderInfo) {
        PayTask payTask = new PayTask(activity);
        // true lets Alipay show its loading dialog while paying.
        return payTask.payV2(orderInfo, true);
    }

    /**
     * 微信支付
     */
    public void pay(PayParameter parameter) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, parameter.getAppid());
        // The app id must be registered with the API before sendReq.
        api.registerApp(parameter.getAppid());
        PayReq req = new PayReq();
        req.appId = parameter.getAppid();
        req.partnerId = parameter.getPartnerid();
        req.prepayId = parameter.getPrepayid();
        req.nonceStr = parameter.getNoncestr();
        req.timeStamp = parameter.getTimestamp();
        req.packageValue = parameter.getPackages();
        req.sign = parameter.getSign();
        api.sendReq(req);
    }
}
