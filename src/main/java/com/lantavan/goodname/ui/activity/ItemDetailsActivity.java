/*
 * Lists names from a local SQLite table twenty rows at a time; the table and category come from
 * the tab_name and category_id intent extras. initData opens the database, counts matching rows
 * and loads page 1 when there are any. Each load-next callback (perform) raises page and loads the
 * next slice. Slices are queried on the executor and turned into NameItem objects, then posted as
 * MSG_LOAD to the handler. The handler appends them to the adapter and sets the footer to Idle or
 * TheEnd. Tapping an item opens HotDetailsActivity with a url built from its id; the pay callbacks
 * lead to login or payment screens.
 */
package com.lantavan.goodname.ui.activity;

import android.app.Activity;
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
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solnero.goodexperts.R;
import com.lantavan.goodname.BabyNameApplication;
import com.lantavan.goodname.Log.Logger;
import com.lantavan.goodname.bean.NameItem;
import com.lantavan.goodname.ui.adapter.NameItemAdapter;
import com.lantavan.goodname.ui.fragment.PayDialogFragment;
import com.lantavan.goodname.utils.ActivityStack;
import com.lantavan.goodname.utils.DatabaseCopier;
import com.lantavan.goodname.utils.DensityUtil;
import com.lantavan.goodname.utils.SharedPrefs;
import com.lantavan.goodname.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;
import com.fenrelin.recycler.PageRecyclerView;
import com.fenrelin.recycler.widget.LoadingFooter;

import java.util.ArrayList;

import unnamed.Action;
import unnamed.BaseActivity;
import unnamed.ItemClickListener;

public class ItemDetailsActivity extends BaseActivity implements View.OnClickListener, PayDialogFragment.Listener, ItemClickListener<NameItem>, Action {
    //分页加载
    private static final int MSG_LOAD = 24;

    @BindView(R.id.back)
    LinearLayout back;

    @BindView(android.support.v4.R.id.title)
    TextView title;

    @BindView(com.lantavan.goodname.R.id.page_recycler_view)
    PageRecyclerView recyclerView;


    private Intent intent;

    private String tabName;
    private int categoryId;

    /**
     * Opened once in initData, then used by queryCount on the main thread and by loadData on the
     * executor thread.
     */
    private SQLiteDatabase database;
    /**
     * Read once in initData; when it is 0 no page is loaded there.
     */
    private long totalCount = 0;
    /**
     * 1-based page number. It is read by getOffset when the worker runs and by the handler to
     * choose the footer state.
     */
    private int page = 1;


    private boolean isLogin;
    private boolean isBuy;
    private SharedPrefs userPrefs;

    private NameItemAdapter adapter;

