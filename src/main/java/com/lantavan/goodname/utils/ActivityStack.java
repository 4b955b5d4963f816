/*
 * Keeps one lazily created stack of Activity instances. push adds each one, finishTop finishes the
 * most recently pushed, finishByClass finishes every entry of an exact class, and finishActivity
 * removes one entry and then finishes it.
 */
package com.lantavan.goodname.utils;

import android.app.Activity;

import java.util.Stack;

/**
 * Activity栈管理类
 * 单例的Activity栈管理类<br>
 * 可以进行添加、删除Activity入栈操作<br>
 * 1、在需要结束当前栈中最顶部的Activity时调用finishTop方法;<br>
 * 2、在需要结束栈中的各个Activity时调用finishActivity方法
 */
public class ActivityStack {

    private static ActivityStack instance = null;

    /**
     * Created on the first push; until then finishByClass and finishActivity skip the stack.
     */
    private Stack<Activity> activities;

    public static ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }

    public void push(Activity activity) {
        if (activities == null) {
            activities = new Stack<Activity>();
        }
        activities.add(activity);
    }

    public void finishTop() {
        // Needs at least one earlier push, and the finished top entry stays in the stack.
        activities.lastElement().finish();
    }

    public void finishByClass(Class<?> key) {
        if (activities == null || activities.size() == 0) {
            return;
        }
        for (Activity activity : activities) {
            // Uses an exact class match, so subclasses are not finished, and matched entries stay
            // in the stack.
            if (activity.getClass().equals(key)) {
                activity.finish();
            }
        }
    }

    public void finishActivity(Activity activity) {
        if (activities != null && activities.size() != 0) {
            activities.remove(activity);
        }
        activity.finish();
    }
}
