/*
 * Installs itself as the default handler for uncaught exceptions the first time getInstance runs.
 * On any crash it logs the exception with its stack trace through Logger and then kills the
 * current process.
 */
package com.lantavan.goodname.utils;

import android.content.Context;

import com.lantavan.goodname.Log.Logger;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private Context context;
    // CrashHandler实例
    private static CrashHandler instance;

    public CrashHandler(Context context) {
        this.context = context;
    }

    /**
     * 获取CrashHandler实例 ,单例模式
     */
    public static CrashHandler getInstance(Context context) {
        if (instance == null) {
            instance = new CrashHandler(context);
            // Registration happens only here, so building a CrashHandler with new does not install
            // it, and repeated getInstance calls install it once.
            Thread.setDefaultUncaughtExceptionHandler(instance);
        }
        return instance;
    }

    /**
     * 当UncaughtException发生时会转入该函数来处理
     */
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        StringBuffer sb = new StringBuffer();
        sb.append(ex);
        sb.append("\r\n");
        StackTraceElement[] trace = ex.getStackTrace();
        for (int i = 0; i < trace.length; i++) {
            sb.append(trace[i].toString());
            sb.append("\r\n");
        }
        Logger.error(sb.toString());
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
