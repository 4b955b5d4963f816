/*
 * Shows the price passed in the intent, lets the user pick WeChat or Alipay, and runs a chain of
 * network requests to pay. Clicking pay sends a prepay request, and the "msg" field of its
 * response goes to requestPayment as the app id. If there is no trade number yet, requestPayment
 * first creates an order and calls pay() again; once there is one, it sends the pay request. The
 * pay response goes to PayManager. Alipay runs on a background executor and reports through
 * payHandler, while WeChat sets payingWithWeChat so that onResume opens the result screen.
 * openPayResult starts PayResultActivity and, on success, stores "isBuy" and closes this screen.
 */
package com.lantavan.goodname.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lantavan.goodname.BabyNameApplication;
import com.lantavan.goodname.Log.Logger;
import com.lantavan.goodname.R;
import com.lantavan.goodname.bean.HttpBean;
import com.lantavan.goodname.bean.PayParameter;
import com.lantavan.goodname.utils.ActivityStack;
import com.lantavan.goodname.utils.DensityUtil;
import com.lantavan.goodname.utils.PayManager;
import com.lantavan.goodname.utils.PayResult;
import com.lantavan.goodname.utils.SharedPrefs;
import com.lantavan.goodname.utils.StringUtils;
import com.lantavan.goodname.widget.CheckBox;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import unnamed.AppConfig;

public class PayActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {
    /**
     * Sent as the payment type in the pay URL; WECHAT_TYPE is the default and ALIPAY_TYPE replaces
     * it only when the Alipay box is checked.
     */
    private static final String WECHAT_TYPE = "paywithWeixin";
    private static final String ALIPAY_TYPE = "paywithAlipay";

    /**
     * Tags set on each HttpBean through setType and matched in onSuccess to tell the responses
     * apart. Without a trade number the order is PREPAY, CREATE_ORDER, PREPAY again, then PAY;
     * with one it is PREPAY, then PAY.
     */
    private static final long REQUEST_PAY = 345172L;
    private static final long REQUEST_PREPAY = 175121L;
    private static final long REQUEST_CREATE_ORDER = 358488L;

    private static final int PERMISSION_PHONE_STATE_CODE = 564;

    private PayManager paymentHelper;

    @BindView(com.solnero.goodexperts.R.id.price)
    TextView price;
    @BindView(R.id.weChat_pay_check)
    CheckBox weChatPayCheck;
    @BindView(R.id.ali_pay_check)
    CheckBox aliPayCheck;
    @BindView(android.support.v4.R.id.title)
    TextView title;

    /**
     * Stays null if READ_PHONE_STATE is never granted, and is still passed into the pay URL.
     */
    private String imei;
    private String phone;

    private String projectName;
    private double payAmount;
    /**
     * Taken from the "orderNumber" extra only when "hasOutTradeNo" is true; otherwise it is filled
     * from the create-order response. While it is null or empty, requestPayment creates an order
     * instead of paying.
     */
    private String outTradeNo;

    /**
     * payingWithWeChat becomes true only after the WeChat call is made, and onResume clears it.
     * showResultOnResume is false when Alipay was chosen, because that result arrives through
     * payHandler instead.
     */
    private boolean payingWithWeChat = false;
    private boolean showResultOnResume = true;

    /**
     * Keys for the create-order parameters; requestPayment reads them by index 0 to 4, so their
     * order matters.
     */
    private static final String[] PAY_PARAM_KEYS = {"price", "mobile", "software_name", "product_id", "project_name"};

    /**
     * Holds the launching intent, which requestPayment reads again for "project_name";
     * openPayResult reassigns it to the result-screen intent.
     */
    private Intent intent;
    private SharedPrefs preferences;

