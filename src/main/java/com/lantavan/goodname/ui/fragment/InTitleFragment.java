/*
 * Collects the inputs for a name search (a surname typed into name, a gender of 1 or 2, a
 * character count of 1 or 2 and a birthday string) and starts ChNameListActivity with them as
 * Intent extras. ButterKnife fills the view fields in onViewCreated, then initViews seeds the
 * birthday with today's date and the two setters mark the default choices. onClick routes each
 * tapped view id: the selector views call setGender or setCharCount, which store the value and
 * restyle the paired views, and the birthday row opens a SelectBirthdayPup whose result comes back
 * through onBirthdaySelected.
 */
package com.lantavan.goodname.ui.fragment;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lantavan.goodname.R;
import com.lantavan.goodname.ui.activity.ChNameListActivity;
import com.lantavan.goodname.ui.activity.CollectActivity;
import com.lantavan.goodname.ui.activity.SelectBirthdayPup;
import com.lantavan.goodname.utils.RepeatTimer;
import com.lantavan.goodname.utils.StringUtils;

/**
 * Acts as the SelectBirthdayPup listener itself, so the popup reports its date straight into this
 * fragment's birthdayText.
 */
public class InTitleFragment extends BaseFragment implements SelectBirthdayPup.OnBirthdaySelectedListener {

