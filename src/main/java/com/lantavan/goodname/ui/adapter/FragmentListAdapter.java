/*
 * Pager adapter that serves the fragments of a list it keeps by reference, not a copy, so its page
 * count follows that list's current size.
 */
package com.lantavan.goodname.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Fragment适配器
 */
public class FragmentListAdapter<T> extends FragmentPagerAdapter {
    private ArrayList<T> items;

    public FragmentListAdapter(FragmentManager fm, ArrayList<T> items) {
        super(fm);
        this.items = items;
    }


    @Override
    public Fragment getItem(int position) {
        // Each element must be a Fragment; any other element throws ClassCastException here.
        return (Fragment) items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }
}
