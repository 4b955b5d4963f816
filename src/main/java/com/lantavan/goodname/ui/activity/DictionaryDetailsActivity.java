/*
 * Looks up the word passed as the "data" extra with an HTTP GET and shows its pinyin, its
 * traditional form and its explanations. initData shows the loading indicator; if the word is
 * empty it closes the screen at once. Otherwise it fills the title and the word and calls
 * requestDetails. requestDetails URL-encodes the word, builds the URL and hands an HttpBean to
 * sendRequest. Replies come back through onSuccess or onFailure with a request id. Only a success
 * whose id equals requestTypeId is parsed into DictionaryDetails and written to commentary and
 * content.
 */
package com.lantavan.goodname.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solnero.goodexperts.R;
import com.lantavan.goodname.Log.Logger;
import com.lantavan.goodname.bean.DictionaryDetails;
import com.lantavan.goodname.bean.HttpBean;
import com.lantavan.goodname.utils.ActivityStack;
import com.lantavan.goodname.utils.HttpRequester;
import com.lantavan.goodname.utils.JsonParser;
import com.lantavan.goodname.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import unnamed.BaseActivity;

/**
 * 字典;
 */
public class DictionaryDetailsActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Stored on the request as http.type and compared with requestId in onSuccess; successes with
     * any other id are ignored.
     */
    private static final long requestTypeId =1194924L;

    @BindView(com.lantavan.goodname.R.id.txt)
    TextView txt;

    @BindView(R.id.content)
    TextView content;

    @BindView(com.lantavan.goodname.R.id.commentary)
    TextView commentary;

    @BindView(R.id.back)
    LinearLayout back;

    @BindView(android.support.v4.R.id.title)
    TextView title ;

    private Intent intent;
    private String word;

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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.lantavan.goodname.R.layout.activity_dictionary_details);
        ButterKnife.bind(this);
        initData();
    }

    private void initData(){
        // Closed by onSuccess for this request id, or by onFailure.
        showLoading();
        intent = getIntent();
        word = intent.getStringExtra("data");

        back.setOnClickListener(this);
        // isEmpty is true for both null and "", so neither sends a request.
        if(TextUtils.isEmpty(word)){

            // Closes through ActivityStack.finishTop and returns before any request is built.
            ActivityStack.getInstance().finishTop();
            return;
        }
        title.setText(getResources().getString(com.lantavan.goodname.R.string.dictionary));
        setTextTypeface(title);
        txt.setText(word);

        requestDetails();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id){
            case R.id.back:
                ActivityStack.getInstance().finishActivity(DictionaryDetailsActivity.this);

                break;

            default:
                break;
        }
    }

    public void requestDetails(){

        HttpBean http = new HttpBean();

        try{
            Logger.info(word);
            // The word is percent-encoded as UTF-8 bytes. A common Chinese character takes three
            // bytes, so it becomes three %XX groups.
            String encodedWord=URLEncoder.encode(word,"UTF-8");

            // The encoded word is passed as the suffix of a URL that StringUtils builds.
            http.url = StringUtils.buildUrlWithSuffix(1,encodedWord);
            Logger.debug(http.url);

            http.requset_type = HttpRequester.REQUEST_GET;
            http.type = requestTypeId;
            this.sendRequest(http);
        }catch (UnsupportedEncodingException e){
            Logger.error("e == "+e);
            e.printStackTrace();
        }

    }

    @Override
    public void onFailure(long requestId, String strMsg) {
        super.onFailure(requestId, strMsg);

        // Closes the indicator for a failure with any request id.
        dismissLoading();
    }

    @Override
    public void onSuccess(long requestId, String strResult) {
        super.onSuccess(requestId, strResult);

        // Only the reply to this screen's own request is handled.
        if(requestId == requestTypeId){
            dismissLoading();
            try{
                DictionaryDetails details = JsonParser.parseDictionaryDetails(strResult);
                if(details !=null){
                    // Builds two labelled lines, the pinyin followed by the traditional form. A
                    // null getter value is appended as the text null.
                    StringBuffer commentaryText  = new StringBuffer().append("拼音：").append(details.getPinyin2()).append("\n").append("繁体：").append(details.getFanti());
                    commentary.setText(commentaryText);

                    StringBuffer contentText = new StringBuffer().append(details.getJibenjieshi()).append("\n").append(details.getXiangxijieshi());
                    // The basic and detailed explanations are parsed as HTML. The newline between
                    // them counts as plain whitespace in HTML, so the line breaks shown come from
                    // the markup in the text.
                    content.setText(Html.fromHtml(contentText.toString()));
                }
            }catch (Exception e){

                // A parse or display error is only printed, and the fields stay empty.
                e.printStackTrace();
            }
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
