/*
 * Shows a title, the app name with its version, and a back control that finishes the activity.
 */
package com.lantavan.goodname.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.lantavan.goodname.R;
import com.lantavan.goodname.utils.AppUtil;

/**
 * 关于我们: the app's name and version.
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        ((TextView) findViewById(android.support.v4.R.id.title)).setText(R.string.about_us);
        ((TextView) findViewById(R.id.version)).setText(getString(R.string.app_name) + " v" + AppUtil.getVersionName(this));
        // This id comes from a different R class than the layout, so the layout must contain a
        // view with that id; otherwise findViewById returns null and this call throws.
        findViewById(com.solnero.goodexperts.R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