    @BindView(R.id.head_bar)
    RelativeLayout mHeadBar;

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("PayActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("PayActivity");
        MobclickAgent.onResume(this);
        // Coming back from the WeChat app resumes this screen. The result screen is opened with
        // AppConfig.isBreakEnabled as its success flag, since no status is read on this path, and
        // clearing the flag stops later resumes from opening it again.
        if (payingWithWeChat && showResultOnResume) {
            openPayResult(AppConfig.isBreakEnabled);
            payingWithWeChat = false;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only replaces what getIntent() returns; the values read in initView keep those of the
        // first intent.
        setIntent(intent);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    private void initView() {
        mHeadBar.setBackgroundColor(getResources().getColor(R.color.white));
        paymentHelper = PayManager.create(this, this);
        title.setText(getString(R.string.pay));
        setTextTypeface(title);

        intent = getIntent();

        // A missing "price" extra gives 0.00, which is both shown and sent as the amount.
        payAmount = intent.getDoubleExtra("price", 0.00D);

        if (intent.getBooleanExtra("hasOutTradeNo", false)) {
            outTradeNo = intent.getStringExtra("orderNumber");
        }

        projectName = intent.getStringExtra("project_name");

        // For payAmount 9.9 the text is "价格：￥9.90". Both spans start after the three-character
        // label, so only "￥9.90" is red and 16dp. The default locale decides the decimal
        // separator.
        SpannableStringBuilder builder = new SpannableStringBuilder("价格：￥" + String.format(Locale.getDefault(), "%.2f", payAmount));
        builder.setSpan(new ForegroundColorSpan(Color.RED), "价格：".length(), builder.length(), Spanned.SPAN_INTERMEDIATE);
        builder.setSpan(new AbsoluteSizeSpan(DensityUtil.dpToPx(16f)), "价格：".length(), builder.length(), Spanned.SPAN_INTERMEDIATE);
        price.setText(builder);

        // Empty when no phone is stored; this value goes into the pay URL, while the create-order
        // parameters read "phone" again through preferences.
        phone = SharedPrefs.getInstance(BabyNameApplication.getAppContext()).getString("phone", "");

        //检查是否有获取手机识别码权限
        checkPhonePermission();

        // WeChat is selected when the screen opens.
        selectPayType(true);

        // Checking one box unchecks the other, but unchecking a box leaves both clear. In that
        // case requestPayment falls back to WeChat, because it only tests aliPayCheck.
        weChatPayCheck.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CheckBox checkBox, boolean isChecked) {
                if (isChecked) aliPayCheck.setChecked(false);
            }
        });

