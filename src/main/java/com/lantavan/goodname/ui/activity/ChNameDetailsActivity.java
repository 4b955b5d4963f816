/*
 * Shows a detailed analysis of one Chinese name, taking the details from a network request keyed
 * by surname and given name or, when the intent marks the name as collected, from a local SQLite
 * row plus JSON cached in shared preferences. Both paths end in showNameDetails, which fills the
 * header, sets the collect button state and builds the tab fragments, all sharing one
 * CNNameDetails. Four tab TextViews switch fragments, slide an indicator a quarter of the screen
 * wide, and restore a per-tab vertical offset of the top header recorded from scroll callbacks.
 * Collecting and uncollecting change a row in the collects table and the cached JSON together. A
 * phone-state permission flow reads the device id, reports it, and stores the returned purchase
 * flag.
 */
package com.lantavan.goodname.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lantavan.goodname.BabyNameApplication;
import com.lantavan.goodname.Log.Logger;
import com.lantavan.goodname.R;
import com.lantavan.goodname.bean.CNNameDetails;
import com.lantavan.goodname.bean.HttpBean;
import com.lantavan.goodname.bean.LastNameInfo;
import com.lantavan.goodname.bean.NameInfo;
import com.lantavan.goodname.bean.SanCaiInfo;
import com.lantavan.goodname.bean.ScoreInfo;
import com.lantavan.goodname.ui.fragment.BaseFragment;
import com.lantavan.goodname.ui.fragment.NameDetailsFiveFragment;
import com.lantavan.goodname.ui.fragment.PayDialogFragment;
import com.lantavan.goodname.ui.fragment.SancaiDetailsFragment;
import com.lantavan.goodname.ui.fragment.WuXingFragment;
import com.lantavan.goodname.ui.fragment.ZiYiFragment;
import com.lantavan.goodname.utils.ActivityStack;
import com.lantavan.goodname.utils.AppUtil;
import com.lantavan.goodname.utils.DatabaseCopier;
import com.lantavan.goodname.utils.DensityUtil;
import com.lantavan.goodname.utils.HttpRequester;
import com.lantavan.goodname.utils.SharedPrefs;
import com.lantavan.goodname.utils.StringUtils;
import com.lantavan.goodname.widget.MyScrollView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import unnamed.AppConfig;
import unnamed.ApiConstants;
import unnamed.BaseActivity;

/**
 * Handles back and collect clicks, pay dialog callbacks, scroll changes and permission results;
 * request results arrive in onSuccess and onFailure and are told apart by the type set on each
 * HttpBean.
 */
