/*
 * Shows the names saved in the collects table and lets the user open one, delete one or delete
 * several. onResume runs loadCollects on the executor, which posts the rows as message 98; the
 * handler refills the adapter or, when there are none, flips to the empty page. The right header
 * button switches into edit mode, and its label is the only record of the mode. Checked rows
 * gather in selectedNames; deleteSelected deletes them on the executor, then message 2 takes them
 * off the list. A long press opens CollectDeleteDialog, whose onDelete callback removes that one
 * row.
 */
package com.lantavan.goodname.ui.fragment;

import android.content.Context;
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lantavan.goodname.BabyNameApplication;
import com.lantavan.goodname.Log.Logger;
import com.lantavan.goodname.R;
import com.lantavan.goodname.bean.ChName;
import com.lantavan.goodname.ui.activity.ChNameDetailsActivity;
import com.lantavan.goodname.ui.adapter.ChNameListAdapter;
import com.lantavan.goodname.utils.ActivityStack;
import com.lantavan.goodname.utils.DatabaseCopier;
import com.lantavan.goodname.utils.DensityUtil;
import com.lantavan.goodname.widget.CheckBox;
import com.fenrelin.recycler.PageRecyclerView;
import com.fenrelin.recycler.widget.LoadingFooter;

import java.util.ArrayList;
import java.util.List;

import unnamed.ItemClickListener;
import unnamed.ItemLongClickListener;

/**
 * 查看收藏Fragment
 */
