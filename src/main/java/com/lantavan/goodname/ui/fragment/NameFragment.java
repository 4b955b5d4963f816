/*
 * Shows a paged list of entries from the fortune table whose category_id is 1, read from the
 * database opened by DatabaseCopier. On first creation, setupRecyclerView counts the matching rows
 * and, if there are any, loads page 1. After that, each load-next callback from PageRecyclerView
 * goes to perform, which advances page and calls loadPage. loadPage reads one page of rows on the
 * executor thread and passes the built list to handler, which appends it and sets the footer to
 * Idle or TheEnd. On recreation the saved bundle restores the items, page, count, scroll position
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
import com.lantavan.goodname.ui.activity.HotDetailsActivity;
import com.lantavan.goodname.ui.adapter.NameItemAdapter;
import com.lantavan.goodname.utils.DatabaseCopier;
import com.lantavan.goodname.utils.DensityUtil;
import com.lantavan.goodname.utils.StringUtils;
import com.fenrelin.recycler.PageRecyclerView;
import com.fenrelin.recycler.widget.LoadingFooter;

import java.util.ArrayList;
import java.util.List;

import unnamed.Action;
import unnamed.ItemClickListener;

public class NameFragment extends BaseFragment implements ItemClickListener<NameItem>, Action {
    private Context context;
    @BindView(R.id.page_recycler_view) PageRecyclerView recyclerView;
    private NameItemAdapter adapter;
    /**
     * Index of the first visible item, written by onSaveInstanceState and read back in
     * onCreateView so the restored list can scroll to it.
     */
    private int position = 0;
    /**
     * Number of matching rows, compared with page * 20 in handler to decide whether more pages
     * remain.
     */
    private long totalCount = 0;
    private boolean isTheEnd = false;
    private Intent intent;
    /**
     * One-based page number; loadPage uses it to compute the offset, and perform bumps it before
     * each further load.
     */
    private int page = 1;
    private SQLiteDatabase database;
    private static final int MSG_LOAD_DATA = 23;
    /**
     * Holds the items restored from the bundle, and is later replaced by each list that handler
     * receives.
     */
    private List<NameItem> nameItems = new ArrayList<>();

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.i("savedInstanceState 50 in null == " + (savedInstanceState == null ? " true" : false));
        // Only the position is read here; the rest of the saved state is restored in
        // setupRecyclerView, which runs later from onViewCreated.
        if (savedInstanceState != null) {
            position = savedInstanceState.getInt("position", 0);
        }
        return inflater.inflate(R.layout.page_recycler_view, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come first, since setupRecyclerView dereferences recyclerView.
        ButterKnife.bind(this, view);
        context = getContext();

        setupRecyclerView(savedInstanceState);
    }

    /**
     * Restores saved state when bundle is non-null, sets this fragment as the click and load-next
     * listener, refills the adapter from the restored items and opens the database. It counts rows
     * and loads the first page only when bundle is null; a restored fragment relies on the saved
     * items and page.
     */
    private void setupRecyclerView(@Nullable Bundle bundle) {
        if (bundle != null) {
            page = bundle.getInt("page", 1);
            totalCount = bundle.getLong("count", 0);
            SaveBean saveBean = (SaveBean) bundle.getSerializable("saveBean");
            if (saveBean != null) {
                nameItems = saveBean.nameItems;
            }
            isTheEnd = bundle.getBoolean("isTheEnd",false);

        }

        adapter = new NameItemAdapter(context);
        adapter.setOnItemClickListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // A 1 dp gap below every row serves as the separator.
                outRect.set(0, 0, 0, DensityUtil.dpToPx(1));
            }
        });

        recyclerView.setAdapter(adapter);
        // PageRecyclerView calls perform on this listener when it wants the next page.
        recyclerView.setLoadNextListener(this);

        try {
            if (nameItems != null && nameItems.size() != 0) {
                this.adapter.addAll(nameItems);
                // Scrolls back to the saved first visible item; on a fresh start position stays 0.
                recyclerView.scrollToPosition(position);
            }

            if (isTheEnd) {
                // Restoring the end state keeps the footer from offering to load past the last
                // page.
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
            // With zero matching rows no load runs and the list stays empty.
            if (totalCount != 0) loadPage();
        }
    }

    /**
     * Returns the count of fortune rows with category_id 1 as a single long, closing the compiled
     * statement after use.
     */
    private long queryCount() {
        long count;
        SQLiteStatement statement = database.compileStatement("SELECT count(1) AS C FROM fortune where category_id = 1");
        count = statement.simpleQueryForLong();
        statement.close();
        return count;
    }

    @Override
    public void perform() {
        // The page is advanced before loading, so the second call asks for offset 20.
        page++;
        loadPage();
    }

    @Override
    public void onItemClick(NameItem item, View view) {

        // A null item is ignored.
        if (item == null) return;
        intent = new Intent(context, HotDetailsActivity.class);
        // The detail screen receives a URL built from the item's id under the key "url".
        intent.putExtra("url", StringUtils.buildIdUrl(item.get_id()));
        startActivity(intent);
    }

    /**
     * Runs the page query on the executor thread so the database read stays off the caller's
     * thread. It maps each row's _id, category_id, title and category_title into a NameItem and
     * hands the list to handler. When the page has no rows, the cursor is closed and nothing is
     * sent, so the footer keeps its current state.
     */
    public void loadPage() {
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // SQLite reads "LIMIT a,b" as offset a, count b. Page 1 gives offset 0 and page 2
                // gives offset 20, with at most 20 rows each.
                String sql = "select * from fortune where category_id = 1 limit " + ((page - 1) * 20) + ",20;";
                Cursor c = database.rawQuery(sql, null);

                if (c != null) {
                    int targetSize = c.getCount();
                    //判断查询到的数据是否为0
                    Logger.d("129 count = " + targetSize);
                    if (targetSize == 0) {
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
                        nameItem.setTitle(title);
                        nameItem.setCategory_title(category_title);
                        nameItems.add(nameItem);
                    }
                    c.close();
                    // The list goes through handler because the adapter and views are updated in
                    // handleMessage, not on this executor thread.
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
            SaveBean saveBean = new SaveBean();
            // The adapter's full item list is wrapped in a SaveBean and stored as a Serializable,
            // which lets a restored fragment rebuild the list without querying.
            saveBean.nameItems = adapter.getItems();
            outState.putSerializable("saveBean", saveBean);
            // The end flag is taken from the footer state rather than tracked separately.
            outState.putBoolean("isTheEnd",recyclerView.getState() == LoadingFooter.State.TheEnd);
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * Built with the no-argument Handler constructor, so messages are handled on the looper of the
     * thread that constructs the fragment.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case MSG_LOAD_DATA:
                    // recyclerView is null once the view binding is cleared; in that case the
                    // loaded page is dropped.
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
                        }
                    }
                    break;
            }
        }
    };
}
