/*
 * Application subclass that runs once when the process starts. It stores itself in two static
 * fields for global access, registers a connectivity-change receiver, calls AppConfig.init, sets
 * up the crash handler and, from Android 7.0, installs a fresh VM policy. getInstance and
 * getAppContext return null until onCreate has run.
 */
package com.lantavan.goodname;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.StrictMode;

import com.lantavan.goodname.utils.CrashHandler;

import unnamed.AppConfig;
import unnamed.NetworkReceiver;

public class BabyNameApplication extends Application {

    private static BabyNameApplication instance;
    private static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appContext = this;
        registerNetworkReceiver();
        AppConfig.init();

       CrashHandler.getInstance(appContext);
        // Android 7.0 及以上使用默认的 VM 策略
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            // A policy built with no detect options leaves no VM violation checks active.
            StrictMode.setVmPolicy(builder.build());
        }
    }

    public static BabyNameApplication getInstance() {
        return instance;
    }


    public static Context getAppContext() {
        return appContext;
    }
    /**
     * 注册网络状态改变监听
     */
    private void registerNetworkReceiver() {
        NetworkReceiver netReceiver = new NetworkReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered at runtime, so connectivity broadcasts reach this receiver only while the
        // process is alive.
        registerReceiver(netReceiver, filter);
    }

}
