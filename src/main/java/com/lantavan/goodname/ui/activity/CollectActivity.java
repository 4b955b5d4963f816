/*
 * Hosts a CollectionFragment in this activity's container and reports analytics page events. Those
 * events are reported under the page name "MainActivity".
 */
package com.lantavan.goodname.ui.activity;

import android.app.Activity;
import android.os.Bundle;

import com.lantavan.goodname.R;
import com.lantavan.goodname.ui.fragment.CollectionFragment;
import com.umeng.analytics.MobclickAgent;

import unnamed.BaseActivity;

public class CollectActivity extends BaseActivity{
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment);
        // The fragment is replaced on each onCreate, so a recreated activity gets a fresh
        // CollectionFragment.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment,new CollectionFragment())
                .commit();

    }

    /**
     * Returns the activity itself for code that asks the base type for it.
     */
    @Override
    public Activity getActivity() {
        return this;
    }
}
