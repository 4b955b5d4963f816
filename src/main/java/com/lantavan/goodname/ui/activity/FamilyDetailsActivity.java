/*
 * Shows the surname entry whose title comes from the "title" extra of the launching Intent.
 * initViews sets up the header and calls loadContent. loadContent opens the local database, looks
 * up the matching xing row on a background executor and posts its info text to handler. handler
 * hides the loading view and renders the text as HTML in content.
 */
package com.lantavan.goodname.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solnero.goodexperts.R;
import com.lantavan.goodname.BabyNameApplication;
import com.lantavan.goodname.utils.DatabaseCopier;
import com.lantavan.goodname.utils.ActivityStack;
import com.umeng.analytics.MobclickAgent;

import unnamed.BaseActivity;

/**
 * 姓氏
 */
public class FamilyDetailsActivity extends BaseActivity implements View.OnClickListener {
    @BindView(android.support.v4.R.id.title)
    TextView title;
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.content)
    TextView content;
    /**
     * Message code for the info text that loadContent posts.
     */
    private static final int MSG_LOAD_CONTENT = 234;
    private Intent intent;
    private String titleText;
    private SQLiteDatabase database;

    /**
     * Reports this page to Umeng analytics as "MainActivity"; onPause ends the report.
     */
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
     * Runs on the main thread; an empty result only hides the loading view.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_LOAD_CONTENT) {
                dismissLoading();
                String info= (String) msg.obj;
                if (TextUtils.isEmpty(info)){
                    return;
                }
                // content is null after the bindings are cleared, so text that arrives late is not
                // set.
                if (content!=null){
                    content.setText(Html.fromHtml(info));
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.lantavan.goodname.R.layout.activity_hot_details);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        showLoading();
        intent = getIntent();
        titleText = intent.getStringExtra("title");
        // finish only asks the activity to close; the rest of the setup below still runs.
        if (TextUtils.isEmpty(titleText)) {
            finish();
        }
        back.setOnClickListener(this);
        title.setText(titleText);
        setTextTypeface(title);
        loadContent();
    }

    private void loadContent() {
        database = DatabaseCopier.openDatabase(BabyNameApplication.getAppContext());
        final String sql = "select * from xing where title = ?";
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // titleText is passed as a bound argument, so the title is never written into the
                // SQL text.
                Cursor cursor = database.rawQuery(sql, new String[]{String.valueOf(titleText)});
                String data = "";
                // If several rows share the title, the info of the last one is kept; with no rows,
                // data stays empty.
                while (cursor.moveToNext()) {
                    data = cursor.getString(cursor.getColumnIndex("info"));
                }
                cursor.close();
                handler.obtainMessage();
                Message message=new Message();
                message.what=MSG_LOAD_CONTENT;
                message.obj=data;
                // Posting moves the result back to the main thread, where the views can be
                // changed.
                handler.sendMessage(message);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            ActivityStack.getInstance().finishActivity(this);
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
