/*
 * Shows a paged list of names sorted by score for a surname passed in the launching intent, and
 * opens ChNameDetailsActivity when one is tapped. initView reads the intent extras into the shared
 * params map, sets up the paging list with a banner header, and sends the first name-list request.
 * Later pages are requested through perform when the list asks for more. Responses are told apart
 * by their request-type code. On the first successful page, if isBuy is not stored as true, it
 * asks for phone-state permission, stores the device ID, and, when logged in, sends an auth
 * request whose answer is saved as isBuy.
 */
package com.lantavan.goodname.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.solnero.goodexperts.R;
import com.lantavan.goodname.BabyNameApplication;
import com.lantavan.goodname.Log.Logger;
import com.lantavan.goodname.bean.ChName;
import com.lantavan.goodname.bean.HttpBean;
import com.lantavan.goodname.ui.adapter.ChNameListAdapter;
import com.lantavan.goodname.ui.fragment.HintDialogFragment;
import com.lantavan.goodname.ui.fragment.PayDialogFragment;
import com.lantavan.goodname.utils.ActivityStack;
import com.lantavan.goodname.utils.DensityUtil;
import com.lantavan.goodname.utils.HttpRequester;
import com.lantavan.goodname.utils.JsonParser;
import com.lantavan.goodname.utils.SharedPrefs;
import com.lantavan.goodname.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;
import com.fenrelin.recycler.PageRecyclerView;
import com.fenrelin.recycler.widget.LoadingFooter;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import unnamed.Action;
import unnamed.ApiConstants;
import unnamed.AppConfig;
import unnamed.BaseActivity;
import unnamed.ItemClickListener;

