/*
 * A base fragment that fetches the shared HttpRequester in onCreate and hands itself to it as the
 * callback for every request it submits. Replies come back through onEvent, which sorts them by
 * status code into the empty onSuccess and onError hooks for subclasses to override. It also keeps
 * at most one progress dialog, created on demand and closable with the back key. submitRequest and
 * getExecutor depend on onCreate having run first, because only onCreate sets the requester field.
 */
package com.lantavan.goodname.ui.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.lantavan.goodname.bean.HttpBean;
import com.lantavan.goodname.ui.activity.BaseActivity;
import com.lantavan.goodname.utils.HttpRequester;
import com.lantavan.goodname.utils.ToastUtil;

import java.net.HttpURLConnection;
import java.util.concurrent.ExecutorService;

import unnamed.RequestCallback;

public class BaseFragment extends Fragment implements RequestCallback {

    /**
     * Null until onCreate runs, so submitRequest or getExecutor called earlier would throw
     * NullPointerException.
     */
    private HttpRequester httpManager;

    /**
     * Null whenever no dialog is held: showProgressMessage sets it and dismissProgress clears it,
     * which keeps the count at one or zero.
     */
    private ProgressDialog progressDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        httpManager = HttpRequester.getInstance();
    }

    /**
     * Empty by default; subclasses override it to apply a typeface, and setTitleTypeface forwards
     * here.
     */
    public void setTextTypeface(@Nullable View view) {

    }

    /**
     * The typeface hook for a title, like BaseActivity.setTextTypeface.
     */
    public void setTitleTypeface(@Nullable TextView title) {
        setTextTypeface(title);
    }

    public Context getHostContext() {
        return getContext();
    }

    public FragmentActivity getHostActivity() {
        return getActivity();
    }

    public Bundle getArgs() {
        return getArguments();
    }

    public BaseActivity getBaseActivity() {
        // Throws ClassCastException if the host activity is not a BaseActivity; returns null while
        // detached, since casting null succeeds.
        return (BaseActivity) getActivity();
    }

    public boolean isUserVisible() {
        return getUserVisibleHint();
    }

    public void submitRequest(HttpBean httpBean) {
        // Passing this as the callback means the result arrives later through onEvent, not as a
        // return value.
        httpManager.requestAsync(this, httpBean);
    }

    public void onSuccess(long id, String message) {

    }

    public void onError(long id, String message) {

    }

    public void showToast(CharSequence message) {
        ToastUtil.showToast(message);
    }

    @Override
    public void onEvent(long id, int code, String result) {
        // 0: failure whose message is shown, 200: success, anything else: silent failure
        if (code == 0) {
            // The toast comes before onError, so the message shows even when a subclass leaves
            // onError empty; a code such as 404 skips the toast and only reaches onError.
            showToast(result);
            onError(id, result);
        } else if (code == HttpURLConnection.HTTP_OK) {
            onSuccess(id, result);
        } else {
            onError(id, result);
        }
    }

    public void showProgress() {
        // Shows the spinner with an empty message.
        showProgressMessage("");
    }

    public void showProgressMessage(String message) {
        // If a dialog already exists the call does nothing, even with a new message:
        // showProgressMessage("A") then ("B") keeps showing "A".
        if (progressDialog == null) {
            // Null title and an indeterminate spinner; this four-argument show makes the dialog
            // non-cancelable, so the key listener below is what lets the back key close it.
            progressDialog = ProgressDialog.show(getActivity(), null, message, true);
            progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                    // Checking ACTION_DOWN makes one back press dismiss once instead of again on
                    // ACTION_UP.
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                        dismissProgress();
                    }
                    // Returning false leaves the key event unconsumed.
                    return false;
                }

            });
        }
    }

    public void dismissProgress() {
        if (progressDialog != null) {
            // The dialog may already be closed by other means; the reference is still cleared so
            // the next showProgressMessage builds a fresh one.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = null;
        }
    }

    public ExecutorService getExecutor() {
        // Work on this executor shares threads with the requester's own requests.
        return httpManager.getExecutor();
    }
}
