/*
 * Shows a paged list with one row per category_id group of the raise table, read from the database
 * opened by DatabaseCopier. On first creation, setupRecyclerView counts the groups and, if any
 * exist, loads page 1. Each later load-next callback goes to perform, which advances page and
 * calls loadPage. loadPage queries on the executor thread and sends the built list to handler,
 * which appends it and sets the footer to Idle or TheEnd. Tapping a row opens ItemDetailsActivity
 * for that category. On recreation the saved bundle restores items, page, count, scroll position
 * and end flag instead of querying again.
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
import com.lantavan.goodname.bean.SaveBean;
import com.lantavan.goodname.ui.activity.ItemDetailsActivity;
import com.lantavan.goodname.ui.adapter.NameItemAdapter;
import com.lantavan.goodname.utils.DatabaseCopier;
import com.lantavan.goodname.utils.DensityUtil;
import com.fenrelin.recycler.PageRecyclerView;
import com.fenrelin.recycler.widget.LoadingFooter;

import java.util.ArrayList;
import java.util.List;

import unnamed.Action;
import unnamed.ItemClickListener;

/**
 * @Description: 养育
 */

public class ParentingFragment extends BaseFragment implements ItemClickListener<NameItem>, Action {
    private Context context;
    @BindView(R.id.page_recycler_view) PageRecyclerView recyclerView;
    private NameItemAdapter adapter;
    /**
     * Number of category groups, compared with page * 20 in handler to decide whether more pages
     * remain.
     */
    private long totalCount = 0;
    private Intent intent;
    /**
     * Saved first visible item, restored in setupRecyclerView so the list can scroll back to it.
     */
    private int position = 0;
    //判断recyclerview是否有更多的item
    private boolean isTheEnd = false;
    /**
     * One-based page number; each page covers 20 groups starting at offset (page - 1) * 20.
     */
    private int page = 1;
    private SQLiteDatabase database;
    private static final int MSG_LOAD_DATA = 24;
    private List<NameItem> nameItems = new ArrayList<>();

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.page_recycler_view, container, false);
        // context is taken here, before onViewCreated, so it is already set when setupRecyclerView
        // creates the adapter and layout manager.
        context = getContext();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must happen before setupRecyclerView, which dereferences recyclerView.
        ButterKnife.bind(this, view);

        setupRecyclerView(savedInstanceState);
    }

    /**
     * Restores saved state when bundle is non-null, sets this fragment as the click and load-next
     * listener, refills the adapter from the restored items and opens the database. Only on a
     * fresh start does it count groups and load page 1.
     */
    private void setupRecyclerView(@Nullable Bundle bundle) {
        if (bundle != null) {
            position = bundle.getInt("position", 0);
            page = bundle.getInt("page", 1);
            totalCount = bundle.getLong("count", 0);
            SaveBean saveBean = (SaveBean) bundle.getSerializable("saveBean");
            if (saveBean != null) {
                nameItems = saveBean.nameItems;
            }
            isTheEnd = bundle.getBoolean("isTheEnd", false);
        }

        adapter = new NameItemAdapter(context);
        adapter.setOnItemClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // A 1 dp gap below every row acts as the separator.
                outRect.set(0, 0, 0, DensityUtil.dpToPx(1));
            }
        });

        recyclerView.setAdapter(adapter);
        recyclerView.setLoadNextListener(this);

        try {
            if (nameItems != null && nameItems.size() != 0) {
                adapter.addAll(nameItems);
                // position is 0 on a fresh start, so this only moves the list when restoring.
                recyclerView.scrollToPosition(position);
            }

            if (isTheEnd) {
                recyclerView.setState(LoadingFooter.State.TheEnd);
            }
        } catch (Exception e) {
            Logger.e(e.getMessage());
            e.printStackTrace();
        }
        //加载数据库
        database = DatabaseCopier.openDatabase(BabyNameApplication.getAppContext());
        if (bundle == null) {
            totalCount = queryCount();
            // With no groups nothing is loaded and the list stays empty.
            if (totalCount != 0) loadPage();
        }
    }

    @Override
    public void perform() {
        // The page is advanced before the query, so the second call asks for offset 20.
        page++;
        loadPage();
    }

    @Override
    public void onItemClick(NameItem item, View view) {
        if (item == null) return;

        // The detail screen gets the category id, the displayed title (the group's category title,
        // as set in loadPage) and the tab name "raise".
        intent = new Intent(context, ItemDetailsActivity.class);
        intent.putExtra("category_id", item.getCategory_id());
        intent.putExtra("title", item.getTitle());
        intent.putExtra("tab_name", "raise");
        startActivity(intent);
    }

    /**
     * 查看总数
     */
    private long queryCount() {
        long count;
        // Counts the rows of a subquery that emits one row per category_id, so the result is the
        // number of distinct categories, not the number of raise rows.
        String sql = "select count(1) AS c from (select 1 from \"raise\" group by  category_id)";
        SQLiteStatement statement = database.compileStatement(sql);
        count = statement.simpleQueryForLong();
        statement.close();
        Logger.d("count === " + count);
        return count;
    }

    /**
     * Runs the grouped query on the executor thread, maps each row into a NameItem and sends the
     * list to handler. An empty page closes the cursor and sends nothing, leaving the footer
     * unchanged. Because the query uses GROUP BY without aggregates, SQLite takes the _id and
     * title from one row of each group.
     */
    public void loadPage() {
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {

                // One row per category_id group. SQLite reads "LIMIT a,b" as offset a, count b.
                // Page 2 gives offset 20, with at most 20 groups.
                String sql = "select * from raise group by category_id limit " + ((page - 1) * 20) + ",20;";
                Cursor c = database.rawQuery(sql, null);
                if (c != null) {
                    int count = c.getCount();
                    Logger.d("count = " + count);
                    if (count == 0) {
                        c.close();
                        return;
                    }

                    List<NameItem> nameItems = new ArrayList<>();
                    while (c.moveToNext()) {
                        NameItem nameItem = new NameItem();
                        int _id = c.getInt(c.getColumnIndex("_id"));
                        int category_id = c.getInt(c.getColumnIndex("category_id"));
                        String title = c.getString(c.getColumnIndex("title"));
                        String category_title = c.getString(c.getColumnIndex("category_title"));
                        nameItem.set_id(_id);
                        nameItem.setCategory_id(category_id);
                        // the list shows the category title; the item title is kept as category_title
                        nameItem.setTitle(category_title);
                        nameItem.setCategory_title(title);
                        nameItems.add(nameItem);
                    }
                    c.close();
                    // The adapter is changed only in handleMessage, so the list passes from the
                    // executor thread through handler.
                    Message msg = handler.obtainMessage();
                    msg.what = MSG_LOAD_DATA;
                    msg.obj = nameItems;
                    handler.sendMessage(msg);
                }
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (recyclerView != null) {
            // The first visible item is saved so the restored list can scroll back to it.
            int position = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
            outState.putInt("position", position);
            outState.putLong("count", totalCount);
            outState.putInt("page", page);
            // The end flag comes from the footer's current state.
            outState.putBoolean("isTheEnd", recyclerView.getState() == LoadingFooter.State.TheEnd);
            SaveBean saveBean = new SaveBean();
            // The adapter's full item list is serialized through SaveBean, so a restored fragment
            // can rebuild the list without querying.
            saveBean.nameItems = adapter.getItems();
            outState.putSerializable("saveBean", saveBean);
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * Built with the no-argument constructor, so it handles messages on the looper of the thread
     * that constructs the fragment.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_LOAD_DATA:
                    // If the view binding has been cleared, the loaded page is dropped.
                    if (recyclerView != null) {
                        nameItems = (ArrayList<NameItem>) msg.obj;
                        if (nameItems != null) {
                            // 整理数据
                            if (page * 20 < totalCount) {
                                recyclerView.setState(LoadingFooter.State.Idle);
                            } else {
                                recyclerView.setState(LoadingFooter.State.TheEnd);
                            }
                            adapter.addAll(nameItems);
                            recyclerView.notifyDataChanged();
                        } else {
                            recyclerView.setState(LoadingFooter.State.TheEnd);
                        }
                    }
                    break;
            }
        }
    };
}
