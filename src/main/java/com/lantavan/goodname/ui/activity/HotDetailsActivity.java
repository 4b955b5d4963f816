/*
 * Shows one article fetched from the url passed in the launching intent, either sending a GET
 * request or hiding the loading view at once when there is no url. The reply arrives in onSuccess,
 * which logs it and, for the detail request type, parses it on the executor thread into an
 * ItemData whose HTML body becomes plain text. The worker packs content and title into a Bundle
 * and posts it as message 80 to the handler. The handler runs on the main thread and fills the two
 * text views. The back view finishes the activity through ActivityStack.
 */
package com.lantavan.goodname.ui.activity;

import android.app.Activity;
import android.content.Intent;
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
import com.lantavan.goodname.Log.Logger;
import com.lantavan.goodname.bean.HttpBean;
import com.lantavan.goodname.bean.ItemData;
import com.lantavan.goodname.utils.ActivityStack;
import com.lantavan.goodname.utils.HttpRequester;
import com.lantavan.goodname.utils.JsonParser;
import com.umeng.analytics.MobclickAgent;

import unnamed.BaseActivity;

public class HotDetailsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Tags the detail request so that onSuccess can tell its reply apart from other replies
     * delivered to this activity.
     */
    private static final long DETAIL_TYPE = -1129831598L;

    @BindView(android.support.v4.R.id.title)
    TextView title;

    @BindView(R.id.content)
    TextView content;

    @BindView(R.id.back)
    LinearLayout back;

    private String url;

    private Intent intent;

    private HttpBean httpBean;

    /**
     * Created during activity construction, so it runs on the main thread and may touch views. A
     * null title means the views are gone, and the update is skipped. Empty or missing strings
     * leave the current text in place, so a failed parse (empty Bundle) only hides the loading
     * view.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (title != null && msg.what == 80){
                dismissLoading();
                Bundle bundle = msg.getData();
                String content = bundle.getString("content");
                // These locals shadow the fields, hence the HotDetailsActivity.this prefix when
                // setting the views below.
                String title = bundle.getString("title");
                if (!TextUtils.isEmpty(content)){
                    HotDetailsActivity.this.content.setText(content);
                }
                if (!TextUtils.isEmpty(title)){
                    HotDetailsActivity.this.title.setText(title);
                }
            }
        }
    };


    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("MainActivity");
        // Paired with onPageEnd and onPause in onPause under the same page name, so the analytics
        // page span opens and closes together.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MainActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.lantavan.goodname.R.layout.activity_hot_details);
        // Views must be bound before initData, which registers the click listener on back.
        ButterKnife.bind(this);
        initData();
    }

    private void initData(){
        // Loading is shown before the url check; it is dismissed by a reply or a failure, or at
        // once when there is no url to ask for.
        showLoading();
        back.setOnClickListener(this);
        intent = getIntent();
        url = intent.getStringExtra("url");
        if (!TextUtils.isEmpty(url)){
            requestDetail();
        } else {
            dismissLoading();
        }
    }

    /**
     * The reply comes back through onSuccess or onFailure carrying DETAIL_TYPE as its type.
     */
    private void requestDetail(){
        httpBean = new HttpBean();
        httpBean.requset_type = HttpRequester.REQUEST_GET;
        httpBean.url = url;
        httpBean.type = DETAIL_TYPE;
        sendRequest(httpBean);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                // Removal goes through ActivityStack rather than a bare finish, so the stack's own
                // record of this activity is updated too.
                ActivityStack.getInstance().finishActivity(this);
                break;
        }
    }

    @Override
    public void onFailure(long type, String response) {
        super.onFailure(type, response);
        // A failure only hides the loading view; title and content keep their layout text.
        dismissLoading();
    }

    @Override
    public void onSuccess(long type, final String response) {
        super.onSuccess(type, response);
        // A reply whose first character is [ or { is logged as formatted JSON, anything else as
        // plain text.
        if (response.startsWith("[") || response.startsWith("{")){
            Logger.json(response);
        }else {
            Logger.d(response);
        }
        if (type == DETAIL_TYPE){
            // Parsing and fromHtml run off the main thread; the result must return through the
            // handler because views may only be changed on the main thread.
            getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    ItemData itemData = null;
                    Bundle bundle = new Bundle();
                    try {
                        itemData = JsonParser.parseItemData(response);
                        if (itemData != null){
                            // String.valueOf keeps only the characters of the styled text from
                            // Html.fromHtml, so the body's markup styling is dropped.
                            String content = String.valueOf(Html.fromHtml(itemData.getBody()));
                            bundle.putString("content",content);
                            String title = itemData.getTitle();
                            bundle.putString("title",title);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    Message message = new Message();
                    message.setData(bundle);
                    // 80 is the only code the handler acts on.
                    message.what = 80;
                    handler.sendMessage(message);
                }
            });
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
