/*
 * Shows the five score figures and the three explanation blocks for one name, taken from a
 * CNNameDetails object in the fragment arguments. onViewCreated binds the views, reads the
 * "arguments" and "height" entries, and calls bindDetails only when a details object is present.
 * bindDetails sizes the header, routes scroll changes to the host activity, writes each score with
 * its numeric part in red, and fills the text rows from three info objects.
 */
package com.lantavan.goodname.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lantavan.goodname.R;
import com.lantavan.goodname.bean.CNNameDetails;
import com.lantavan.goodname.ui.activity.ChNameDetailsActivity;
import com.lantavan.goodname.widget.MyScrollView;

/**
 * The host activity must be a ChNameDetailsActivity, since bindDetails casts it to one to listen
 * for scrolling.
 */
public class NameDetailsFiveFragment extends BaseFragment {

    @BindView(R.id.day)
    TextView day;
    @BindView(R.id.to)
    TextView to;
    @BindView(R.id.person)
    TextView person;
    @BindView(R.id.outside)
    TextView outside;
    @BindView(R.id.totals)
    TextView totals;

    @BindView(R.id.head)
    LinearLayout mHead;
    @BindView(R.id.scroll_view)
    MyScrollView mScrollView;

    @BindView(R.id.t_start_tip)
    TextView t_start_tip;
    @BindView(R.id.t_shiyi1)
    TextView t_shiyi1;
    @BindView(R.id.t_shiyi2)
    TextView t_shiyi2;
    @BindView(R.id.t_shiyi3)
    TextView t_shiyi3;
    @BindView(R.id.t_jiye)
    TextView t_jiye;
    @BindView(R.id.t_jiating)
    TextView t_jiating;
    @BindView(R.id.t_jiankang)
    TextView t_jiankang;

    @BindView(R.id.d_start_tip)
    TextView d_start_tip;
    @BindView(R.id.d_shiyi1)
    TextView d_shiyi1;
    @BindView(R.id.d_shiyi2)
    TextView d_shiyi2;
    @BindView(R.id.d_shiyi3)
    TextView d_shiyi3;
    @BindView(R.id.d_jiye)
    TextView d_jiye;
    @BindView(R.id.d_jiating)
    TextView d_jiating;
    @BindView(R.id.d_jiankang)
    TextView d_jiankang;

    @BindView(R.id.r_start_tip)
    TextView r_start_tip;
    @BindView(R.id.r_shiyi1)
    TextView r_shiyi1;
    @BindView(R.id.r_shiyi2)
    TextView r_shiyi2;
    @BindView(R.id.r_shiyi3)
    TextView r_shiyi3;
    @BindView(R.id.r_jiye)
    TextView r_jiye;
    @BindView(R.id.r_jiating)
    TextView r_jiating;
    @BindView(R.id.r_jiankang)
    TextView r_jiankang;


    /**
     * Comes from the "height" argument, with 0 when the key is absent, and becomes the header's
     * fixed height.
     */
    private int headHeight;
    private Context context;
    private CNNameDetails details;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_name_details_five, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        context = getHostContext();
        ButterKnife.bind(this, view);

        // With no arguments, details stays null and bindDetails is skipped, so the views keep
        // their layout defaults.
        final Bundle bundle = getArgs();
        if (bundle != null) {
            details = (CNNameDetails) bundle.getSerializable("arguments");
            headHeight = bundle.getInt("height", 0);
        }
        if (details != null)
            bindDetails();


    }


    /**
     * Requires details to be non-null and each of getTiange_info, getDige_info and getRenge_info
     * to return non-null, since their getters are called with no checks.
     */
    private void bindDetails() {
        ViewGroup.LayoutParams params = mHead.getLayoutParams();
        params.height = headHeight;
        mHead.setLayoutParams(params);

        // Makes ChNameDetailsActivity the receiver of this scroll view's scroll changes; any other
        // host activity makes this cast throw ClassCastException.
        mScrollView.setOnScrollChangedListener((ChNameDetailsActivity) getHostActivity());

        int red = getResources().getColor(R.color.red);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(red);
        // Each score is shown as its number followed by this string resource, and only the number
        // is coloured.
        String scoreSuffix = getString(R.string.score);

        String dayStr = String.valueOf(details.getTiange());
        SpannableStringBuilder dayBuilder = new SpannableStringBuilder(dayStr + scoreSuffix);
        // The span covers characters 0 up to the number's length: a tiange value of 23 gives "23"
        // plus the suffix, with red on indexes 0 and 1 only. The same pattern repeats for the
        // other four scores.
        dayBuilder.setSpan(foregroundColorSpan, 0, dayStr.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        day.setText(dayBuilder);
        String toStr = String.valueOf(details.getDige());
        SpannableStringBuilder toBuilder = new SpannableStringBuilder(toStr + scoreSuffix);
        toBuilder.setSpan(foregroundColorSpan, 0, toStr.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        to.setText(toBuilder);
        String personStr = String.valueOf(details.getRenge());
        SpannableStringBuilder personBuilder = new SpannableStringBuilder(personStr + scoreSuffix);
        personBuilder.setSpan(foregroundColorSpan, 0, personStr.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        person.setText(personBuilder);
        String outsideStr = String.valueOf(details.getWaige());
        SpannableStringBuilder outsideBuilder = new SpannableStringBuilder(outsideStr + scoreSuffix);
        outsideBuilder.setSpan(foregroundColorSpan, 0, outsideStr.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        outside.setText(outsideBuilder);
        String totalsStr = String.valueOf(details.getZongge());
        SpannableStringBuilder totalsBuilder = new SpannableStringBuilder(totalsStr + scoreSuffix);
        totalsBuilder.setSpan(foregroundColorSpan, 0, totalsStr.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        totals.setText(totalsBuilder);


        // The leading eight spaces indent only the first line of each explanation.
        t_start_tip.setText("        ".concat(details.getTiange_info().get含义()));
        t_shiyi1.setText(details.getTiange_info().get解释一());
        // Only this second explanation is trimmed; the matching d_ and r_ rows get their text
        // unchanged.
        t_shiyi2.setText(details.getTiange_info().get解释二().trim());
        t_shiyi3.setText(details.getTiange_info().get解释三());
        t_jiye.setText(details.getTiange_info().get基业());
        t_jiating.setText(details.getTiange_info().get家庭());
        t_jiankang.setText(details.getTiange_info().get健康());

        // The d_ rows repeat the t_ pattern with getDige_info, and the r_ rows use getRenge_info.
        d_start_tip.setText("        ".concat(details.getDige_info().get含义()));
        d_shiyi1.setText(details.getDige_info().get解释一());
        d_shiyi2.setText(details.getDige_info().get解释二());
        d_shiyi3.setText(details.getDige_info().get解释三());
        d_jiye.setText(details.getDige_info().get基业());
        d_jiating.setText(details.getDige_info().get家庭());
        d_jiankang.setText(details.getDige_info().get健康());

        r_start_tip.setText("        ".concat(details.getRenge_info().get含义()));
        r_shiyi1.setText(details.getRenge_info().get解释一());
        r_shiyi2.setText(details.getRenge_info().get解释二());
        r_shiyi3.setText(details.getRenge_info().get解释三());
        r_jiye.setText(details.getRenge_info().get基业());
        r_jiating.setText(details.getRenge_info().get家庭());
        r_jiankang.setText(details.getRenge_info().get健康());


    }


}
