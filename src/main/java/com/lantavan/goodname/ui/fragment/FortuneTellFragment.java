/*
 * Lists fortune-telling categories twenty at a time from the fortune table. initView counts the
 * distinct category_id values once on the main thread, then loadData queries one page on the
 * executor and posts it as message 24. The handler appends the rows and sets the footer to Idle
 * while more pages remain, or TheEnd otherwise. When the list asks for more, perform advances page
 * and loads again. Tapping a row opens ItemDetailsActivity for its category.
 */
package com.lantavan.goodname.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lantavan.goodname.BabyNameApplication;
import com.lantavan.goodname.Log.Logger;
import com.lantavan.goodname.R;
import com.lantavan.goodname.bean.NameItem;
import com.lantavan.goodname.ui.activity.ItemDetailsActivity;
import com.lantavan.goodname.ui.adapter.NameItemAdapter;
import com.lantavan.goodname.utils.DatabaseCopier;
import com.lantavan.goodname.utils.DensityUtil;
import com.fenrelin.recycler.PageRecyclerView;
import com.fenrelin.recycler.widget.LoadingFooter;

import java.util.ArrayList;

import unnamed.Action;
import unnamed.ItemClickListener;

/**
 * 算命大师fragment
 */
public class FortuneTellFragment extends BaseFragment implements ItemClickListener<NameItem>, Action {

    /**************
     * 获取数据库查询进程码********************************
     */
    private static final int MESSAGE_LOAD = 24;
    /***********
     * 视图对应绑定*******************************
     */
    @BindView(R.id.page_recycler_view)
    PageRecyclerView recyclerView;
    /**************
     * 页面跳转*****************************************
     */
    private Intent detailIntent;
    /************
     * adapter,context,数据库对象定义******************************
     *******/
    private NameItemAdapter adapter;
    private Context context;
    private SQLiteDatabase database;
    /**
     * Counts categories, not table rows, matching the one row per category_id that loadData
     * returns.
     */
    private long totalCount = 0;                // 记录数

    /********************
     * 加载数据处理页码********************************************
     */
    private int page = 1;

    /*********************
     * 查询结果处理*************************************************
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MESSAGE_LOAD && recyclerView != null) {
                final ArrayList<NameItem> items = (ArrayList<NameItem>) msg.obj;
                if (items != null) {
                    // page is the number of pages loaded so far. With totalCount 45: page 1 gives
                    // 20 < 45 and stays Idle; page 2 gives 40 < 45 and stays Idle; page 3 gives 60
                    // >= 45 and sets TheEnd.
                    if (page * 20 < totalCount) {
                        recyclerView.setState(LoadingFooter.State.Idle);
                    } else {
                        recyclerView.setState(LoadingFooter.State.TheEnd);
                    }
                    // Rows are appended, never replaced, so each page adds to the ones before it.
                    adapter.addAll(items);
                    recyclerView.notifyDataChanged();
                }
            }
        }
    };

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.page_recycler_view, container, false);
        context = getContext();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        initView();
    }

    /******************
     * View显示与配置**********************************************
     */
    private void initView() {
        adapter = new NameItemAdapter(context);
        adapter.setOnItemClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Each row gets a 1 dp gap below it.
                outRect.set(0, 0, 0, DensityUtil.dpToPx(1.0F));
            }
        });
        recyclerView.setAdapter(adapter);
        // Registers perform as the callback for loading the next page.
        recyclerView.setLoadNextListener(this);
        database = DatabaseCopier.openDatabase(BabyNameApplication.getAppContext());
        // The count runs synchronously on the main thread before the first load; with no
        // categories nothing is loaded and the list stays empty.
        totalCount = countCategories();

        if (totalCount != 0) {
            loadData();
        }

    }

    /******************
     * 加载下一页数据时处理事件****************************************************
     */
    @Override
    public void perform() {
        // page is raised before loadData, so the worker computes the next offset from it, and the
        // handler's end test uses the same value.
        page++;
        loadData();
    }

    /***************
     * item点击跳转*************************************************
     */
    @Override
    public void onItemClick(NameItem item, View view) {
        if (item == null)
            return;
        detailIntent = new Intent(context, ItemDetailsActivity.class);
        // The detail screen receives the category id and its title, plus the fixed tab name
        // "fortune".
        detailIntent.putExtra("category_id", item.getCategory_id());
        detailIntent.putExtra("title", item.getTitle());
        detailIntent.putExtra("tab_name", "fortune");
        startActivity(detailIntent);
    }

    /***********************************************************************************************************
     * 获取分类的数量
     ********************************************
     */
    private long countCategories() {
        // The inner query keeps one row per category_id and the outer one counts them, giving the
        // number of distinct categories, or 0 for an empty table.
        String sql = "select count(1) AS c from (select 1 from \"fortune\" group by category_id)";
        long count = 0;
        SQLiteStatement statement = database.compileStatement(sql);
        // simpleQueryForLong returns the single value of the single result row.
        count = statement.simpleQueryForLong();
        statement.close();
        Logger.info("count === " + count);
        return count;
    }

    /************************************************************
     * 分页加载算命数据**********************************************
     */
    public void loadData() {
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // Rows for page n start at (n - 1) * 20; page 3 gives offset 40.
                int offset = (page - 1) * 20;

                // In SQLite "limit 40,20" skips 40 rows and returns the next 20; group by
                // category_id yields one row per category, in line with countCategories.
                String sql = "select * from fortune group by category_id limit " + offset + ",20;";
                Cursor cursor = database.rawQuery(sql, null);
                if (cursor != null) {
                    int count = cursor.getCount();
                    Logger.info("count = " + count);
                    // An empty page posts no message, so the handler and the footer are left
                    // unchanged.
                    if (count != 0) {
                        ArrayList<NameItem> details = new ArrayList<NameItem>();
                        NameItem detailsItem = null;
                        while (cursor.moveToNext()) {
                            detailsItem = new NameItem();
                            detailsItem.set_id(cursor.getInt(cursor.getColumnIndex("_id")));
                            detailsItem.setCategory_id(cursor.getInt(cursor.getColumnIndex("category_id")));
                            String title = cursor.getString(cursor.getColumnIndex("title"));
                            detailsItem.setTitle(cursor.getString(cursor.getColumnIndex("category_title")));
                            detailsItem.setCategory_title(title);
                            details.add(detailsItem);
                            detailsItem = null;
                        }
                        handler.obtainMessage();
                        Message msg = new Message();
                        msg.what = MESSAGE_LOAD;
                        msg.obj = details;
                        // The list is passed whole to the main thread; the worker holds it only in
                        // this local variable.
                        handler.sendMessage(msg);
                    }
                    cursor.close();
                }
            }
        });

    }
}