public class ChNameListActivity extends BaseActivity implements View.OnClickListener,
        PayDialogFragment.Listener, HintDialogFragment.HintDialogClickListener, ItemClickListener<ChName>, Action,
        EasyPermissions.PermissionCallbacks {
    @BindView(com.lantavan.goodname.R.id.head_bar)
    RelativeLayout mHeadBar;
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(android.support.v4.R.id.title)
    TextView title;
    @BindView(com.lantavan.goodname.R.id.page_recycler_view)
    PageRecyclerView recyclerView;
    private ChNameListAdapter adapter;
    private Intent intent;
    private PayDialogFragment payDialog;
    private String lastName;
    private String birthday, selectedName;
    /**
     * 是否已购买服务
     */
    private boolean isBought;
    /**
     * 用户登录状态
     */

    private boolean loggedIn;
    /**
     * Passed to EasyPermissions and matched by the AfterPermissionGranted annotation, so both must
     * use this same value.
     */
    private static final int permissionRequestCode = 564;
    /**
     * Query parameters reused unchanged by every name-list request, including retries and later
     * pages.
     */
    private Map<String, String> params = new HashMap<>();
    /**
     * Counts pages handled so far. Zero means the first page, which decides whether a failure sets
     * loadFailed and whether the permission and auth step runs.
     */
    private int pageIndex = 0;
    private SharedPrefs userInfo;
    /**
     * Only read in onResume, where it must be true, along with at least one loaded page and a
     * bought service, for perform to run again.
     */
    private boolean pendingReload = false;
    /**
     * Set when the first page fails, so the retry through perform shows the full-screen loading
     * view again.
     */
    private boolean loadFailed = false;
    private int nameCount;
    private HintDialogFragment hintDialog;
    /**
     * Tags a name-list request so onSuccess and onFailure can route its response. It must differ
     * from authRequestType.
     */
    private static final long  nameListRequestType = 322961420;
    private static final long authRequestType = 77996;
    /**
     * When 1, names scoring 80 or more are skipped as items are appended in onSuccess.
     */
    private int index;
    private int sex;
    /**
     * Sorts names by descending score. The arguments are swapped in Float.compare, so scores of 90
     * and 70 place 90 first.
     */
    Comparator<ChName> scoreComparator = new Comparator<ChName>() {
        @Override
        public int compare(ChName chName1, ChName chName2) {
            return compareByScore(chName1,chName2);
        }

        public int compareByScore(ChName chName1, ChName chName2) {
            return Float.compare(chName2.getScore(), chName1.getScore());
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ChNameListActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind must follow setContentView, since it looks up views in the installed
        // layout.
        setContentView(com.lantavan.goodname.R.layout.activity_item_details);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // The loading view stays up until onSuccess or onFailure dismisses it after the first
        // response.
        showLoading();
        setTextTypeface(title);
        title.setTextColor(getResources().getColor(com.lantavan.goodname.R.color.title));
        intent = getIntent();
        back.setOnClickListener(this);
        title.setText("取名");
        // The defaults apply when an extra is missing: nameCount and sex default to 1, and index
        // defaults to 0.
        nameCount = intent.getIntExtra("num", 1);
        lastName = intent.getStringExtra("xingshi");
        birthday = intent.getStringExtra("birthday");
        sex = intent.getIntExtra("sex", 1);
        selectedName = intent.getStringExtra("selectNameStr");
        index = intent.getIntExtra("index", 0);
        // special_one is sent only when a non-empty selected name was passed.
        if (!TextUtils.isEmpty(selectedName)) {
            params.put("special_one", selectedName);
        }
        params.put("lastname", lastName);
        params.put("gender", String.valueOf(sex));
        // Fifteen names are asked for per request. onSuccess compares page sizes against this same
        // number.
        params.put("num", String.valueOf(15));
        // A count of 2 is sent as "0", and any other count is sent as its own number: 1 becomes
        // "1" and 3 becomes "3".
        params.put("is_single", String.valueOf(nameCount == 2 ? "0" : nameCount));
        adapter = new ChNameListAdapter(this, lastName);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // This gives every row a 1dp gap above it, which acts as a divider.
                outRect.set(0, DensityUtil.dpToPx(1.0F), 0, 0);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The list calls perform when it wants the next page.
        recyclerView.setLoadNextListener(this);
        adapter.setItemClickListener(this);

        ImageView imageView = new ImageView(this);

        // The banner keeps a 750:122 ratio to the screen width. For a 1080-pixel-wide screen, 1080
        // / 750 * 122 = 175.68, which is cut to 175 pixels high.
        int scaleHeight = (int) (AppConfig.screenWidth / (float) 750 * 122);
        Logger.info("width = " + AppConfig.screenWidth + " height = " + scaleHeight);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setLayoutParams(new LinearLayout.LayoutParams(AppConfig.screenWidth, scaleHeight, 1));
        imageView.setAdjustViewBounds(true);
        imageView.setImageResource(com.lantavan.goodname.R.drawable.banner_rengongquming);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               showHintDialog();
            }
        });
        recyclerView.setAdapter(adapter);
        // The header is added after setAdapter. The banner opens the hint dialog, whose confirm
        // button opens the website.
        recyclerView.addHeaderView(imageView);
        // The first page is requested straight away instead of waiting for the list to ask.
        requestNames();
    }

    private void openWebsite() {
        intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse("http://app.service.example/wap/Wap2/Index/");
        intent.setData(content_url);
        startActivity(intent);
    }

    private void showHintDialog() {
        Bundle bundle = new Bundle();
        bundle.putString("content", getString(com.lantavan.goodname.R.string.hint_dialog));
        // The dialog is kept in hintDialog so onConfirm and onCancel can dismiss it.
        hintDialog = HintDialogFragment.factory.newInstance(bundle);
        hintDialog.setListener(this);
        hintDialog.show(getSupportFragmentManager(), "hintDialogFragment");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            // Finishing goes through ActivityStack instead of calling finish directly.
            ActivityStack.getInstance().finishActivity(this);
        }
    }

    @Override
    public void perform() {
        // Only a failed first page brings the full loading view back. Failures on later pages rely
        // on the footer alone.
        if (loadFailed && pageIndex == 0) {
            showLoading();
        }
        // This resets the footer from its failure state: the text goes back to "加载更多" and tapping
        // stops retrying until the next failure.
        recyclerView.setNextText("加载更多");
        recyclerView.setNextTextColor(getResources().getColor(com.lantavan.goodname.R.color.black_6));
        recyclerView.setLoadNextClick(false);
        requestNames();
    }

    private void requestNames() {
        HttpBean httpBean = new HttpBean();
        httpBean.type = nameListRequestType;
        httpBean.requset_type = HttpRequester.REQUEST_GET;
        // The path is taken from the shared ApiConstants table. params rides along as the query.
        httpBean.url = "https://api.service.example" + ApiConstants.apiPaths[2];
        httpBean.param = params;
        sendRequest(httpBean);
    }

    @Override
    public void onFailure(long type, String message) {
        // The message is shown for every failed request, but the list state is changed only for
        // name-list requests.
        super.onFailure(type, message);
        showToast(message);
        if (type == nameListRequestType) {
            dismissLoading();
            if (pageIndex == 0) {
                loadFailed = true;

            }
            // The footer is set to its end state with a retry text, and tapping it is enabled. The
            // tap calls perform.
            recyclerView.setNextText("加载失败！点击重新加载");
            recyclerView.setState(LoadingFooter.State.TheEnd);
            recyclerView.setLoadNextClick(true);
        }

    }

    @Override
    public void onSuccess(long type, String data) {
        super.onSuccess(type, data);
        // The loading view is dismissed for every response type, including auth replies.
        dismissLoading();
        // An empty body ends paging for any request type, before the type is checked.
        if (TextUtils.isEmpty(data)) {
            recyclerView.setState(LoadingFooter.State.TheEnd);
            return;
        }
        Logger.info("data = " + data);
        if (type == nameListRequestType) {
            JSONObject jsonObject = JSON.parseObject(data);
            int code = jsonObject.getIntValue("code");
            // Any code other than 1 ends paging, without updating the list or showing an error.
            if (code != 1) {
                recyclerView.setState(LoadingFooter.State.TheEnd);
                return;
            }
            try {
                // userInfo is first assigned in onResume, and this line needs it.
                isBought=userInfo.getBoolean("isBuy");
                // The permission and auth step starts only on the first page and only when isBuy
                // is not already stored as true.
                if (pageIndex == 0&&!isBought) {

                    requestPhonePermission();

                }

                    List<ChName> datas = JsonParser.parseChNames(data);
                    if (datas != null && datas.size() != 0) {
                        // Items are sorted by descending score before they reach the adapter, so
                        // each page is shown best first.
                        Collections.sort(datas,scoreComparator);
                        adapter.setData(datas);
                        // With index 1, the new page is also walked and each name under 80 is
                        // appended. Names at 80 or above are skipped.
                        if (index == 1) {
                            for(ChName chName : datas){
                                if(chName.getScore()>=80){
                                    continue;
                                }
                                adapter.addItem(chName);
                            }
                            // a page shorter than the 15 asked for is the last the server has
                            if(adapter.getDataCount()<15 && datas.size()>=15){
                                // The same params are sent again, and pageIndex is not advanced in
                                // this branch.
                                requestNames();
                            }else{
                                pageIndex++;
                            }
                        } else {
                            pageIndex++;
                        }
                        recyclerView.setState(LoadingFooter.State.Idle);
                        if (datas.size() != 0) {
                            recyclerView.setState(LoadingFooter.State.Idle);

                        } else {
                            recyclerView.setState(LoadingFooter.State.TheEnd);
                        }
                        // The list is told to redraw after the adapter has changed and the footer
                        // state is set.
                        recyclerView.notifyDataChanged();

                    } else {
                        recyclerView.setState(LoadingFooter.State.TheEnd);
                    }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (authRequestType == type) {
            JSONObject result = JSONObject.parseObject(data);
            if (result == null)
                return;
            // Any auth value other than 1 stores isBuy as false, so a later check starts from the
            // server's latest answer.
            int auth = result.getInteger("auth");
            if (auth == 1) {
                userInfo.putBooleanAndCommit("isBuy", true);
            } else {
                userInfo.putBooleanAndCommit("isBuy", false);
            }
        }


    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ChNameListActivity");
        MobclickAgent.onResume(this);
        // userInfo and isBought are refreshed on every resume, so a purchase made on another
        // screen is seen on return.
        userInfo = SharedPrefs.getInstance(BabyNameApplication.getAppContext());
        isBought = userInfo.getBoolean("isBuy");
        if (pendingReload) {
            if (pageIndex >= 1 && isBought) {
                perform();
            }
        }
    }

    @Override
    public void onItemClick(ChName chName, View view) {
        if (chName == null) {
            return;
        }else{
            try {
                // The preferences instance is fetched again, but the extras below do not use it.
                userInfo = SharedPrefs.getInstance(BabyNameApplication.getAppContext());
                    intent = new Intent(this, ChNameDetailsActivity.class);
                    // The surname is read back from params, which holds the value taken from the
                    // "xingshi" extra in initView.
                    intent.putExtra("xingshi", params.get("lastname"));
                    intent.putExtra("mingzi", chName.getName());
                    intent.putExtra("birthday", birthday);
                    intent.putExtra("id", chName.getId());
                    intent.putExtra("sex", sex);
                    startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
     }

    @Override
    public void onClose() {
        if (payDialog != null) {
            payDialog.dismiss();
        }
    }

    @Override
    public void onBuy() {
        // The login state is checked at tap time. A logged-out user goes to LoginActivity with
        // goPay set, and a logged-in user goes straight to PayActivity.
        loggedIn = userInfo.getBoolean("isLogin");
        if (!loggedIn) {
            intent = new Intent(this, LoginActivity.class);
            intent.putExtra("goPay", true);
        } else {
            intent = new Intent(this, PayActivity.class);
        }
        // Both routes get the same service name and a price of 29.8.
        intent.putExtra("project_name", "取名服务");
        intent.putExtra("price", 29.8);
        payDialog.dismiss();
        startActivity(intent);
    }

    private void requestAuth() {
        loggedIn = userInfo.getBoolean("isLogin");
        Logger.info(" isLogin = " + loggedIn);
        // No request is sent without a login, so isBuy keeps its stored value.
        if (!loggedIn) {
            return;
        }
        String imei = userInfo.getString("imei");
        // The URL joins the prefix built by StringUtils for 11, then the stored phone,
        // AppConfig.defaultTextSize and the stored device ID, separated by "/".
        String url = StringUtils.buildRecoveryUrl(11) +
                userInfo.getString("phone") + "/" +AppConfig.defaultTextSize + "/" + imei;
        Logger.info(" url = " + url);
        HttpBean httpBean = new HttpBean();
        // The auth type tag routes the reply to the isBuy branch of onSuccess.
        httpBean.type = authRequestType;
        httpBean.requset_type = 0;
        httpBean.url = url;
        sendRequest(httpBean);
    }

    @Override
    public void onConfirm() {
        // The website is opened before the dialog is dismissed. Both happen on confirm.
        openWebsite();
        if (hintDialog != null) {
            hintDialog.dismiss();
        }
    }

    @Override
    public void onCancel() {
        if (hintDialog != null) {
            hintDialog.dismiss();
        }
    }
    /**
     * 动态申请手机状态权限
     */
    @AfterPermissionGranted(permissionRequestCode)
    public void requestPhonePermission() {
        if (EasyPermissions.hasPermissions(this, Manifest.permission.READ_PHONE_STATE)) {
            readImei();
        } else {
            EasyPermissions.requestPermissions(this,
                    String.format(getString(com.lantavan.goodname.R.string.permission_imei),
                            getString(com.lantavan.goodname.R.string.app_name)),
                    permissionRequestCode, Manifest.permission.READ_PHONE_STATE);
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The result must be forwarded so that EasyPermissions can call onPermissionsGranted or
        // onPermissionsDenied and rerun annotated methods.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * 获取手机唯一标识
     */
    private void readImei() {
        String deviceId;

        TelephonyManager tm = (TelephonyManager) getSystemService(Activity.TELEPHONY_SERVICE);
        // The permission is checked again here, because the TelephonyManager calls below need it
        // at the point of use.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // On Android 8.0 and later the device ID comes from getImei, and on earlier versions it
        // comes from getDeviceId.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            deviceId = tm.getImei();
        } else {
            deviceId = tm.getDeviceId();
        }
        // The ID is committed before requestAuth, which reads it back from preferences to build
        // the URL.
        userInfo.putStringAndCommit("imei", deviceId);
        requestAuth();
    }
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        readImei();
    }

    /**
     * A denial does nothing, so no auth request is sent and isBuy keeps its stored value.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }
}
