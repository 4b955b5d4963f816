/*
 * Hosts seven fragments in a ViewPager and keeps the bottom navigation in step both ways. Picking
 * an item moves to the first page mapped to it, and swiping checks the item mapped to the new
 * page. pageItems is that page-to-item map and must keep the same order and length as the pages
 * list built in onCreate. The hot page is held in a field so camera or gallery results reaching
 * the activity can be passed on to it. onResume and onPause report the page to the analytics
 * agent.
 */
package com.lantavan.goodname.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;

import com.lantavan.goodname.R;
import com.lantavan.goodname.ui.adapter.FragmentListAdapter;
import com.lantavan.goodname.ui.fragment.FortuneTellFragment;
import com.lantavan.goodname.ui.fragment.HotFragment;
import com.lantavan.goodname.ui.fragment.IdentificationFragment;
import com.lantavan.goodname.ui.fragment.InTitleFragment;
import com.lantavan.goodname.ui.fragment.NameFragment;
import com.lantavan.goodname.ui.fragment.ParentingFragment;
import com.lantavan.goodname.ui.fragment.ToolsFragment;
import com.lantavan.goodname.utils.BottomNavigationViewHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 主页: the app's pages in a ViewPager, with the bottom navigation kept in step.
 */
public class MainNewActivity extends BaseActivity implements BottomNavigationView.OnNavigationItemSelectedListener {

    /**
     * The navigation item each page belongs to, in page order.
     */
    private final int[] pageItems = {R.id.nav_naming, R.id.nav_knowledge, R.id.nav_knowledge, R.id.nav_knowledge, R.id.nav_hot, R.id.nav_master, R.id.nav_tools};
    private ViewPager viewPager;
    private Fragment hotPage;
    private BottomNavigationView navigation;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_new);
        viewPager = findViewById(R.id.view_pager);
        navigation = findViewById(R.id.bottom_navigation);
        ArrayList<Fragment> pages = new ArrayList<>();
        pages.add(new InTitleFragment());
        pages.add(new NameFragment());
        pages.add(new FortuneTellFragment());
        pages.add(new ParentingFragment());
        hotPage = hotFragment();
        pages.add(hotPage);
        pages.add(new IdentificationFragment());
        pages.add(new ToolsFragment());
        // The limit equals the page count, so the pager keeps all seven fragments alive instead of
        // recreating them on each swipe.
        viewPager.setOffscreenPageLimit(pages.size());
        viewPager.setAdapter(new FragmentListAdapter<>(getSupportFragmentManager(), pages));
        BottomNavigationViewHelper.INSTANCE.disableShiftMode(navigation);
        navigation.setOnNavigationItemSelectedListener(this);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // position indexes pageItems directly, so a page added without a matching entry
                // throws ArrayIndexOutOfBoundsException here.
                navigation.getMenu().findItem(pageItems[position]).setChecked(true);
            }
        });
    }

    /**
     * 热门: the web page with the 订单 button and no back button.
     */
    private Fragment hotFragment() {
        Bundle args = new Bundle();
        args.putString("url", "http://app.service.example/wap/Wap2/Index/");
        args.putBoolean("isRightBtn", true);
        HotFragment fragment = new HotFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Pages 1, 2 and 3 all map to the knowledge item and the loop stops at the first match, so
        // picking knowledge always shows page 1 (NameFragment), never 2 or 3.
        for (int i = 0; i < pageItems.length; i++) {
            if (pageItems[i] == item.getItemId()) {
                viewPager.setCurrentItem(i);
                break;
            }
        }
        // Returns true for every item, so the navigation shows it as selected even when no page
        // matched.
        return true;
    }

    /**
     * ImageChooser starts the camera or the gallery from this activity; the web page takes the result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the hot page receives the result; the other fragments get nothing through this
        // path.
        hotPage.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start and resume here pair with page end and pause in onPause, both under the same
        // page name.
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
        return this;
    }
}