public class CollectionFragment extends BaseFragment implements View.OnClickListener,
        ChNameListAdapter.OnNameActionListener, CollectDeleteDialog.OnDeleteListener,
        ItemClickListener, ItemLongClickListener<ChName> {

    /*****************
     * 数据库查询进度更新*******************************
     */
    private static final int MESSAGE_LOAD = 98;  // 数据库查询

    /********************
     * view及对应绑定***********************************
     */
    @BindView(com.solnero.goodexperts.R.id.back)
    LinearLayout back;
    @BindView(R.id.head_bar)
    RelativeLayout mHeadBar;
    @BindView(android.support.v4.R.id.title)
    TextView title;
    @BindView(R.id.page_recycler_view)
    PageRecyclerView recyclerView;
    @BindView(R.id.view_flipper)
    ViewFlipper viewFlipper;
    @BindView(com.solnero.goodexperts.R.id.right_txt)
    TextView right;
    @BindView(R.id.all)
    LinearLayout all;
    @BindView(R.id.checkbox)
    CheckBox checkBox;

    /****************
     * 跳转
     ********************************************************/
    private Intent detailIntent;
    private ChNameListAdapter adapter;// 列表适配器
    private Context context;// 上下文
    private SQLiteDatabase database;// 数据库
    /**
     * Shared by the main thread, which fills it from the check boxes, and the worker in
     * deleteSelected, which reads it to build the delete statements; message 2 then empties it.
     */
    private List<ChName> selectedNames = new ArrayList<>();// 已选名字列表

    /*******
     * 数据库查询结果处理事件************************************************
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (MESSAGE_LOAD == msg.what && recyclerView != null) {
                // The whole table arrives in one message, so the footer is set to TheEnd at once.
                recyclerView.setState(LoadingFooter.State.TheEnd);
                // Clearing first makes each reload from onResume replace the list instead of
                // appending a second copy.
                adapter.clear();
                List<ChName> names = (List<ChName>) msg.obj;
                if (names != null && names.size() != 0) {
                    adapter.addAll(names);
                    // The edit button is shown only when there is something to edit; an empty
                    // result flips to child 1, the page shown when empty, which onResume turns
                    // back to child 0 before each load.
                    right.setVisibility(View.VISIBLE);
                } else {
                    right.setVisibility(View.GONE);
                    viewFlipper.setDisplayedChild(1);
                }

                recyclerView.notifyDataChanged();
            } else if (msg.what == 2) {

                // Message 2 is sent by deleteSelected once its worker has run the deletes; this
                // closes the progress shown there and drops the same names from the list.
                dismissProgress();
                for (ChName chName : selectedNames) {
                    adapter.remove(chName);
                }
                // After removal the screen returns to browsing: selection cleared, select-all row
                // hidden, label back to "编辑" and both adapter modes off.
                selectedNames.clear();
                right.setVisibility(View.VISIBLE);
                all.setVisibility(View.GONE);
                right.setText("编辑");
                adapter.setEditMode(false);
                adapter.setSelectionMode(false);
                recyclerView.notifyDataChanged();
                // If every name was deleted, the edit button is hidden and the empty page shown.
                if (adapter.getItemCount() == 0) {
                    right.setVisibility(View.GONE);
                    viewFlipper.setDisplayedChild(1);
                }

            }
        }
    };

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_item_details, container, false);
        context = getContext();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding here still comes before initView, which needs every bound view.
        ButterKnife.bind(this, view);
        initView();
    }

    /************************************************
     * View初始化**********************************************
     */
    private void initView() {
        right.setVisibility(View.GONE);
        back.setOnClickListener(this);
        right.setOnClickListener(this);
        title.setText(getResources().getString(R.string.my_collection));
        title.setTextColor(getResources().getColor(R.color.title));
        setTextTypeface(title);
        // The handle is opened here, before onResume can start a load, because loadCollects and
        // both delete paths use it.
        database = DatabaseCopier.openDatabase(BabyNameApplication.getAppContext());
        adapter = new ChNameListAdapter(context);
        adapter.setOnNameActionListener(this);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Each row gets a 1 dp gap above it.
                outRect.set(0, DensityUtil.dpToPx(1.0F), 0, 0);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        adapter.setOnItemClickListener(this);
        adapter.setOnItemLongClickListener(this);
        recyclerView.setAdapter(adapter);

        checkBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CheckBox widget, boolean isChecked) {
                // Checking the select-all box puts every current name into selectedNames, so the
                // next "删除" tap deletes the whole list; unchecking empties the selection.
                if (isChecked) {
                    adapter.setSelectionMode(true);
                    recyclerView.notifyDataChanged();
                    try {
                        // A copy: the adapter's own list must stay as it is while the selection
                        // changes.
                        selectedNames.clear();
                        selectedNames.addAll(adapter.getItems());
                    } catch (Exception e) {
                        Logger.error(e.getMessage());
                        e.printStackTrace();
                    }
                } else {
                    selectedNames.clear();
                    adapter.setSelectionMode(false);
                    recyclerView.notifyDataChanged();
                }
            }
        });

    }

    /*************************************
     * 页面显示时加载数据************************************
     */
    @Override
    public void onResume() {
        super.onResume();
        // Reloads each time the fragment resumes while visible to the user, so the list reflects
        // the table's current rows.
        if (isUserVisible() && recyclerView != null) {
            // Leaves the empty page before loading; the handler flips back to it if nothing is
            // found.
            viewFlipper.setDisplayedChild(0);
            loadCollects();
        }
    }

    /***********************
     * 页面跳转**********************************************************
     */
    @Override
    public void onItemClick(Object o, View view) {
        openDetails((ChName) o, view);
    }

    public void openDetails(ChName chName, View view) {
        if (chName != null) {
            detailIntent = new Intent(context, ChNameDetailsActivity.class);
            // The detail screen gets the surname and the given name separately, plus the row id
            // and the "collect" flag set to true.
            detailIntent.putExtra("xingshi", chName.getXing());
            int count = chName.getName().length();
            // The given name is the full name minus its leading surname: for name "李四" and xing
            // "李", count is 2 and substring(1, 2) gives "四". The surname must not be longer than
            // the name, or substring throws.
            detailIntent.putExtra("mingzi", chName.getName().substring(chName.getXing().length(), count));
            detailIntent.putExtra("collect", true);
            detailIntent.putExtra("id", chName.getId());
            startActivity(detailIntent);
        }

    }

    /******************
     * 长按事件弹出删除收藏记录提示框********************************************
     */

    public void onLongClick(ChName chName, View view) {
        // The dialog calls back onDelete on this fragment after it has deleted the row from the
        // database.
        CollectDeleteDialog fragment = CollectDeleteDialog.newInstance(chName);
        fragment.setOnDeleteListener(this);

        // Shown through the hosting activity's fragment manager under the tag "dialog".
        fragment.show(getBaseActivity().getSupportFragmentManager(), "dialog");
    }

    @Override
    public void onDelete(ChName chName) {
        if (adapter == null || recyclerView == null) {
            return;
        }
        // Only the in-memory list changes here; the dialog has already deleted the database row.
        adapter.remove(chName);
        recyclerView.notifyDataChanged();
        if (adapter.getItemCount() == 0) {
            viewFlipper.setDisplayedChild(1);
        } else {
            viewFlipper.setDisplayedChild(0);
        }
    }

    /*******************
     * 获取收藏夹内容***********************************
     */
    private void loadCollects() {

        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // Reads the whole table in one query, with no paging.
                String sql = "select _id,xing_,name_,score_ from collects";
                Cursor cursor = database.rawQuery(sql, null);
                List<ChName> collects = new ArrayList<ChName>();
                ChName name = null;
                while (cursor.moveToNext()) {

                    name = new ChName();
                    name.setId(cursor.getInt(cursor.getColumnIndex("_id")));
                    name.setName(cursor.getString(cursor.getColumnIndex("name_")));
                    name.setScore(cursor.getFloat(cursor.getColumnIndex("score_")));
                    name.setXing(cursor.getString(cursor.getColumnIndex("xing_")));
                    collects.add(name);
                    name = null;
                }
                // The cursor is closed on the worker before the list is handed over, so the main
                // thread only ever sees the built ChName objects.
                cursor.close();

                Message message = new Message();
                message.what = MESSAGE_LOAD;
                message.obj = collects;
                // The views are touched only from the handler, never from this worker thread.
                handler.sendMessage(message);
            }
        });

    }

    /******************
     * 控制点击事件************************
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.solnero.goodexperts.R.id.back:
                ActivityStack.getInstance().finishTop();
                break;

            case com.solnero.goodexperts.R.id.right_txt:
                // The label is the state: "编辑" means browsing, so the first tap enters edit mode
                // and relabels the button "删除"; the next tap deletes the selection.
                if (right.getText().toString().trim().equals("编辑")) {
                    all.setVisibility(View.VISIBLE);
                    right.setText("删除");
                    adapter.setEditMode(true);
                    recyclerView.notifyDataChanged();
                } else {
                    //点击删除
                    deleteSelected();
                }
                break;
        }
    }

    /********************
     * 删除多选时用************************
     */
    private void deleteSelected() {
        // The progress stays up until message 2 arrives.
        showProgressMessage("正在删除···");
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // 删除多选; the rows leave the list on the main thread, when message 2 arrives
                try {
                    // One statement per selected name; an exception ends the loop early, is
                    // printed, and message 2 is still sent, so the screen always leaves the
                    // deleting state.
                    for (ChName chName : selectedNames) {
                        String sql = "delete from collects where _id = " + chName.getId();
                        database.execSQL(sql);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                handler.sendEmptyMessage(2);
            }
        });
    }

    @Override
    public void onCheckChanged(ChName chName, boolean isChecked) {
        Logger.debug("isChecked" + isChecked);
        if (chName != null) {
            if (!isChecked && selectedNames.contains(chName)) {
                selectedNames.remove(chName);
            } else if (isChecked) {
                selectedNames.add(chName);
            }
        }
    }
}