    @BindView(R.id.name)
    EditText name;
    @BindView(R.id.birthday)
    TextView birthday;
    @BindView(R.id.nanText)
    TextView nanText;
    @BindView(R.id.nvText)
    TextView nvText;
    @BindView(R.id.danText)
    TextView danText;
    @BindView(R.id.shuangText)
    TextView shuangText;
    @BindView(R.id.nanView)
    View nanView;
    @BindView(R.id.nvView)
    View nvView;
    @BindView(R.id.danView)
    View danView;
    @BindView(R.id.shuangView)
    View shuangView;
    @BindView(R.id.name_child)
    View nameChild;
    @BindView(R.id.birthday_item)
    LinearLayout mBirthdayItem;
    @BindView(R.id.chatNum)
    View chatNum;
    @BindView(com.solnero.goodexperts.R.id.right_txt)
    View right_txt;
    /**
     * Taken from getHostContext in onCreateView and used only as the source Context for the
     * Intents started in onClick.
     */
    private Context context;
    /**
     * Starts as today's date from initViews and is replaced only by a non-empty date from the
     * popup; it is sent as the "birthday" extra.
     */
    private String birthdayText;
    /**
     * Reused for each launch; a new Intent is built every time before startActivity, so no extras
     * carry over between launches.
     */
    private Intent intent;
    private int charCount = 1;  //1单名 2双名
    private int gender = 1;  //1男 2女


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_in_title, container, false);
        context = getHostContext();
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before initViews and the setters, because they all touch the bound fields,
        // which are null until bind fills them.
        ButterKnife.bind(this, view);
        initViews();
        // Runs on every view creation, so a recreated view always comes back to a count of 1 and a
        // gender of 1, whatever was chosen before.
        setCharCount(1);
        setGender(1);

    }

    private void initViews() {
        name.requestFocus();
        // The birthday label shows the current day until the user picks another date.
        birthdayText = RepeatTimer.formatDate(System.currentTimeMillis());
        birthday.setText(birthdayText);

        // Long press copies the contact number to the clipboard
        chatNum.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ClipboardManager cmb = (ClipboardManager)getHostActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText("12345678900");
                Toast.makeText(getHostActivity(),"复制成功",Toast.LENGTH_SHORT).show();
                // Returning false reports the long press as not consumed.
                return false;
            }
        });
    }

    /**
     * Single handler for every clickable view; the ids here must match the listeners wired in
     * InTitleFragment_ViewBinding, or a tap is ignored.
     */
    @OnClick({R.id.name_child, R.id.nanView, R.id.nvView, R.id.birthday_item, R.id.danView, R.id.shuangView,com.solnero.goodexperts.R.id.right_txt})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.name_child:
                // The surname is trimmed first, so input made only of spaces counts as empty and
                // gets the first toast.
                String xingName = name.getText().toString().trim();
                if (TextUtils.isEmpty(xingName)) {
                    showToast("请输入姓氏");
                    return;
                }
                // A surname that StringUtils.matchesChineseName rejects with the argument 8 gets a
                // toast and starts nothing.
                if (!StringUtils.matchesChineseName(xingName,8)) {
                    showToast("输入的姓氏不符");
                    return;
                }
                intent = new Intent(context, ChNameListActivity.class);
                intent.putExtra("xingshi", xingName);
                intent.putExtra("sex", gender);
                intent.putExtra("num", charCount);
                intent.putExtra("birthday", birthdayText);
                // "index" is always 1 and "selectNameStr" is always empty from this screen; the
                // other extras carry the current field values.
                intent.putExtra("index", 1);
                intent.putExtra("selectNameStr","");
                startActivity(intent);

                break;
            case R.id.nanView:
                setGender(1);
                break;
            case R.id.nvView:
                setGender(2);
                break;
            case R.id.danView:
                setCharCount(1);
                break;
            case R.id.shuangView:
                setCharCount(2);
                break;
            case R.id.birthday_item:
                // The popup receives its year range, 1900 to 2100, under the keys "minYeah" and
                // "maxYeah", spelled as the popup reads them.
                Bundle bundle = new Bundle();
                bundle.putInt("minYeah", 1900);
                bundle.putInt("maxYeah", 2100);
                SelectBirthdayPup pup = SelectBirthdayPup.newInstance(bundle);
                pup.setOnBirthdaySelectedListener(this);
                // Shown through the host activity's support fragment manager with the tag
                // "birthday".
                pup.show(getHostActivity().getSupportFragmentManager(), "birthday");
                break;
            case com.solnero.goodexperts.R.id.right_txt:
                intent = new Intent(context,CollectActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Stores the choice and highlights nanView or nvView, giving the chosen label the black colour
     * and the other black_6; a value other than 1 or 2 is stored but changes no views.
     */
    private void setGender(int sex) {
        gender = sex;
        switch (sex) {
            case 1:
                nanView.setBackgroundResource(R.drawable.selected);
                // A resource id of 0 removes the background, so only one of the pair shows the
                // selected drawable.
                nvView.setBackgroundResource(0);
                nanText.setTextColor(getHostActivity().getResources().getColor(R.color.black));
                nvText.setTextColor(getHostActivity().getResources().getColor(R.color.black_6));
                break;
            case 2:
                nanView.setBackgroundResource(0);
                nvView.setBackgroundResource(R.drawable.selected);
                nanText.setTextColor(getHostActivity().getResources().getColor(R.color.black_6));
                nvText.setTextColor(getHostActivity().getResources().getColor(R.color.black));
                break;
        }
    }

    /**
     * Same pattern as setGender for danView and shuangView, keyed on charCount; values other than
     * 1 or 2 are stored without restyling.
     */
    private void setCharCount(int count) {
        charCount = count;
        switch (count) {
            case 1:
                danView.setBackgroundResource(R.drawable.selected);
                shuangView.setBackgroundResource(0);
                danText.setTextColor(getHostActivity().getResources().getColor(R.color.black));
                shuangText.setTextColor(getHostActivity().getResources().getColor(R.color.black_6));
                break;
            case 2:
                danView.setBackgroundResource(0);
                shuangView.setBackgroundResource(R.drawable.selected);
                danText.setTextColor(getHostActivity().getResources().getColor(R.color.black_6));
                shuangText.setTextColor(getHostActivity().getResources().getColor(R.color.black));
                break;
        }
    }


    @Override
    public void onBirthdaySelected(String birthday) {
        // A null or empty result keeps the earlier date, so the label and the launch extra always
        // hold a usable string.
        if (!TextUtils.isEmpty(birthday)) {
            birthdayText = birthday;
            // The qualified this.birthday is needed because the parameter named birthday hides the
            // TextView field.
            InTitleFragment.this.birthday.setText(birthdayText);
        }

    }
}
