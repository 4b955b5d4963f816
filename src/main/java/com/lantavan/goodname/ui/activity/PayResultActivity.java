/*
 * Shows the payment outcome from the boolean "successful" extra, which counts as false when it is
 * missing. On success it shows the success icon and hint, a back-style button, and a contact line
 * with the chat id highlighted. Tapping the contact line copies that id to the clipboard and
 * registers this screen to toast on clipboard changes. On failure the button reads "pay again",
 * but every button simply closes this screen. PayActivity stays open after a failure, so closing
 * this screen returns the user there.
 */
package com.lantavan.goodname.ui.activity;

import android.app.Activity;
import android.content.ClipboardManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lantavan.goodname.BabyNameApplication;
import com.lantavan.goodname.R;
import com.lantavan.goodname.utils.ActivityStack;
import com.lantavan.goodname.utils.ClipboardHelper;
import com.lantavan.goodname.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.Locale;

public class PayResultActivity extends BaseActivity implements ClipboardHelper.ClipListener {

    @BindView(R.id.icon)
    ImageView icon;
    @BindView(R.id.hint)
    TextView hint;
    @BindView(R.id.pay)
    Button pay;
    @BindView(R.id.contact)
    TextView mContact;
    @BindView(android.support.v4.R.id.title)
    TextView title;

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("PayResultActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("PayResultActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_result);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    private void initView() {
        title.setText(getString(R.string.pay_result));
        setTextTypeface(title);

        boolean successful = getIntent().getBooleanExtra("successful", false);

        // Hidden by default and shown only on success, so it cannot be tapped after a failure.
        mContact.setVisibility(View.GONE);
        if (successful) {
            mContact.setVisibility(View.VISIBLE);

            pay.setText(getString(R.string.pay_result_back));
            pay.setBackgroundResource(R.drawable.selector_dictionary_btn);
            hint.setText(getString(R.string.pay_success_hint));
            icon.setImageResource(R.drawable.ic_pay_successful);

            String chat = getString(R.string.wx_chat);

            String contactHintFormat = getString(R.string.contact_chat_hint);
            // The chat id replaces the first %s of the format string.
            String contactHint = String.format(Locale.getDefault(), contactHintFormat, chat);

            SpannableStringBuilder builder = new SpannableStringBuilder(contactHint);
            ForegroundColorSpan chatWX = new ForegroundColorSpan(Color.RED);

            ForegroundColorSpan wxSpan = new ForegroundColorSpan(getResources().getColor(R.color.select_color));

            // "加".length() is 1, so only the first character is red.
            builder.setSpan(chatWX, 0, "加".length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            // 微信号在格式串中 %s 的位置
            int startPosition = contactHintFormat.split("%s")[0].length();
            // startPosition counts the characters before %s in the unformatted string. It matches
            // the chat id's offset only if no other format specifier comes before it, and a format
            // with no %s would push the span past the end of the text.
            builder.setSpan(wxSpan, startPosition, startPosition + chat.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

            mContact.setText(builder);
        } else {
            pay.setText(getString(R.string.pay_again));
            hint.setText(getString(R.string.pay_failed_hint));
            icon.setImageResource(R.drawable.ic_pay_failed);
            pay.setBackgroundResource(R.drawable.selector_person_server);
        }
    }

    @OnClick(R.id.contact)
    public void copy() {
        // Copies the chat id under a label, then registers this screen, whose onClipChanged shows
        // the toast.
        ClipboardHelper helper = ClipboardHelper.getInstance(BabyNameApplication.getInstance());
        String chat = getString(R.string.wx_chat);
        helper.setText(getString(R.string.wxChat), chat);
        helper.addListener(this);
    }

    @OnClick(R.id.back)
    public void back() {
        ActivityStack.getInstance().finishActivity(this);
    }

    @Override
    public void onBackPressed() {
        back();
    }

    @OnClick(R.id.pay)
    public void pay() {
        // Both outcomes only close this screen; there is no separate retry path.
        back();
    }

    @Override
    public void onClipChanged(ClipboardManager manager) {
        // Runs for each clipboard change that the helper reports while this screen is registered.
        ToastUtil.showToastMessage(getString(R.string.copy_success));
    }
}
