/*
 * Shows a list of constellation entries read from a local SQLite database and opens a detail
 * screen for the tapped entry. onCreate binds the views and calls initViews, which sets up the
 * RecyclerView and then calls loadConstellations. That method runs the query on the executor from
 * getExecutor, fills the shared constellations list on that worker thread, and then posts a
 * message to handler. handler runs on the main thread and hands the list to the adapter. Message 1
 * means rows were read; any other value (0 for a missing database or any exception) only closes
 * the loading dialog.
 */
package com.lantavan.goodname.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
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
import butterknife.OnClick;

import com.lantavan.goodname.BabyNameApplication;
import com.lantavan.goodname.R;
import com.lantavan.goodname.bean.Constellation;
import com.lantavan.goodname.ui.adapter.ConstellationAdapter;
import com.lantavan.goodname.utils.ActivityStack;
import com.lantavan.goodname.utils.DatabaseCopier;
import com.lantavan.goodname.utils.DensityUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import unnamed.BaseActivity;
import unnamed.ItemClickListener;

/**
 * 星座分析;
 */
public class ConstellationAnalysisActivity extends BaseActivity implements ItemClickListener<Constellation>{

    @BindView(android.support.v4.R.id.title)
    TextView title ;

    @BindView(com.solnero.goodexperts.R.id.back)
    LinearLayout back;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private ConstellationAdapter adapter;

    /**
     * Written by the worker thread in loadConstellations and read on the main thread once handler
     * gets message 1. Rows are only ever appended here, so the list relies on loadConstellations
     * running once, from initViews.
     */
    private ArrayList<Constellation> constellations = new ArrayList<>();

    /**
     * Icons are matched to rows by position, so this order must follow the row order the query
     * returns. For example, row 0 gets aquarius and row 2 gets aries. Rows after the twelfth get
     * no icon set.
     */
    private Integer[] constellationIcons = {R.drawable.aquarius,R.drawable.pisces,R.drawable.aries, R.drawable.taurus, R.drawable.gemini,
            R.drawable.cancer, R.drawable.leo,R.drawable.virgo,R.drawable.libra,R.drawable.scorpio, R.drawable.sagittarius, R.drawable.capricorn};

    @Override
    protected void onResume() {
        super.onResume();
        // Reports the page under the name "MainActivity". onPause ends the same name, so the start
        // and end calls pair up.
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
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment_tools layout must contain the title, back and recycler_view ids, because
        // the binding looks each one up as required.
        setContentView(R.layout.fragment_tools);
        // Must come after setContentView so the views exist, and before initViews, which uses
        // them.
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews(){
        title.setText(getResources().getString(R.string.constellation_analysis));
        setTextTypeface(title);

        adapter = new ConstellationAdapter(this);
        // 设置item的分隔线
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.set(0,0,0, DensityUtil.dpToPx(1.0F));
            }
        });
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL,false));
        recyclerView.setAdapter(adapter);
        // The listener is registered before any data arrives, so the first rows that appear are
        // already clickable.
        adapter.setOnItemClickListener(this);

        // Called last, so that adapter already exists when handler delivers the rows.
        loadConstellations();
    }

    @OnClick(com.solnero.goodexperts.R.id.back)
    public void click(){
        ActivityStack.getInstance().finishActivity(this);
    }

    @Override
    public void onItemClick(Constellation item, View view) {
        // A null item is ignored, so no detail screen opens without data.
        if(item == null){
            return;
        }
        Intent intent = new Intent(this,ConstellationDetailsActivity.class);
        // ConstellationDetailsActivity reads this extra back with getSerializableExtra under the
        // same "constellation" key.
        intent.putExtra("constellation",item);
        startActivity(intent);
    }

    private void loadConstellations(){
        // The dialog is closed by handler on both success and failure.
        showLoadingDialog("加载中···");
        // The query runs off the UI thread; every UI change goes back through handler.
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try{
                    SQLiteDatabase mSQLiteDatabase = DatabaseCopier.openDatabase(BabyNameApplication.getAppContext());
                    if(mSQLiteDatabase == null){
                        // Without a database, message 0 only closes the dialog and the list stays
                        // empty.
                        handler.sendEmptyMessage(0);
                        return;
                    }
                    String CONS_CMD = "SELECT * FROM \"constellation\";";
                    Cursor cursor = mSQLiteDatabase.rawQuery(CONS_CMD,null);
                    if(cursor!=null){
                        // Counts the rows read so far and picks each row's icon from
                        // constellationIcons.
                        int index = 0;
                        while (cursor.moveToNext()){
                            Constellation constellation = new Constellation();
                            String title = cursor.getString(cursor.getColumnIndex("name"));
                            String date = cursor.getString(cursor.getColumnIndex("birthday2"));
                            String character = cursor.getString(cursor.getColumnIndex("character"));
                            String pairing = cursor.getString(cursor.getColumnIndex("pairing"));
                            String element = cursor.getString(cursor.getColumnIndex("element"));
                            String color = cursor.getString(cursor.getColumnIndex("color"));
                            String en_name = cursor.getString(cursor.getColumnIndex("en_name"));
                            String career = cursor.getString(cursor.getColumnIndex("career"));
                            String love = cursor.getString(cursor.getColumnIndex("love"));
                            String health = cursor.getString(cursor.getColumnIndex("health"));
                            String celebrity = cursor.getString(cursor.getColumnIndex("celebrity"));
                            String EQ = cursor.getString(cursor.getColumnIndex("IQ"));
                            String declaration = cursor.getString(cursor.getColumnIndex("declaration"));

                            constellation.setTitle(title);
                            constellation.setBirthday2(date);
                            constellation.setCharacter(character);
                            constellation.setPairing(pairing);
                            constellation.setElement(element);
                            constellation.setColor(color);
                            constellation.setEn_name(en_name);
                            constellation.setCareer(career);
                            constellation.setLove(love);
                            constellation.setHealth(health);
                            constellation.setCelebrity(celebrity);
                            constellation.setEQ(EQ);
                            constellation.setDeclaration(declaration);

                            // Guards the array bound: the thirteenth row has index 12, which is
                            // not below length 12, so it keeps no icon instead of throwing.
                            if(index < constellationIcons.length){
                                constellation.setResId(constellationIcons[index]);
                            }

                            constellations.add(constellation);
                            index++;
                        }
                        // The cursor and then the database are closed before success is signalled.
                        cursor.close();
                    }

                    mSQLiteDatabase.close();
                    handler.sendEmptyMessage(1);
                }catch (Exception e){
                    e.printStackTrace();
                    handler.sendEmptyMessage(0);
                }
            }
        });
    }

    /**
     * Created with no Looper argument while the activity is being constructed on the main thread,
     * so handleMessage runs on the UI thread.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1:
                    dismissLoading();
                    // Clears the adapter before setting the loaded list, so it shows exactly the
                    // rows in constellations.
                    adapter.clear();
                    adapter.setData(constellations);
                    break;
                default:
                    dismissLoading();
                    break;
            }
        }
    };

    @Override
    public Activity getActivity() {
        return this;
    }
}
