/*
 * Shows an alphabetic list of surnames parsed from FamilyJson, with a letter side bar and a search
 * box for moving through it. loadFamilyData parses the JSON on a background executor into items
 * for the adapter, allItems for prefix search and the group letters in indexes, then posts items
 * to handler. A letter from the side bar, or a search made only of letters, scrolls to the start
 * of that group through scrollToLetter. Other search text runs PrefixSearchTask, which posts a
 * position back with message code 0. Tapping a surname opens FamilyDetailsActivity with that
 * surname as the "title" extra.
 */
package com.lantavan.goodname.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solnero.goodexperts.R;
import com.lantavan.goodname.bean.FamilyItem;
import com.lantavan.goodname.bean.FamilyJson;
import com.lantavan.goodname.ui.adapter.FamilyAdapter;
import com.lantavan.goodname.utils.ActivityStack;
import com.lantavan.goodname.utils.AppUtil;
import com.lantavan.goodname.utils.DensityUtil;
import com.lantavan.goodname.utils.ExecutorHelper;
import com.lantavan.goodname.widget.SideBar;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BaseActivity;
import unnamed.ItemClickListener;

public class FamilyNamesActivity extends BaseActivity implements View.OnClickListener, SideBar.LetterChangedListener, ItemClickListener<FamilyItem> {

    @BindView(android.support.v4.R.id.title)
    TextView title;
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(com.lantavan.goodname.R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(com.lantavan.goodname.R.id.side_bar)
    SideBar sideBar;
    @BindView(com.lantavan.goodname.R.id.search)
    EditText search;
    private LinearLayoutManager layoutManager;
    /**
     * Code for the parsed list; message code 0 carries a scroll position from PrefixSearchTask
     * instead.
     */
    private static final int MSG_LOAD_FAMILY = 23134;
    private FamilyAdapter adapter;
    private Intent intent;
    /**
     * Group letters in JSON order, filled by loadFamilyData and handed to the side bar.
     */
    private String[] indexes;
    /**
     * The adapter's list. Only the first item of each group carries the group letter, and
     * scrollToLetter searches for that letter.
     */
    private ArrayList<FamilyItem> items = new ArrayList<>();
    /**
     * Holds the same names in the same order as items, but each one has its group letter, so a
     * position found here is also the adapter position.
     */
    private ArrayList<FamilyItem>  allItems= new ArrayList<>();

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
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_LOAD_FAMILY) {
                // items is replaced by the parsed list, which scrollToLetter then searches.
                items = (ArrayList<FamilyItem>)
                        msg.obj;
                if (items == null || items.size() == 0) {
                    return;
                }
                // indexes was filled on the executor before this message was sent.
                sideBar.setData(indexes);
                adapter.addData(items);
                adapter.refresh();
            } else if (msg.what == 0) {
                // Position from PrefixSearchTask; the item at that position is placed at the top
                // of the list.
                int index = (int) msg.obj;
                layoutManager.scrollToPositionWithOffset(index, 0);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.lantavan.goodname.R.layout.fragment_tools);
        ButterKnife.bind(this);
        //隐藏软键盘
        AppUtil.hideKeyboard(search);
        // Created before initViews because the list and both scroll paths use this manager.
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        initViews();
    }

    private void initViews() {
        sideBar.setOnTouchingLetterChangedListener(this);
        title.setText(getResources().getString(com.lantavan.goodname.R.string.family_names));
        setTextTypeface(title);
        sideBar.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);
        adapter = new FamilyAdapter(this);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view,
                            RecyclerView parent, RecyclerView.State state) {
                outRect.set(0, 0, 0, DensityUtil.dpToPx(1));
            }
        });
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        search.setVisibility(View.VISIBLE);
        //搜索框输入监听
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                final String word = s.toString();
                // A search made only of letters, such as "l", jumps to group "L". Any other text,
                // including empty text, is matched as a name prefix, and the empty string matches
                // the first name.
                if (word.matches("[a-zA-Z]+")) {
                    scrollToLetter(word.toUpperCase());
                } else {
                    ExecutorHelper.getInstance().execute(new PrefixSearchTask(word));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        loadFamilyData();
    }

    private void loadFamilyData() {
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                String jsonStr = FamilyJson.getFamilyJson();
                if (!TextUtils.isEmpty(jsonStr)) {
                    try {
                        ArrayList<FamilyItem> data = new ArrayList<>();
                        JSONArray array = new JSONArray(jsonStr);
                        // One slot per JSON group; a group whose data array is empty leaves its
                        // slot null.
                        indexes = new String[array.length()];
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject familyJson = array.getJSONObject(i);
                            JSONArray names = familyJson.getJSONArray("data");
                            for (int j = 0; j < names.length(); j++) {
                                FamilyItem item = new FamilyItem();
                                FamilyItem indexedItem = new FamilyItem();
                                // Only the first name of a group gets the letter in items, so the
                                // letter marks where the group starts. For [{index:"L",
                                // data:["Li","Lu"]}], items holds (L, Li) and (null, Lu), while
                                // allItems holds (L, Li) and (L, Lu).
                                if (j == 0) {
                                    item.index = familyJson.getString("index");
                                    indexes[i] = familyJson.getString("index");
                                }
                                item.data = names.getString(j);
                                indexedItem.index = familyJson.getString("index");
                                indexedItem.data = item.data;
                                //加入总数据集合
                                allItems.add(indexedItem);
                                data.add(item);
                            }
                        }
                        Message message = new Message();
                        message.what = MSG_LOAD_FAMILY;
                        message.obj = data;
                        handler.sendMessage(message);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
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
    public void onItemClick(FamilyItem item, View view) {
        if (item != null) {
            // The detail page looks up its text by this surname.
            intent = new Intent(this, FamilyDetailsActivity.class);
            intent.putExtra("title", item.data);
            startActivity(intent);
        }
    }

    @Override
    public void onLetterChanged(String letter) {
        scrollToLetter(letter);
    }

    /**
     * Scans items for the first entry whose index equals the letter. Items without a letter are
     * skipped, and a letter with no group leaves the scroll position unchanged.
     */
    private synchronized void scrollToLetter(String letter) {
        for (int i = 0; i < items.size(); i++) {
            String index = items.get(i).index;
            if (TextUtils.isEmpty(index) || TextUtils.isEmpty(letter)) {
                continue;
            }
            if (letter.equals(index)) {
                layoutManager.scrollToPositionWithOffset(i, 0);
                break;
            }
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }


    /**
     * 根据首字母搜索的任务
     */
    private class PrefixSearchTask implements Runnable {
        String prefix;
        PrefixSearchTask(String prefix) {
            this.prefix = prefix;
        }
        @Override
        public void run() {
            // Runs on the ExecutorHelper pool and finds the first name in allItems that starts
            // with prefix. It posts that position to handler with code 0; no match posts nothing.
            for (int i = 0; i < allItems.size(); i++) {
              FamilyItem item=allItems.get(i);
                //前缀相同
                if (item.data.startsWith(prefix)) {
                    Message message=new Message();
                    message.what=0;
                    message.obj=i;
                    handler.sendMessage(message);
                    break;
                }
            }
        }
    }
}
