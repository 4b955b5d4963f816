/*
 * A splash screen that goes full screen, stores login preferences, copies the saved token into
 * AppConfig.sessionCookie and three seconds later starts MainNewActivity and finishes itself.
 */
package com.lantavan.goodname.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.lantavan.goodname.BabyNameApplication;
import com.lantavan.goodname.R;
import com.lantavan.goodname.utils.ActivityStack;
import com.lantavan.goodname.utils.SharedPrefs;
import com.umeng.analytics.MobclickAgent;

import unnamed.AppConfig;

/**
 * 欢迎页面
 */
public class WelcomeActivity extends BaseActivity {

	/**
	 * Created on the thread that builds the activity, so the delayed navigation runs on the main
	 * thread.
	 */
	private Handler handler = new Handler();


	@Override
	protected void onResume() {
		super.onResume();
		// These calls come after super.onResume, which has already reported the resume to
		// StatService.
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
	public Activity getActivity() {
		// BaseActivity uses this instance both for pushing onto and for finishing from
		// ActivityStack.
		return WelcomeActivity.this;
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		// The flags are set before super.onCreate and setContentView so the window is full screen
		// from the start; older releases use the window flag, newer ones the system UI visibility
		// flag.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		} else {
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
		}

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);
		initLoginState();
	}

	/**
	 * Runs after BaseActivity.onCreate, so its empty sessionCookie check has already happened before
	 * the token is copied here.
	 */
	private void initLoginState() {
		ImageView imgBack = findViewById(R.id.img_back);
		imgBack.setImageResource(R.drawable.goodexpert_welcom);
		SharedPrefs prefs = SharedPrefs.getInstance(BabyNameApplication.getAppContext());
		prefs.putBooleanAndCommit("isLogin", true);
		prefs.putStringAndCommit("phone", "12345678910");
		AppConfig.sessionCookie = prefs.getString("token");
		scheduleNavigation();
	}

	private void scheduleNavigation() {
		// 3 秒后进入主页
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				navigateToMain();
			}
		}, 3000);
	}

	@Override
	protected void onDestroy() {
		// Leaving within the three seconds drops the pending start of the main screen.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	private void navigateToMain() {
		Intent intent = new Intent(this, MainNewActivity.class);
		startActivity(intent);
		// Finished through ActivityStack, the same registry BaseActivity pushed this activity
		// onto.
		ActivityStack.getInstance().finishActivity(this);
	}
}