    private PayDialogFragment payDialog;

    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Example: with totalCount 45, pages 1 and 2 leave the footer Idle (20 and 40 are
            // below 45) and page 3 sets TheEnd (60 is not). A page that arrives after the views
            // are cleared is dropped.
            if (msg.what == MSG_LOAD && recyclerView != null){
                // Unchecked cast; loadData posts an ArrayList of NameItem under MSG_LOAD.
                ArrayList<NameItem> list = (ArrayList<NameItem>) msg.obj;
                if (list != null){
                    if (page * 20 < totalCount){
                        recyclerView.setState(LoadingFooter.State.Idle);
                    }else {
                        recyclerView.setState(LoadingFooter.State.TheEnd);
                    }
                    adapter.addData(list);
                    recyclerView.notifyDataChanged();
                }
            }
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ItemDetailsActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.lantavan.goodname.R.layout.activity_item_details);
        ButterKnife.bind(this);
        initData();
    }

    private void initData(){
        intent = getIntent();
        tabName = intent.getStringExtra("tab_name");
        // A missing category_id extra falls back to 1.
        categoryId = intent.getIntExtra("category_id",1);
        String title = intent.getStringExtra("title");
        back.setOnClickListener(this);
        this.title.setText(title);
        setTextTypeface(this.title);

        adapter = new NameItemAdapter(this);
        adapter.setOnItemClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Adds a 1dp gap below every row, converted to pixels for the screen density.
                outRect.set(0, 0, 0, DensityUtil.dpToPx(1.0F));
            }
        });

        recyclerView.setAdapter(adapter);
        recyclerView.setLoadNextListener(this);

        userPrefs = SharedPrefs.getInstance(BabyNameApplication.getAppContext());
        // The database must be open before queryCount and loadData, which both read it.
        database = DatabaseCopier.openDatabase(BabyNameApplication.getAppContext());

        totalCount = queryCount();
        if (totalCount != 0) {
            loadData();
        }
    }

    /**
     * 分页加载
     */
    @Override
    public void perform() {
        // Raised before loadData because the query's offset is computed from page when the worker
        // runs.
        page++;
        loadData();
    }

    @Override
    public void onItemClick(NameItem item, View view) {
        if (item != null) {
            try {
                intent = new Intent(this, HotDetailsActivity.class);
                // An exception from building the url or starting the activity is printed and the
                // tap does nothing.
                String url = StringUtils.buildIdUrl(item.get_id());
                intent.putExtra("url",url);
                startActivity(intent);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs on the calling thread and returns the first column of the first row of the count query,
     * e.g. 45 when 45 rows match.
     */
    private long queryCount() {
        String sql = buildCountSql(tabName,categoryId);
        SQLiteStatement sqLiteStatement = database.compileStatement(sql);
        long count = sqLiteStatement.simpleQueryForLong();
        sqLiteStatement.close();
        Logger.d("count === " + count);
        return count;
    }

    public void loadData() {
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // The SQL is built inside the worker, so it uses the value page has when the task
                // runs.
                String sql = buildQuerySql(tabName,categoryId);
                Cursor cursor = database.rawQuery(sql,null);
                if (cursor != null) {
                    int count = cursor.getCount();
                    Logger.d("count = " + count);
                    // An empty slice posts nothing, so the footer keeps its current state.
                    if (count != 0) {
                        ArrayList<NameItem> list = new ArrayList<>();
                        while (cursor.moveToNext()){
                            NameItem nameItem = new NameItem();
                            // Each of the four names read in this loop must be a column of the
                            // table, since getColumnIndex gives -1 for an unknown name.
                            nameItem.set_id(cursor.getInt(cursor.getColumnIndex("_id")));
                            int categoryId = cursor.getInt(cursor.getColumnIndex("category_id"));
                            String name = cursor.getString(cursor.getColumnIndex("title"));
                            nameItem.setCategory_id(categoryId);
                            String categoryTitle = cursor.getString(cursor.getColumnIndex("category_title"));
                            nameItem.setTitle(name);
                            nameItem.setCategory_title(categoryTitle);
                            list.add(nameItem);
                        }
                        handler.obtainMessage();
                        Message message = new Message();
                        message.what = MSG_LOAD;
                        message.obj = list;
                        handler.sendMessage(message);
                    }
                    // Closed after both the empty and the non-empty case.
                    cursor.close();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                ActivityStack.getInstance().finishActivity(this);
                break;
        }
    }

    /**
     * Example: table t and id 3 give select count(1) AS c from t where category_id = 3.
     */
    private String buildCountSql(String tableName,int category_Id){
        StringBuilder builder = new StringBuilder();
        builder.append("select count(1)").append(" AS c from ")
                .append(tableName)
                .append(" where category_id = ")
                .append(category_Id);

        return builder.toString();
    }

    /**
     * Example: table t, id 3 and page 2 give select * from t where category_id = 3 limit 20,20,
     * which skips 20 rows and takes at most 20.
     */
    private String buildQuerySql(String tabName,int category_Id){
        StringBuilder sql = new StringBuilder();
        sql.append("select * from ")
                .append(tabName)
                .append(" where category_id = ")
                .append(category_Id)
                .append(" limit ")
                .append(getOffset())
                .append(",20");

        return sql.toString();
    }

    private int getOffset() {
        // Example: page 1 gives 0 and page 2 gives 20, used as the first argument of "limit
        // offset,20".
        return (page - 1) * 20;
    }

    @Override
    public void onClose() {
        // Only dismisses when a dialog has been set.
        if (payDialog != null) {
            payDialog.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ItemDetailsActivity");
        MobclickAgent.onResume(this);
        // isBuy is reread from preferences on every resume, so changes made while another screen
        // was open are picked up.
        isBuy = userPrefs.getBoolean("isBuy");
    }

    @Override
    public void onBuy() {
        // Without the stored login flag the user goes to LoginActivity with goPay set, otherwise
        // straight to PayActivity. Both get the same project name and price 19.0, and the pay
        // dialog is then dismissed.
        isLogin = userPrefs.getBoolean("isLogin");
        if (!isLogin){
            intent = new Intent(this, LoginActivity.class);
            intent.putExtra("goPay",true);
        }else {
            intent = new Intent(this, com.lantavan.goodname.ui.activity.PayActivity.class);
        }
        intent.putExtra("project_name", "育儿知识");
        intent.putExtra("price", 19.0);
        startActivity(intent);
        payDialog.dismiss();
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