        aliPayCheck.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CheckBox checkBox, boolean isChecked) {
                if (isChecked) weChatPayCheck.setChecked(false);
            }
        });

        // Set here, before any response can arrive, because requestPayment and openPayResult both
        // use it.
        preferences = SharedPrefs.getInstance(BabyNameApplication.getAppContext());
    }

    // 先请求支付配置，下单和支付在 onSuccess 中继续
    @OnClick(R.id.pay)
    public void pay() {
        // Request type 0 with the REQUEST_PREPAY tag. The loading dialog stays up through the
        // prepay response and is dismissed only by the create-order or pay response, or by a
        // failure.
        HttpBean httpBean = new HttpBean();
        httpBean.setRequset_type(0);
        httpBean.setUrl(StringUtils.buildRecoveryUrl(12));
        httpBean.setType(REQUEST_PREPAY);
        sendRequest(httpBean);
        showLoadingDialog("请稍候···");
    }

    /**
     * Receives the prepay response's "msg" as appId and works in two passes. With no trade number
     * it posts the create-order request and returns, and the success handler for that request
     * calls pay() again. With a trade number it sends the pay request.
     */
    private void requestPayment(String appId) {
        String url = null;
        String type = WECHAT_TYPE;
        // Alipay reports through payHandler, so only the WeChat path lets onResume open the result
        // screen.
        showResultOnResume = !aliPayCheck.isChecked();

        if (aliPayCheck.isChecked()) {
            type = ALIPAY_TYPE;
        }

        if (TextUtils.isEmpty(outTradeNo)) {
            Map<String, String> param = new HashMap<>();
            // payAmount + "" uses Double.toString, so 9.9 is sent as "9.9" and 10 as "10.0",
            // unlike the two-decimal display.
            param.put(PAY_PARAM_KEYS[0], payAmount + "");
            param.put(PAY_PARAM_KEYS[1], preferences.getString("phone"));
            param.put(PAY_PARAM_KEYS[2], getString(R.string.app_name));
            param.put(PAY_PARAM_KEYS[3], String.valueOf(AppConfig.defaultTextSize));

            String project_name = intent.getStringExtra("project_name");

            // A null or empty project name is replaced by a fixed default label.
            param.put(PAY_PARAM_KEYS[4], TextUtils.isEmpty(project_name) ? "育儿知识" : project_name);

            url = StringUtils.buildRecoveryUrl(10);

            HttpBean httpBean = new HttpBean();
            httpBean.setType(REQUEST_CREATE_ORDER);
            httpBean.setUrl(url);
            httpBean.setRequset_type(1);
            httpBean.setParam(param);
            sendRequest(httpBean);

            showLoadingDialog("请稍候···");
            return;
        }

        // In test mode the amount sent is 0.01, while the screen keeps showing payAmount.
        if (AppConfig.isTestMode)
            showToast("显示正常价格，实际付款0.01元，测试完成会退款！");

        try {
            // The subject is the app name and projectName joined by "_" and URL-encoded as UTF-8;
            // a null projectName becomes the text "null".
            url = StringUtils.buildRecoveryUrlWithParams(type, URLEncoder.encode(
                    getString(R.string.app_name) + "_" + projectName, "UTF-8"),
                    AppConfig.isTestMode ? 0.01 : payAmount,
                    AppConfig.versionName,
                    phone,
                    imei,
                    appId);
            // outTradeNo is non-empty at this point, so the suffix form carrying the trade number
            // is the URL that gets sent.
            if (!TextUtils.isEmpty(outTradeNo)) {
                url = StringUtils.buildRecoveryUrlWithSuffix(type,
                        URLEncoder.encode(getString(R.string.app_name) + "_" + projectName, "UTF-8"),
                        AppConfig.isTestMode ? 0.01 : payAmount,
                        AppConfig.versionName,
                        phone,
                        imei,
                        outTradeNo,
                        appId);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        Logger.info("url = " + url);

        HttpBean httpBean = new HttpBean();
        httpBean.setRequset_type(0);
        httpBean.setUrl(url);
        httpBean.setType(REQUEST_PAY);
        sendRequest(httpBean);
    }

    @OnClick(R.id.back)
    public void back() {
        ActivityStack.getInstance().finishActivity(this);
    }

    @Override
    public void onBackPressed() {
        // Routes the system back key through ActivityStack, like the back button.
        back();
    }

    @OnClick(R.id.weChat_pay)
    public void weChatPay() {
        selectPayType(true);
    }

    @OnClick(R.id.ali_pay)
    public void aliPay() {
        selectPayType(false);
    }

    /**
     * Sets both boxes directly; the change listeners then uncheck the other box, which leaves the
     * same state.
     */
    private void selectPayType(boolean selectWeChat) {
        weChatPayCheck.setChecked(selectWeChat);
        aliPayCheck.setChecked(!selectWeChat);
    }

    /**
     * Created during construction on the main thread, so the Alipay result posted from the
     * executor is handled there; only what 0 is used.
     */
    private Handler payHandler = new Handler() {
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.parse();
                    String resultInfo = payResult.getResultStatus();

                    // "9000" counts as success; any other status, including null, opens the
                    // failure screen.
                    if (TextUtils.equals(resultInfo, "9000")) {
                        Logger.info("支付成功");
                        openPayResult(true);
                    } else {
                        Logger.info("支付失败");
                        openPayResult(false);
                    }
                    break;
            }
        }
    };

    @Override
    public void onFailure(final long type, String errorMsg) {
        super.onFailure(type, errorMsg);
        Logger.info("type = " + type + " data = " + errorMsg);
        dismissLoading();
    }

    @Override
    public void onSuccess(final long type, String response) {
        super.onSuccess(type, response);
        Logger.info("type = " + type + " data = " + response);
        if (type == REQUEST_PREPAY) {
            // The dialog is left up because the next request follows immediately.
            requestPayment(JSON.parseObject(response).getString("msg"));
            return;
        } else if (type == REQUEST_PAY) {
            dismissLoading();
            try {
                JSONObject jsonObject = JSON.parseObject(response);

                // A "msg" other than "success" ends here without a message; a missing "msg" throws
                // and is caught below.
                if (!jsonObject.getString("msg").equals("success"))
                    return;

                final String responseData = jsonObject.getString("responseData");
                // The channel is chosen from the checkbox state when the response arrives, not
                // when pay was clicked.
                if (aliPayCheck.isChecked()) {
                    payingWithWeChat = false;
                    if (!TextUtils.isEmpty(responseData)) {
                        getExecutor().execute(new Runnable() {
                            @Override
                            public void run() {
                                // Turns "&amp;" back into "&" before handing the order string to
                                // Alipay. payAlipay returns its result map directly, so it runs on
                                // the executor and the map is passed to payHandler.
                                Map<String, String> payResult = paymentHelper.payAlipay(responseData.replace("&amp;", "&"));
                                Message msg = payHandler.obtainMessage();
                                msg.what = 0;
                                msg.obj = payResult;
                                payHandler.sendMessage(msg);
                            }
                        });
                    }
                } else {
                    PayParameter payParameter = JSON.parseObject(responseData, PayParameter.class);

                    // 微信支付要求的 package 字段
                    payParameter.setPackages("Sign=WXPay");
                    Logger.info(payParameter.toString());
                    // Set before the call, so the resume after the WeChat app returns opens the
                    // result screen.
                    payingWithWeChat = true;
                    paymentHelper.pay(payParameter);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (type == REQUEST_CREATE_ORDER && !TextUtils.isEmpty(response)) {
            dismissLoading();
            try {
                JSONObject jsonObject = JSON.parseObject(response);
                if (jsonObject.getString("msg").equals("success")) {
                    // Storing the trade number before calling pay() makes the next requestPayment
                    // pass skip order creation and send the pay request.
                    outTradeNo = jsonObject.getString("out_trade_no");
                    pay();
                } else {
                    showToast("订单生成失败！");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @AfterPermissionGranted(PERMISSION_PHONE_STATE_CODE)
    public void checkPhonePermission() {
        if (EasyPermissions.hasPermissions(this, Manifest.permission.READ_PHONE_STATE)) {
            readImei();
        } else {
            EasyPermissions.requestPermissions(this,
                    String.format(getString(R.string.permission_imei), getString(R.string.app_name)),
                    PERMISSION_PHONE_STATE_CODE, Manifest.permission.READ_PHONE_STATE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied and re-runs the annotated method on a grant.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    private void readImei() {
        TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);

        // Checked again because readImei is also reached from onPermissionsGranted; without the
        // permission, imei keeps its previous value.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {

            //当前应用没有权限
            return;
        }

        // From API 26 the IMEI comes from getImei; older versions use getDeviceId.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 8.0吧
            imei = tm.getImei();
        } else {
            imei = tm.getDeviceId();
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        readImei();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
    }


    /**
     * On success, stores "isBuy" as true and closes this screen, so leaving the result screen
     * skips it. On failure this screen stays open for a retry.
     */
    private void openPayResult(boolean successful) {
        intent = new Intent(this, PayResultActivity.class);
        intent.putExtra("successful", successful);
        startActivity(intent);

        if (successful) {
            preferences.putBooleanAndCommit("isBuy", true);
            finish();
        }
    }
}
