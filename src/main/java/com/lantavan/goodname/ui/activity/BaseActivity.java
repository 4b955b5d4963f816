/*
 * Abstract base for the app's screens: on creation it applies the app theme, fills the shared
 * screen metrics in AppConfig once, registers the subclass's activity in ActivityStack and, while
 * no session cookie is held, fetches an image code on the request executor. Network replies arrive
 * through onEvent, which turns a status code into a call to the overridable onSuccess or onFailure
 * hooks. A single progress dialog is kept in a field and is created, dismissed and cleared through
 * the loading methods. onDestroy dismisses that dialog and takes the activity off the stack, so
 * subclasses must supply getActivity, which both onCreate and onDestroy use.
 */
package com.lantavan.goodname.ui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.baidu.mobstat.StatService;
import com.lantavan.goodname.Log.Logger;
import com.lantavan.goodname.R;
import com.lantavan.goodname.bean.HttpBean;
import com.lantavan.goodname.utils.ActivityStack;
import com.lantavan.goodname.utils.HttpRequester;
import com.lantavan.goodname.utils.StringUtils;
import com.lantavan.goodname.utils.ToastUtil;

import java.net.HttpURLConnection;
import java.util.concurrent.ExecutorService;

import unnamed.AppConfig;
import unnamed.RequestCallback;

public abstract class BaseActivity extends AppCompatActivity implements RequestCallback {

    /**
     * Type value set on the image-code request bean in getImgCode.
     */
    private static final int CODE_TYPE_IMAGE = 68;
    private HttpRequester httpManager;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The theme is set before super.onCreate so it is in force when the platform and AppCompat
        // set up the window and decor.
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        httpManager = HttpRequester.getInstance();
        // Screen metrics live in static AppConfig fields, so only an activity created while
        // screenWidth is still 0 measures them; later ones reuse the values.
        if (AppConfig.screenWidth == 0) {
            AppConfig.initScreenMetrics(getActivity());
        }
        // getActivity is abstract, so the subclass decides which instance is pushed here, and
        // onDestroy hands the same result to finishActivity.
        ActivityStack.getInstance().push(getActivity());

        // An image code is requested only while no sessionCookie value is held.
        if (TextUtils.isEmpty(AppConfig.sessionCookie)) {
            getImgCode();
        }
    }

    /**
     * Sends a network request described by the given bean.
     *
     * @param data request parameters
     */
    public void sendRequest(HttpBean data) {
        // Passes this activity as the RequestCallback for the request.
        httpManager.requestAsync(this, data);
    }

    /**
     * 通过此方法调用 Toast 方便处理
     */
    public void showToast(CharSequence content) {
        if (!TextUtils.isEmpty(content)) {
            ToastUtil.showToast(content);
        }
    }

    /**
     * Custom callback function
     */
    @Override
    public void onEvent(long requestType, int code, String response) {
        // Code 0 is shown as a toast and reported as a failure, 200 goes to onSuccess, and any
        // other code, say 404, reaches onFailure without a toast.
        switch (code) {
            case 0:// The interface request failed to execute method
                showToast(response);
                onFailure(requestType, response);
                break;
            case HttpURLConnection.HTTP_OK:   //The interface request is successful, the result will be called back this method
                onSuccess(requestType, response);
                break;
            default:
                onFailure(requestType, response);
                break;

        }
    }

    public void setTextTypeface(@Nullable View parent) {

    }

    public ExecutorService getExecutor() {
        return httpManager.getExecutor();
    }


    /**
     * You can get here when the request succeeds
     */
    public void onSuccess(long requestType, String response) {

    }

    /**
     * You can get here when the request fails
     */
    public void onFailure(long requestType, String error) {

    }

    /**
     * Returns the activity that is registered in the activity stack.
     */
    public abstract Activity getActivity();


    public HttpRequester getHttpManager() {
        return httpManager;
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed first so it is not left attached to a window whose activity is
        // going away.
        dismissLoading();
        if (getActivity() != null)
            ActivityStack.getInstance().finishActivity(getActivity());
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    public void showLoading() {
        showLoadingDialog("加载中···");
    }

    public void showLoadingDialog(String msg) {
        // Only one dialog exists at a time: a call while one is held does nothing, so a different
        // message is not shown until dismissLoading clears the field.
        if (null == progressDialog) {
            progressDialog = ProgressDialog.show(this, null, msg, true);
            progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK    //监听按键
                            && event.getAction() == KeyEvent.ACTION_DOWN) {
                        dismissLoading();
                    }
                    // Returning false leaves the key to the dialog's own handling after the field
                    // has been cleared.
                    return false;
                }
            });
        }
    }

    public void dismissLoading() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // Clearing the reference lets the next showLoadingDialog build a new dialog.
            progressDialog = null;
        }
    }

    public void getImgCode() {
        String url = StringUtils.buildRecoveryUrl(5);
        Logger.debug("img code url = " + url);
        final HttpBean bean = new HttpBean();
        bean.setType(CODE_TYPE_IMAGE);
        bean.setUrl(url);
        bean.isImg = true;
        bean.setRequset_type(HttpRequester.REQUEST_GET);
        // request(bean) is called directly inside the runnable, so the executor supplies the
        // background thread instead of requestAsync.
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                getHttpManager().request(bean);
            }
        });
    }

}