public class ChNameDetailsActivity extends BaseActivity
        implements View.OnClickListener, PayDialogFragment.Listener, MyScrollView.OnScrollChangedListener,
        EasyPermissions.PermissionCallbacks {

    @BindView(com.solnero.goodexperts.R.id.back)
    LinearLayout back;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.name_1)
    TextView scoreName;
    @BindView(R.id.collection)
    Button collection;
    @BindView(R.id.navigation)
    View mNavigation;
    @BindView(R.id.cn_name_1)
    TextView cnName1;
    @BindView(R.id.cn_name_2)
    TextView cnName2;
    @BindView(R.id.cn_name_3)
    TextView cnName3;
    @BindView(R.id.cn_name_4)
    TextView cnName4;
    @BindView(android.support.v4.R.id.title)
    TextView title;
    @BindView(R.id.collection_back)
    ImageView mCollectionBack;
    @BindView(R.id.head_bar)
    RelativeLayout mHeadBar;
    @BindView(R.id.top)
    LinearLayout mTop;

    private PayDialogFragment payDialog;
    private SQLiteDatabase database;
    private SharedPrefs userPrefs;
    private Intent intent;
    private String firstName;//名字
    private String lastName;//姓氏
    private String birthday;//出生时间
    private int sex;//性别
    /**
     * True when opened from a collected entry, which sends loadNameDetails to the local store. The
     * handler clears it when the local load yields nothing, so the next load goes to the network
     * instead of repeating the local read.
     */
    private boolean collected;
    /**
     * Query parameters for the details request, filled with lastname and firstname in initView.
     */
    private Map<String, String> params = new HashMap<>();
    /**
     * Tabs in display order; a tab's position here is also the index of its fragment in fragments
     * and its key in translationMap.
     */
    private List<TextView> nameTextViews = new ArrayList<>();
    private int beforeIndex = 0;//当前选中的放置
    private int selectedIndex;//选中的名字的位置
    /**
     * Keyed by tab index, the last translationY given to mTop while that tab was shown; tabs never
     * scrolled read back as 0.
     */
    private SparseIntArray translationMap = new SparseIntArray(4);
    private static final int MSG_LOAD_NAME_DETAILS = 0x4c;//加载名字详细

    /**
     * Selector background used on API 21 and above; on older versions collectImageRes is used
     * instead, index 0 for not collected and 1 for collected.
     */
    @DrawableRes
    private int collectBackgroundRes = R.drawable.selector_collection_btn;
    @DrawableRes
    private int[] collectImageRes = {
            R.drawable.collection_back,
            R.drawable.collection_red_back
    };

    /**
     * The response's data JSON with line-break tags turned into newlines; saveCollect caches it
     * under the name so loadCollectedDetails can parse it later.
     */
    private String detailsText;
    /**
     * Receives the result of loadCollectedDetails on the thread that created the activity. For a
     * non-null result the zodiac computed from the birthday year replaces the one read from the
     * row; if birthday is missing or malformed the exception is caught and the row's value stays.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_LOAD_NAME_DETAILS) {
                nameDetails = (CNNameDetails) msg.obj;
                if (nameDetails != null) {
                    try {
                        String zodiac = AppUtil.getZodiac(Integer.valueOf(birthday.split("-")[0]));
                        Logger.d("shuxing === " + zodiac);
                        nameDetails.setShuxiang(zodiac);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    showNameDetails();
                } else {
                    // Null means no row matched recordId or the name had no cached JSON.
                    collected = false;
                    loadNameDetails();
                }
            }
        }
    };
    private CNNameDetails nameDetails;
    /**
     * Full measured height of the top header, the furthest it may be slid up while scrolling.
     */
    int topHeight;
    private static final long NAME_DETAILS_REQUEST_TYPE = 0xACA12;//姓名详解
    private int recordId;
    private static final long AUTH_REQUEST_TYPE = 0x130AC;
    private static final int PERMISSION_REQUEST_IMEI = 0x234;
    /**
     * Width of one tab and of the indicator, a quarter of the screen; for a 1080 px screen it is
     * 270.
     */
    private int moveWidth;

    @Override
    protected void onResume() {
        super.onResume();
        // Reports the start of this page to analytics; onPause reports its end.
        MobclickAgent.onPageStart("ChNameDetailsActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ChNameDetailsActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ch_name_details);
        ButterKnife.bind(this);

        initView();
    }

    private void initView() {
        userPrefs = SharedPrefs.getInstance(BabyNameApplication.getAppContext());
        setTextTypeface(title);
        title.setTextColor(getResources().getColor(R.color.title));

        // Loading stays visible until a request finishes or showNameDetails runs.
        showLoading();
        collection.setOnClickListener(this);
        intent = getIntent();
        database = DatabaseCopier.openDatabase(BabyNameApplication.getAppContext());

        lastName = intent.getStringExtra("xingshi");
        firstName = intent.getStringExtra("mingzi");
        sex = intent.getIntExtra("sex", 1);
        birthday = intent.getStringExtra("birthday");
        // Row id in the collects table, defaulting to 0; only used when collected is true.
        recordId = intent.getIntExtra("id", 0);
        collected = intent.getBooleanExtra("collect", false);

        back.setOnClickListener(this);
        title.setText("姓名详解");

        params.put("lastname", lastName);
        params.put("firstname", firstName);
        nameTextViews.add(cnName1);
        nameTextViews.add(cnName2);
        nameTextViews.add(cnName3);
        nameTextViews.add(cnName4);


        // Starts with the first tab selected, matching beforeIndex 0 and the fragment shown first.
        for (int i = 0; i < nameTextViews.size(); i++) {
            nameTextViews.get(i).setSelected(false);
            if (i == 0) {
                nameTextViews.get(i).setSelected(true);
            }
            nameTextViews.get(i).setOnClickListener(new ItemClickListener(i));
        }
        // This local params is the indicator's layout params and shadows the request-params field
        // inside this method.
        ViewGroup.LayoutParams params = mNavigation.getLayoutParams();
        moveWidth = (int) (AppConfig.screenWidth / 4.0);
        params.width = moveWidth;
        params.height = DensityUtil.dpToPx(40.0F);
        mNavigation.setLayoutParams(params);


        // Must come after the extras are read, since it branches on collected and sends lastName
        // and firstName.
        loadNameDetails();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.solnero.goodexperts.R.id.back:
                ActivityStack.getInstance().finishActivity(ChNameDetailsActivity.this);
                break;
            case R.id.collection:
                // The collect state is read back from the button label, so these strings must
                // match exactly those set in showNameDetails and saveCollect.
                String text = collection.getText().toString().trim();

                // Clicks before the details load, while nameDetails is null, do nothing.
                if (nameDetails != null && !TextUtils.isEmpty(text) && text.equals("+ 收藏")) {
                    saveCollect();

                } else if (nameDetails != null && !TextUtils.isEmpty(text) && text.equals("已收藏")) {
                    // When uncollecting, the button is reset before the row is deleted;
                    // saveCollect instead changes the button only after its insert succeeds.
                    collection.setSelected(false);
                    updateCollectButton(false);
                    collection.setText("+ 收藏");
                    deleteCollect();
                }
                break;
        }
    }

    /**
     * 删除收藏
     */
    private void deleteCollect() {
        // Deletes rows whose name equals the name followed by a space and rows with the exact
        // name, and drops the cached JSON kept under the name.
        String names = nameDetails.getNames();
        String sql = "delete from collects where name_ = ?";
        database.execSQL(sql, new Object[]{names + " "});
        userPrefs.removeAndCommit(names);//移除缓存
        database.delete("collects", "name_ = ?", new String[]{names});
    }

    /**
     * Called from initView and again from the handler when the local load failed; with collected
     * false it always goes to the network.
     */
    public void loadNameDetails() {
        if (collected) {//如果已经收藏了详情，则直接从本地加载
            loadCollectedDetails();
            return;
        }

        HttpBean bean = new HttpBean();
        bean.url = StringUtils.buildApiUrl(3);
        bean.requset_type = HttpRequester.REQUEST_GET;
        bean.param = this.params;
        // The type tag routes the response to the matching branch of onSuccess.
        bean.type = NAME_DETAILS_REQUEST_TYPE;
        sendRequest(bean);

    }

    @Override
    public void onFailure(long type, String msg) {
        super.onFailure(type, msg);
        // Failures only hide the loading view; nameDetails stays null, so the collect button stays
        // inert.
        dismissLoading();
    }

    @Override
    public void onSuccess(long type, String result) {
        super.onSuccess(type, result);
        dismissLoading();
        // An empty body is ignored, leaving the screen empty but no longer loading.
        if (TextUtils.isEmpty(result)) {
            return;
        }
        if (type == NAME_DETAILS_REQUEST_TYPE) {
            JSONObject jsonObject = JSON.parseObject(result);
            int code = jsonObject.getIntValue("code");
            // Only a response whose code is 1 is parsed.
            if (code != 1) return;
            Logger.d("data = " + result);
            try {
                detailsText = jsonObject.getString("data");
                // The replacement string is a backslash then a newline; in a regex replacement the
                // backslash escapes the newline, so each tag becomes a plain newline.
                detailsText = detailsText.replaceAll("<br />", "\\\n");
                detailsText = detailsText.replaceAll("<br>", "\\\n");
                nameDetails = parseNameDetails(detailsText);
                try {
                    // First tries the zodiac stored for the exact birth date in the local calendar
                    // table, then falls back to one computed from the birth year.
                    String zodiac = getZodiac();
                    if (TextUtils.isEmpty(zodiac)) {
                        zodiac = AppUtil.getZodiac(Integer.valueOf(birthday.split("-")[0]));
                    }

                    Logger.d("shuxing === " + zodiac);
                    nameDetails.setShuxiang(zodiac);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (nameDetails != null) {
                    showNameDetails();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (type == AUTH_REQUEST_TYPE) {//权限本地持久化
            JSONObject object = JSON.parseObject(result);
            if (object == null) return;
            if (object.getInteger("auth") == 1) {
                userPrefs.putBooleanAndCommit("isBuy", true);
            } else {
                userPrefs.putBooleanAndCommit("isBuy", false);
            }
        }
    }

    private void showNameDetails() {
        dismissLoading();
        String names = nameDetails.getNames();
        // A name opened from the network may already be collected, so the table is checked by name
        // to set the button correctly.
        if (!collected) {
            if (!isCollected(names)) {
                updateCollectButton(false);
                collection.setSelected(false);
                collection.setText("+ 收藏");
            } else {
                collection.setSelected(true);
                updateCollectButton(true);
                collection.setText("已收藏");
            }
        } else {
            collection.setText("已收藏");
            collection.setSelected(true);
            updateCollectButton(true);
        }

        float name_score = nameDetails.getName_score();
        name.setText(names);
        setTextTypeface(name);
        // Drops the ".0" a whole score prints with, so 85.0 shows as 85 while 47.5 stays as is.
        scoreName.setText(String.valueOf(name_score).replace(".0", ""));
        setTextTypeface(scoreName);


        // Measures with an unspecified height so the header reports its full height even before
        // layout, giving topHeight for the fragments and the scroll clamp.
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        mTop.measure(0, h);
        topHeight = mTop.getMeasuredHeight();

        // Each fragment gets the same details object, its tab index and the header height in its
        // arguments.
        ZiYiFragment ziYiFragment = new ZiYiFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("arguments", nameDetails);
        bundle.putInt("index", 0);
        bundle.putInt("height", topHeight);
        ziYiFragment.setArguments(bundle);
        fragments.add(ziYiFragment);
        WuXingFragment wuXingFragment = new WuXingFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putSerializable("arguments", nameDetails);
        bundle1.putInt("index", 1);
        bundle1.putInt("height", topHeight);
        wuXingFragment.setArguments(bundle1);
        fragments.add(wuXingFragment);
        SancaiDetailsFragment sancaiDetailsFragment = new SancaiDetailsFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putSerializable("arguments", nameDetails);
        bundle2.putInt("index", 2);
        bundle2.putInt("height", topHeight);
        sancaiDetailsFragment.setArguments(bundle2);
        fragments.add(sancaiDetailsFragment);
        NameDetailsFiveFragment nameDetailsFiveFragment = new NameDetailsFiveFragment();
        // Given the first tab's bundle, so it receives index 0.
        nameDetailsFiveFragment.setArguments(bundle);
        fragments.add(nameDetailsFiveFragment);
        // Shows the first tab; later tabs are shown by ItemClickListener.
        this.getSupportFragmentManager().beginTransaction().replace(R.id.fragment, fragments.get(0)).commit();
    }


    /**
     * Counts rows whose name equals the given one exactly; any count above zero means collected.
     */
    private boolean isCollected(String names) {
        String sql = "select count(1) AS c from collects where name_ = ?";
        SQLiteStatement statement = database.compileStatement(sql);
        statement.bindString(1, names);
        long count = statement.simpleQueryForLong();
        statement.close();
        return count != 0;
    }

    //收藏详情
    private void saveCollect() {
        try {
            // Values are in the same order as the column list in the INSERT below.
            Object[] objects = {
                    nameDetails.getNames(), nameDetails.getShuxiang(),
                    nameDetails.getTiange(), nameDetails.getDige(),
                    nameDetails.getRenge(), nameDetails.getWaige(),
                    nameDetails.getZongge(), nameDetails.getName_score(),
                    lastName};
            database.execSQL("INSERT INTO " + "collects" + " (name_,shuxiang,tiange,dige,renge,waige,zongge,score_,xing_) VALUES(?,?,?,?,?,?,?,?,?)", objects);
            // Caches the full JSON under the name; loadCollectedDetails needs it to rebuild the
            // details from a row.
            userPrefs.putStringAndCommit(nameDetails.getNames(), detailsText);
            showToast("收藏成功");
            collection.setText("已收藏");
            updateCollectButton(true);
            collection.setSelected(true);
        } catch (Exception e) {
            // On any failure, such as a failed insert, the button keeps its uncollected state.
            e.printStackTrace();
        }
    }

    /**
     * 获取生肖
     */
    private String getZodiac() {
        String shengxiao = "";
        Logger.d("birthday === " + birthday);
        // A null birthday throws here; onSuccess catches it and falls back to the year-based
        // zodiac, which then fails too and leaves shuxiang unset.
        String[] split = birthday.split("-");
        String date = birthday;
        // Drops leading zeros to match the table's date format, e.g. 2018-03-07 becomes 2018-3-7;
        // other shapes are queried unchanged.
        if (split.length == 3) {
            int month = Integer.parseInt(split[1]);//移除前面的0
            int day = Integer.parseInt(split[2]);
            date = split[0] + "-" + month + "-" + day;
        }
        Cursor cursor = database.rawQuery("SELECT shengxiao FROM \"huangdaojiri\" WHERE time = ?;", new String[]{date});
        if (cursor != null) {
            // If several rows match, the last one wins; with no match the result is an empty
            // string.
            while (cursor.moveToNext()) {
                shengxiao = cursor.getString(cursor.getColumnIndex("shengxiao"));
            }
            cursor.close();
        }
        // Removes the character 属 so only the animal remains.
        return shengxiao.replace("属", "");
    }

    @Override
    public void onScrollChanged(View who, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Scrolling up moves the header with the content. Scrolling down clamps it at minus
        // topHeight: with topHeight 300, scrollY 120 gives -120 and scrollY 450 gives -300. The
        // value is also stored for the current tab.
        if (oldScrollY > scrollY) {
            mTop.setTranslationY(-scrollY);
            translationMap.put(selectedIndex, -scrollY);
        } else {
            mTop.setTranslationY(scrollY > topHeight ? -topHeight : -scrollY);

            translationMap.put(selectedIndex, scrollY > topHeight ? -topHeight : -scrollY);
        }


    }

    /**
     * 加载已经收藏的数据
     */
    private void loadCollectedDetails() {
        // Reads on the executor and hands the result to the handler, which does the view work on
        // the thread that created the activity.
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // recordId comes from the intent and defaults to 0. If several rows are read, the
                // last row decides. No row, or a row whose name has no cached JSON in prefs, yields null.
                String sql = "select * from collects where _id = " + recordId;
                Cursor cursor = database.rawQuery(sql, null);
                CNNameDetails nameDetails = null;
                while (cursor.moveToNext()) {
                    String names = cursor.getString(cursor.getColumnIndex("name_"));
                    String detail = userPrefs.getString(names);
                    if (TextUtils.isEmpty(detail)) {
                        nameDetails = null;
                        break;
                    } else {
                        // Details come from the cached JSON, while shuxiang comes from the row
                        // itself.
                        nameDetails = parseNameDetails(detail);
                        String shuxiang = cursor.getString(cursor.getColumnIndex("shuxiang"));
                        nameDetails.setShuxiang(shuxiang);
                    }
                }
                cursor.close();
                Message msg = new Message();
                msg.what = MSG_LOAD_NAME_DETAILS;
                msg.obj = nameDetails;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * Any exception stops the filling and the partly filled object is returned, so the result is
     * never null; missing numbers become 0 and missing strings empty.
     */
    private CNNameDetails parseNameDetails(String detailJson) {
        CNNameDetails cnNameDetails = new CNNameDetails();
        try {
            org.json.JSONObject json = new org.json.JSONObject(detailJson);
            cnNameDetails.setDige(ApiConstants.getIntOrZero(json, "dige"));
            cnNameDetails.setDige_info(JSON.parseObject(ApiConstants.getStringOrEmpty(json, "dige_info"), ScoreInfo.class));
            String lastNameJson = ApiConstants.getStringOrEmpty(json, "lastname_info");
            // The literal string false marks a response with no surname info, leaving that field
            // unset.
            if (!"false".equals(lastNameJson)) {
                cnNameDetails.setLastname_info(JSON.parseObject(lastNameJson, LastNameInfo.class));
            }
            // A decimal score, e.g. 47.5
            cnNameDetails.setName_score((float) json.optDouble("name_score", 0));
            cnNameDetails.setNames(ApiConstants.getStringOrEmpty(json, "names"));
            String namesInfo = ApiConstants.getStringOrEmpty(json, "names_info");
            List<NameInfo> nameInfos = new ArrayList<>();
            // Entries are parsed only when the text passes isValidResult; otherwise the list is
            // empty, not null.
            if (ApiConstants.isValidResult(namesInfo)) {
                JSONArray jsonArray = new JSONArray(namesInfo);
                for (int i = 0; i < jsonArray.length(); i++) {
                    NameInfo nameInfo = JSON.parseObject(jsonArray.getJSONObject(i).toString(), NameInfo.class);
                    nameInfos.add(nameInfo);
                }
            }
            cnNameDetails.setNames_info(nameInfos);
            cnNameDetails.setRenge(ApiConstants.getIntOrZero(json, "renge"));
            cnNameDetails.setRenge_info(JSON.parseObject(ApiConstants.getStringOrEmpty(json, "renge_info"), ScoreInfo.class));
            cnNameDetails.setSancai(ApiConstants.getStringOrEmpty(json, "sancai"));
            cnNameDetails.setSancai_info(JSON.parseObject(ApiConstants.getStringOrEmpty(json, "sancai_info"), SanCaiInfo.class));
            cnNameDetails.setTiange(ApiConstants.getIntOrZero(json, "tiange"));
            cnNameDetails.setTiange_info(JSON.parseObject(ApiConstants.getStringOrEmpty(json, "tiange_info"), ScoreInfo.class));
            cnNameDetails.setWaige(ApiConstants.getIntOrZero(json, "waige"));
            cnNameDetails.setWuxingxiang(JSON.parseObject(ApiConstants.getStringOrEmpty(json, "wuxingxiang"), ScoreInfo.class));
            cnNameDetails.setZongge(ApiConstants.getIntOrZero(json, "zongge"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cnNameDetails;
    }


    private List<BaseFragment> fragments = new ArrayList<>();

    /**
     * 移动指示器
     */
    private void moveIndicator(int position) {
        //如果相等，则直接返回
        if (position == beforeIndex) return;

        // With moveWidth 270, going from tab 0 to tab 2 animates x from 0 to 540.
        int fromX = moveWidth * beforeIndex;
        int toX = moveWidth * position;
        Logger.d("index = " + position + " beforeIndex = " + beforeIndex + " mMoveWith" +
                "  = " + moveWidth + " fromX = " + fromX);
        TranslateAnimation translation = new TranslateAnimation(fromX, toX, 0, 0);
        translation.setDuration(200);
        // Keeps the indicator at its end position, since the view itself never moves.
        translation.setFillAfter(true);
        translation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // beforeIndex changes only when the 200 ms animation ends, so a tap during it
                // starts from the older tab.
                beforeIndex = position;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mNavigation.startAnimation(translation);
    }

    /**
     * Holds its tab index for life; one instance is created per tab in initView.
     */
    class ItemClickListener implements View.OnClickListener {
        private int index = 0;

        public ItemClickListener(int index) {
            this.index = index;
        }

        @Override
        public void onClick(View view) {
            // Set first so later scroll callbacks record offsets under the new tab.
            selectedIndex = index;
            for (int i = 0; i < nameTextViews.size(); i++) {
                nameTextViews.get(i).setSelected(false);
                if (i == index) {
                    moveIndicator(index);
                    nameTextViews.get(i).setSelected(true);
                }
            }

            //设置滚动到记录位置
            int trans = translationMap.get(index, 0);
            mTop.setTranslationY(trans);
            // Before the details load fragments is empty, so a tap only changes the selection and
            // the indicator.
            if (fragments == null || fragments.size() == 0 || index >= fragments.size())
                return;
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment, fragments.get(index)).commit();
        }
    }

    private void showPayDialog() {
        Bundle bundle = new Bundle();
        bundle.putString("contentTitle", getString(R.string.item_hint_title));
        bundle.putString("content", getString(R.string.item_hint_content));
        // The dialog reports back through onClose and onBuy.
        payDialog = PayDialogFragment.newInstance(bundle);
        payDialog.show(this.getSupportFragmentManager(), "dialog");
    }

    private boolean isBuy() {
        return userPrefs.getBoolean("isBuy");
    }

    @Override
    public void onClose() {
        // Guarded because no dialog may have been shown.
        if (payDialog != null) {
            payDialog.dismiss();
        }
    }

    @Override
    public void onBuy() {
        // Replaces the intent field that initView read; its extras are not read again.
        intent = new Intent(this, PayActivity.class);
        intent.putExtra("project_name", "取名服务");
        intent.putExtra("price", 29.80d);
        payDialog.dismiss();
        startActivity(intent);
    }

    /**
     * 更新收藏按钮。该方法会隐式跟新收藏图标
     */
    private void updateCollectButton(boolean isSelected) {
        // On API 21 and above the selector background follows the button's selected state, so
        // callers also call setSelected; on older versions the separate image is swapped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//大于等于5.0的系统
            collection.setBackgroundResource(collectBackgroundRes);//设置收藏背景
        } else {//适配低版本的
            if (isSelected) {
                mCollectionBack.setImageResource(collectImageRes[1]);
            } else {
                mCollectionBack.setImageResource(collectImageRes[0]);
            }
        }
    }

    /**
     * 上报设备
     */
    private void reportDevice() {
        String imei = userPrefs.getString("imei");
        // The URL is the recovery base, then the phone from prefs, the default text size and the
        // stored device id, separated by slashes; the reply is handled in the AUTH branch of
        // onSuccess.
        String url = StringUtils.buildRecoveryUrl(11) + userPrefs.getString("phone") + "/" + AppConfig.defaultTextSize + "/" + imei;
        Logger.d(" url = " + url);
        HttpBean bean = new HttpBean();
        bean.type = AUTH_REQUEST_TYPE;
        bean.requset_type = 0;
        bean.url = url;
        sendRequest(bean);
    }

    /**
     * The annotation makes EasyPermissions call this again once the permission is granted; without
     * it the user is asked with a rationale built from the app name.
     */
    @AfterPermissionGranted(PERMISSION_REQUEST_IMEI)
    public void requestImeiPermission() {
        if (EasyPermissions.hasPermissions(this, Manifest.permission.READ_PHONE_STATE)) {
            readImei();
        } else {
            EasyPermissions.requestPermissions(this, String.format(getString(R.string.permission_imei), getString(R.string.app_name)), PERMISSION_REQUEST_IMEI, Manifest.permission.READ_PHONE_STATE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so EasyPermissions can call onPermissionsGranted or
        // onPermissionsDenied and rerun the annotated method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    private void readImei() {
        String imei;
        TelephonyManager mTelephonyManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
        //noinspection MissingPermission
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {//没有权限
            // Returns silently without the permission, so nothing is stored or reported.
            return;
        }
        // getImei is used on API 26 and above, getDeviceId on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            imei = mTelephonyManager.getImei();
        } else {
            imei = mTelephonyManager.getDeviceId();
        }
        // Stored before reporting, since reportDevice reads the id back from prefs.
        userPrefs.putStringAndCommit("imei", imei);
        reportDevice();
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        readImei();
    }

    /**
     * A refusal is ignored; nothing is read or reported.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    @Override
    public Activity getActivity() {
        // Gives callers the activity itself.
        return this;
    }


}
