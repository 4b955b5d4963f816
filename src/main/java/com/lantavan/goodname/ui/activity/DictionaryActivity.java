/*
 * Takes a Chinese name typed by the user, checks it with StringUtils.isValidChineseName and opens
 * DictionaryDetailsActivity with the trimmed text as the "data" extra. The navigated flag blocks a
 * second launch from repeated taps until the screen resumes again. Back hides the keyboard and
 * closes the screen through ActivityStack. Both buttons are handled in onClick and told apart by
 * their view id.
 */
package com.lantavan.goodname.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solnero.goodexperts.R;
import com.lantavan.goodname.utils.ActivityStack;
import com.lantavan.goodname.utils.AppUtil;
import com.lantavan.goodname.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;

import unnamed.BaseActivity;

public class DictionaryActivity extends BaseActivity implements View.OnClickListener{

    @BindView(com.lantavan.goodname.R.id.input_select)
    EditText edit;

    @BindView(com.lantavan.goodname.R.id.select)
    Button select;

    @BindView(R.id.back)
    LinearLayout back;

    @BindView(android.support.v4.R.id.title)
    TextView title ;

    private Intent intent;
    /**
     * Set after a details screen is started and reset in onResume. While it is true, select taps
     * return at once, so a quick double tap opens only one DictionaryDetailsActivity.
     */
    private boolean navigated;

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("MainActivity");
        MobclickAgent.onResume(this);
        // Reset here so the user can search again after coming back from the details screen.
        navigated = false;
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
        setContentView(com.lantavan.goodname.R.layout.activity_dictionary);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews(){
        // back and select share this listener; onClick tells them apart by id.
        back.setOnClickListener(this);
        title.setText(getResources().getString(com.lantavan.goodname.R.string.dictionary));
        setTextTypeface(title);
        select.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id){
            // R here is com.solnero.goodexperts.R. Ids from com.lantavan.goodname.R are written out in
            // full.
            case R.id.back:
                // The keyboard is hidden before finishing, so it does not stay open over the
                // previous screen.
                AppUtil.hideKeyboard(edit);
                ActivityStack.getInstance().finishActivity(DictionaryActivity.this);
                break;
            case com.lantavan.goodname.R.id.select:
                if(navigated){
                    return;
                }

                // Trimmed once, so the check and the extra both see the same text.
                String data = edit.getText().toString().trim();
                if(!StringUtils.isValidChineseName(data)){
                    // Invalid input shows the hint as a toast and stays on this screen.
                    showToast(getResources().getString(com.lantavan.goodname.R.string.dictionary_edit_hint));
                }else{
                    AppUtil.hideKeyboard(edit);
                    intent = new Intent(this,DictionaryDetailsActivity.class);
                    intent.putExtra("data",data);
                    startActivity(intent);
                    // Set only after a valid launch; invalid input leaves later taps free to try
                    // again.
                    navigated =true;
                }
                break;

            default:
                break;
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
