/*
 * Hosts a web page in a WebView and connects the page to the app. The URL and display options come
 * from the fragment arguments. Navigation is intercepted to open payment or detail screens, and
 * the page can ask to launch a chat app or to pick files. initView runs from onViewCreated after
 * binding; it loads the page and installs the WebViewClient, a FileChooserChromeClient and this
 * object as the script bridge "android". A file request is parked in filePathCallback.
 * openFileChooser then hands it to ImageChooser once camera and storage permissions are held, or
 * it is answered with null if they are denied.
 */
package com.lantavan.goodname.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.HttpAuthHandler;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solnero.goodexperts.R;
import com.lantavan.goodname.BabyNameApplication;
import com.lantavan.goodname.Log.Logger;
import com.lantavan.goodname.ui.activity.ShowWebActivity;
import com.lantavan.goodname.ui.activity.WeChatPayActivity;
import com.lantavan.goodname.utils.AppUtil;
import com.lantavan.goodname.utils.ClipboardHelper;
import com.lantavan.goodname.utils.ImageChooser;
import com.lantavan.goodname.utils.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;
import unnamed.AppConfig;

public class HotFragment extends BaseFragment implements ClipboardHelper.ClipListener, EasyPermissions.PermissionCallbacks {

    private static final int PERMISSION_REQUEST_CODE = 30;

    @BindView(R.id.back)
    LinearLayout back;


    @BindView(com.lantavan.goodname.R.id.web_view)
    WebView mWebView;
    @BindView(android.support.v4.R.id.title)
    TextView title;
    @BindView(com.lantavan.goodname.R.id.progress_bar)
    ProgressBar mProgressBar;

    @BindView(R.id.right_txt)
    TextView rightText;

    /**
     * Pending callback from the page's file input. onShowFileChooser sets it, and
     * onPermissionsDenied answers it with null and clears it.
     */
    private ValueCallback<Uri[]> filePathCallback;

    /**
     * Address of the loaded page, after initView has appended the platform and version query when
     * the URL had none.
     */
    private String url;

    private Context context;

    private Activity activity;

    /**
     * Navigation rules that depend on the host activity. Inside ShowWebActivity, most links load
     * in place. Anywhere else, most links open a new ShowWebActivity.
     */
    private WebViewClient webViewClient = new WebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Logger.log(" web view url == " + url);

