/*
 * Lists English names from a local SQLite table, filtered by sex, a name-length range and an
 * optional keyword taken from the launching Intent, and loads them twenty rows at a time.
 * initViews reads the filters, counts the matching rows with queryTotalCount and then calls
 * loadPage. loadPage runs the query on a background executor and posts the rows to handler on the
 * main thread. handler adds the rows to the adapter and sets the footer to Idle or TheEnd by
 * comparing page with totalCount. When the list asks for more, perform advances page and loads
 * again; buildQuery and buildQueryArgs serve both the count and the page query.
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
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solnero.goodexperts.R;
import com.lantavan.goodname.BabyNameApplication;
import com.lantavan.goodname.bean.EnglishBean;
import com.lantavan.goodname.ui.adapter.EnglishNameAdapter;
import com.lantavan.goodname.utils.ActivityStack;
import com.lantavan.goodname.utils.DatabaseCopier;
import com.lantavan.goodname.utils.DensityUtil;
import com.umeng.analytics.MobclickAgent;
import com.fenrelin.recycler.PageRecyclerView;
import com.fenrelin.recycler.widget.LoadingFooter;

import java.util.ArrayList;

import unnamed.Action;
import unnamed.BaseActivity;

public class EnglishNamedActivity extends BaseActivity implements View.OnClickListener,Action{
    @BindView(android.support.v4.R.id.title)
    TextView title;
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(com.lantavan.goodname.R.id.page_recycler_view)
    PageRecyclerView recyclerView;
    /**
     * Message code that loadPage uses to hand a page of rows to handler.
     */
    private static final int MSG_LOAD_DATA = 234;
    private EnglishNameAdapter adapter;
    private SQLiteDatabase database;
    private Intent intent;
    /**
     * Sex filter written directly into the SQL: 1 unless the "sex" extra equals "女", in which case
     * initViews sets it to 2.
     */
    private int sex=1;//默认一个
    private String nameKeyword;
    private String minLength;
    private String maxLength;
    /**
     * 1-based page number; getOffset turns it into the SQL offset and handler compares page * 20
     * with totalCount.
     */
    private int page=1;
    /**
     * Number of rows that match the filters, computed once in initViews; zero means no page is
     * ever loaded.
     */
    private long totalCount;

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("MainActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MainActivity");
        MobclickAgent.onPause(this);
    }
    /**
     * Runs on the main thread and receives the rows that loadPage read on the executor.
     */
    private Handler handler=new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what==MSG_LOAD_DATA){
                // recyclerView is null once the ButterKnife bindings are cleared, so a late result
                // is dropped.
                if (recyclerView!=null){
                    dismissLoading();
                    // More pages remain while the rows shown so far are fewer than totalCount.
                    // With 45 rows, pages 1 and 2 (20 and 40) leave the footer Idle, and page 3
                    // (60) sets TheEnd.
                    if (page * 20 < totalCount) {
                        recyclerView.setState(LoadingFooter.State.Idle);
                    } else {
                        recyclerView.setState(LoadingFooter.State.TheEnd);
                    }
                    ArrayList<EnglishBean> list= (ArrayList<EnglishBean>) msg.obj;
                    // The loading view and footer are already updated before this check, so an
                    // empty page still ends the spinner.
                    if (list==null||list.size()==0){
                        return;
                    }
                    adapter.addData(list);
                    recyclerView.notifyDataChanged();
                }
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.lantavan.goodname.R.layout.activity_item_details);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        showLoading();
        title.setText(getResources().getString(com.lantavan.goodname.R.string.take_english_name));
        setTextTypeface(title);
        back.setOnClickListener(this);
        // This one database handle is used by both the count query and the page queries.
        database = DatabaseCopier.openDatabase(BabyNameApplication.getAppContext());
        intent=getIntent();
        String sexStr=intent.getStringExtra("sex");
        if (sexStr.equals("女")){
            sex=2;
        }
        adapter = new EnglishNameAdapter(this);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view,
                            RecyclerView parent, RecyclerView.State state) {
                // Gives each row 10dp side margins and 20dp of space above it.
                outRect.set(DensityUtil.dpToPx(10), DensityUtil.dpToPx(20), DensityUtil.dpToPx(10), 0);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Registers this Action so that the list can call perform to load the next page.
        recyclerView.setLoadNextListener(this);
        recyclerView.setAdapter(adapter);
        nameKeyword=intent.getStringExtra("name");
        minLength=intent.getStringExtra("state");
        maxLength=intent.getStringExtra("end");
        // Counting first lets handler decide when the footer shows TheEnd, and lets an empty
        // result skip the page query.
        totalCount = queryTotalCount();
        if (totalCount != 0) {
            loadPage();
        } else {
            // No matching rows: hide the loading view and show a hint in the footer, with paging
            // ended.
            dismissLoading();
            recyclerView.setNextText("请输入正确的英文姓氏");
            recyclerView.setState(LoadingFooter.State.TheEnd);
        }
    }

    private long queryTotalCount() {
        // Wraps the page query as a subquery so the count uses exactly the same filters and
        // placeholders.
        String countSql = "select count(1) AS c from (" + buildQuery() + ")";
        SQLiteStatement statement = database.compileStatement(countSql);
        // Arguments bind in order: minimum length, maximum length, then the LIKE pattern when a
        // keyword is set.
        statement.bindAllArgsAsStrings(buildQueryArgs());
        long count = statement.simpleQueryForLong();
        statement.close();
        return count;
    }

    /**
     * 构造查询语句
     *
     * @return 语句
     */
    private String buildQuery() {
        //模糊搜索
        if (TextUtils.isEmpty(nameKeyword)) {
            // The trailing space matters because loadPage appends "limit" directly to this string.
            return "SELECT * FROM english_names where (namelength between ? and ?) and sex = " + sex+" ";
        } else {
            return "SELECT * FROM english_names where (namelength between ? and ?) and sex = " + sex+" and Name like ? ";
        }
    }

    /**
     * 查询语句的参数
     *
     * @return 参数
     */
    private String[] buildQueryArgs() {
        // Must match the placeholder count in buildQuery: two without a keyword and three with
        // one. The keyword "an" becomes the pattern "%an%", which matches any name containing
        // "an".
        if (TextUtils.isEmpty(nameKeyword)) {
            return new String[]{minLength, maxLength};
        }
        return new String[]{minLength, maxLength, "%" + nameKeyword + "%"};
    }

    private void loadPage() {
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // For page 3 this appends "limit 40,20", which returns matching rows 41 to 60.
                String loadSql = buildQuery() + "limit " +getOffset() + ",20";
                Cursor cursor = database.rawQuery(loadSql, buildQueryArgs());
                ArrayList<EnglishBean> beans = new ArrayList<>();
                while (cursor.moveToNext()) {
                    EnglishBean bean = new EnglishBean();
                    // Columns are looked up by name on every row, so these names must match the
                    // columns of english_names.
                    bean.id = cursor.getInt(cursor.getColumnIndex("Id"));
                    bean.cnWord = cursor.getString(cursor.getColumnIndex("Cnword"));
                    bean.eIndex = cursor.getString(cursor.getColumnIndex("EIndex"));
                    bean.name = cursor.getString(cursor.getColumnIndex("Name"));
                    bean.language = cursor.getString(cursor.getColumnIndex("Language"));
                    bean.nameLength = cursor.getInt(cursor.getColumnIndex("NameLength"));
                    bean.mean = cursor.getString(cursor.getColumnIndex("Mean"));
                    beans.add(bean);
                }
                cursor.close();
                Message message = new Message();
                message.what = MSG_LOAD_DATA;
                message.obj = beans;
                // The list is posted even when it is empty, so handler still clears the loading
                // view.
                handler.sendMessage(message);
            }
        });
    }

    private int getOffset() {
        return (page - 1) * 20;
    }

    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.back){
            ActivityStack.getInstance().finishActivity(this);
        }
    }

    @Override
    public void perform() {
        // page must advance before loadPage runs, because the executor thread reads the offset
        // from it.
        page++;
        loadPage();
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
