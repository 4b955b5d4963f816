/*
 * Shows one constellation passed in the launching Intent: its title, its icon, a header with the
 * name and birthday2 text, and a list built by ConstellationDetailsAdapter. initViews reads the
 * "constellation" extra. When that extra is missing, the screen closes at once through click() and
 * no view is filled. Analytics calls in onResume and onPause use the same page name as the list
 * screen.
 */
package com.lantavan.goodname.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lantavan.goodname.R;
import com.lantavan.goodname.bean.Constellation;
import com.lantavan.goodname.ui.adapter.ConstellationDetailsAdapter;
import com.lantavan.goodname.utils.ActivityStack;
import com.umeng.analytics.MobclickAgent;

import unnamed.BaseActivity;

/**
 * 星座详情界面;
 */
public class ConstellationDetailsActivity extends BaseActivity{

    @BindView(R.id.icon)
    ImageView icon;

    @BindView(R.id.head)
    TextView head;

    @BindView(android.support.v4.R.id.title)
    TextView title ;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private Intent intent;
    private Constellation constellation;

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
        setContentView(R.layout.activity_constellation_details);
        // Must follow setContentView and come before initViews, which uses the bound views.
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews(){
        intent = getIntent();
        // The key must match the one written in ConstellationAnalysisActivity.onItemClick.
        constellation = (Constellation) intent.getSerializableExtra("constellation");

        if(constellation == null){
            // The return is needed; without it the lines below would dereference a null
            // constellation.
            click();
            return;
        }
        title.setText(constellation.getTitle());
        setTextTypeface(title);
        icon.setImageResource(constellation.getResId());
        // Joins the name and date text, for example title Aries with birthday2 text D gives
        // Aries(D). A null birthday2 appears as the text null.
        head.setText(constellation.getTitle()+"("+constellation.getBirthday2()+")");

        recyclerView.setLayoutManager(new LinearLayoutManager(this,RecyclerView.VERTICAL,false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter receives the whole bean and builds its rows from it.
        recyclerView.setAdapter(new ConstellationDetailsAdapter(this,constellation));
    }

    @OnClick(com.solnero.goodexperts.R.id.back)
    public void click(){
        ActivityStack.getInstance().finishActivity(this);
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
