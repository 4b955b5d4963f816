package com.lantavan.goodname.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.lantavan.goodname.R;

/**
 * 登录: sign-in is not rebuilt here; this plain stand-in screen says so. Started with goPay, it
 * hands its extras (project_name, price) on to PayActivity.
 */
public class LoginActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ((TextView) findViewById(android.support.v4.R.id.title)).setText(R.string.login);
        findViewById(com.solnero.goodexperts.R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        View goPay = findViewById(R.id.go_pay);
        if (getIntent().getBooleanExtra("goPay", false)) {
            goPay.setVisibility(View.VISIBLE);
            goPay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(LoginActivity.this, PayActivity.class);
                    intent.putExtras(getIntent());
                    startActivity(intent);
                    finish();
                }
            });
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
