/*
 * Hosts GuideDialogFragment and finishes itself when that dialog reports it was dismissed, so this
 * activity lives as long as the dialog does. onCreate applies the dialog style, removes the title
 * bar, shows the fragment and registers itself as the fragment's DismissListener.
 */
package com.lantavan.goodname.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Window;

import com.lantavan.goodname.Log.Logger;
import com.lantavan.goodname.R;
import com.lantavan.goodname.ui.fragment.GuideDialogFragment;
import com.umeng.analytics.MobclickAgent;

public class DialogActivity extends BaseActivity implements GuideDialogFragment.DismissListener {

    private GuideDialogFragment guideDialog;

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("MainActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MainActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.dialogStyle);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);//去除title;
        guideDialog = new GuideDialogFragment();
        // The tag guideDialog names this fragment in the support FragmentManager.
        guideDialog.show(getSupportFragmentManager(),"guideDialog");
        guideDialog.setCancelable(true);//设置按下返回键后是否关闭对话框;
        // Registers this activity, so onDismissed is called when the guide closes.
        guideDialog.setDismissListener(this);
    }

    @Override
    public void onBackPressed() {
        // Closes the guide first, then lets the default back handling run.
        if(guideDialog != null){
            guideDialog.dismiss();
        }
        super.onBackPressed();
    }

    @Override
    public void onDismissed() {
        Logger.debug(" ======== 65 onDismiss ======= ");

        // Ends the host activity as soon as the guide is gone.
        this.finish();
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