            if (activity instanceof ShowWebActivity) {
                // An order-list URL under any of these paths sets the global AppConfig.isDebug
                // flag. The branches below still apply to the same URL, so such a link then loads
                // in place.
                if (url.contains("/wap/pay/quming/quminglist.php?order_num")
                        || url.contains("/suan2/pay/quming/quminglist.php?order_num")
                        || url.contains("/suan/pay/quming/quminglist.php?order_num")
                        || url.contains("/score/pay/quming/quminglist.php?order_num")) {
                    AppConfig.isDebug = true;
                }

                if (url.contains("/wap6/pay/quming/quminglist.php?order_num")) {
                    AppConfig.isDebug = true;
                }

                // A payment URL goes to WeChatPayActivity, carried under "url" inside a nested
                // bundle stored as extra "bundle". This WebView stays on the current page.
                if (url.contains("https://wx.tenpay.com/")  // 如果是渠道商户的微信支付
                        || url.contains("/api/pay/pay_wap.php?")) {
                    Intent intent = new Intent(context, WeChatPayActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("url", url);
                    intent.putExtra("bundle", bundle);
                    startActivity(intent);
                    Logger.log("  ");
                } else if (url.contains("weixin://")) {
                    return handleWeixinUrl(url);
                } else {
                    // An in-place load shows the progress bar from zero. onProgressChanged then
                    // advances it, and onPageFinished hides it.
                    mWebView.loadUrl(url);
                    mProgressBar.setVisibility(View.VISIBLE);
                    mProgressBar.setProgress(0);
                }
            } else {

                if (url.contains("weixin://")) {
                    return handleWeixinUrl(url);
                } else if (url.contains("home/meimingbao/history/?")) {
                    mWebView.loadUrl(url);
                    mProgressBar.setVisibility(View.VISIBLE);
                    mProgressBar.setProgress(0);
                } else {
                    Intent intent = new Intent(context, ShowWebActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("url", url);
                    bundle.putString("title", "详情");
                    intent.putExtra("bundle", bundle);
                    startActivity(intent);
                }
            }

            // Always true, so the WebView never follows a link on its own. Each branch above has
            // already loaded the URL itself or passed it to another screen; handleWeixinUrl also
            // returns true on every path.
            return true;
        }

        @Override
        public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
            Logger.log("host: " + host + " realm: " + realm);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // The cookies set for this URL are read only to be logged.
            CookieManager cookieManager = CookieManager.getInstance();
            String newCookie = cookieManager.getCookie(url);
            Logger.log("Cookies = " + newCookie);
            mProgressBar.setVisibility(View.GONE);
        }


        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling stops the load of any page whose certificate fails validation.
            handler.cancel();
            Log.i("888", " 161 error = " + error.toString());
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Any load error hides the whole WebView. Within this class, only initView makes it
            // visible again.
            mWebView.setVisibility(View.GONE);
            Logger.log(" errorCode = " + errorCode + " description = " + description + " failingUrl = " + failingUrl);


        }

    };

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(com.lantavan.goodname.R.layout.hot_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        initView();
    }

    /**
     * Must run after ButterKnife.bind, because it uses the bound views. It also caches the
     * activity and context that the callbacks rely on.
     */
    private void initView() {
        activity = getActivity();
        context = getContext();
        Bundle bundle = getArguments();
        Logger.log("===== init view =====");
        title.setText(getResources().getString(com.lantavan.goodname.R.string.app_name));
        setTitleTypeface(title);

        // Without arguments, no page is loaded and the back button keeps its layout visibility.
        // The WebView is still configured below.
        if (bundle != null) {
            boolean isShowBack = bundle.getBoolean("isShowBack", false);
            // The back button is hidden unless isShowBack is explicitly true.
            if (!isShowBack) {
                back.setVisibility(View.GONE);
            }

            boolean isRightBtn = bundle.getBoolean("isRightBtn", false);
            // isRightBtn turns the right-hand text into an order button that calls
            // openOrderHistory.
            if (isRightBtn) {
                rightText.setText(getString(com.lantavan.goodname.R.string.order));
                rightText.setTextColor(getResources().getColor(com.lantavan.goodname.R.color.colorPrimary));
                rightText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openOrderHistory();
                    }
                });
            }

            String markTitle = bundle.getString("title");
            if (!TextUtils.isEmpty(markTitle)) {
                title.setText(markTitle);
            }

            // 附加平台来源和当前版本
            url = bundle.getString("url");

            // The query is added only when the URL has none. A URL ending in /page gains
            // ?platform=MeiMingBao_Android&version= followed by the app's version name. A URL that
            // already contains ? is left as it is and gets no platform or version.
            if (url != null && !url.contains("?")) {
                url = url.concat("?platform=MeiMingBao_Android&version=")
                        .concat(AppUtil.getVersionName(getActivity()));
            }

            if (!TextUtils.isEmpty(url)) {
                // Payment pages are loaded with a fixed Referer header, and every other URL gets a
                // plain load.
                if (url.contains("https://wx.tenpay.com/")) {
                    Map<String, String> header = new HashMap<>();
                    String referer = "https://www.company.example/";
                    header.put("Referer", referer);
                    mWebView.loadUrl(url, header);
                } else {
                    mWebView.loadUrl(url);
                }
            }
        }
        // These settings are applied on every call, whether or not a URL was loaded: JavaScript
        // and DOM storage on, no cache, and no zoom or scrollbars.
        mWebView.setVisibility(View.VISIBLE);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(false);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setHorizontalScrollBarEnabled(false);
        webSettings.setDomStorageEnabled(true);
        mProgressBar.setProgress(0);
        webSettings.setBuiltInZoomControls(false);
        mWebView.requestFocus();
        mWebView.setWebViewClient(webViewClient);
        mWebView.setWebChromeClient(new FileChooserChromeClient());
        // Exposes this fragment to page scripts as the object android. Only methods annotated
        // @JavascriptInterface, here openWeixin, can be called from the page.
        mWebView.addJavascriptInterface(this, "android");
    }

    /**
     * Confirms alerts straight away, drives the progress bar, and routes file inputs into the
     * permission flow.
     */
    private class FileChooserChromeClient extends WebChromeClient {

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult jsResult) {
            Logger.log("url === " + url);
            // The alert is confirmed without being shown, and returning true tells the WebView it
            // was handled.
            jsResult.confirm();
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            mProgressBar.setProgress(newProgress);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            Logger.log(" on show file chooser  ");
            // The callback is stored first, because EasyPermissions may run openFileChooser again
            // later, after the user answers the permission prompt.
            HotFragment.this.filePathCallback = filePathCallback;
            HotFragment.this.openFileChooser();
            // Returning true tells the WebView that the result will come later through the stored
            // callback.
            return true;
        }
    }

    // android  与 H5 交互的   方法
    @JavascriptInterface
    public void openWeixin(String value) {
        // Does nothing if the package checked below is missing or value is empty. Otherwise it
        // copies value to the clipboard and launches that app.
        Logger.log(" value ------- " + value);
        if (!isAppInstalled("com.tencent.mm")) {
            return;
        }

        if (TextUtils.isEmpty(value)) {
            return;
        }
        copyWeChatId(value);
        startActivity(AppUtil.getWeChatLaunchIntent(context));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @OnClick(R.id.back)
    public void back() {
        // Finishes the whole host activity, not just this fragment.
        activity.finish();
    }


    /**
     * Returns false when the package manager throws NameNotFoundException for the name, and true
     * otherwise.
     */
    private boolean isAppInstalled(String packageName) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo != null;
    }

    private void copyWeChatId(String value) {
        // Uses the application-wide ClipboardHelper and registers this fragment, so onClipChanged
        // shows a success toast.
        ClipboardHelper clipboardHelper = ClipboardHelper.getInstance(BabyNameApplication.getInstance());
        clipboardHelper.setText(getString(com.lantavan.goodname.R.string.wxChat), value);
        clipboardHelper.addListener(this);
    }

    @Override
    public void onClipChanged(ClipboardManager clipboard) {
        ToastUtil.showToastMessage(context.getString(com.lantavan.goodname.R.string.copy_success));
    }

    public void openOrderHistory() {

        // Opens the fixed history page in a new ShowWebActivity with a fixed title, using the same
        // nested bundle layout as the navigation handler.
        Intent intent = new Intent(context, ShowWebActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("url", "http://test.company.example/home/meimingbao/history/");
        bundle.putString("title", "订单");
        intent.putExtra("bundle", bundle);
        startActivity(intent);
    }

    private boolean handleWeixinUrl(String url) {
        if (!isAppInstalled("com.tencent.mm")) {
            return true;
        }
        String[] parts = url.split("=");
        Logger.log(" strings length = " + parts.length);

        if (parts.length > 1) {
            String function = parts[0].replace("weixin://", "");
            switch (function) {
                case "copy":
                    if (parts.length >= 1) {
                        openWeixin(parts[1]);
                    }
                    break;
            }
        } else {
            startActivity(AppUtil.getWeChatLaunchIntent(context));
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.log(" on activity result ");
        // Chooser results are forwarded to ImageChooser, which received the page's callback in
        // openFileChooser.
        ImageChooser.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @AfterPermissionGranted(PERMISSION_REQUEST_CODE)
    public void openFileChooser() {
        String[] perm = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(context, perm)) {
            ImageChooser.getInstance().filePathCallbacks = this.filePathCallback;
            ImageChooser.getInstance().showChooser(activity);
        } else {
            EasyPermissions.requestPermissions(this, getString(com.lantavan.goodname.R.string.im_hint), PERMISSION_REQUEST_CODE, perm);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions turns the raw result into onPermissionsGranted or onPermissionsDenied,
        // and runs openFileChooser again when the request is granted.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // openFileChooser, run again for this request code, shows the chooser
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        showToast("你已拒绝访问权限了");
        // the page's pending request gets no file, so it can ask again
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(null);
            filePathCallback = null;
        }
    }
}
