/*
 * Shows one section of a Chinese name's details inside a scrolling page. Once the view exists, the
 * fragment reads a CNNameDetails object, a section index and a head height from its arguments,
 * then sizes the head layout to that height. It then fills the content layout with one card built
 * from that section's data. Each section builder clears the content and passes plain text to a
 * shared card factory, which stacks a title, a divider and the body text. Scrolling of the scroll
 * view is reported to the hosting ChNameDetailsActivity.
 */
package com.lantavan.goodname.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solnero.goodexperts.R;
import com.lantavan.goodname.bean.CNNameDetails;
import com.lantavan.goodname.bean.NameInfo;
import com.lantavan.goodname.bean.ScoreInfo;
import com.lantavan.goodname.ui.activity.ChNameDetailsActivity;
import com.lantavan.goodname.utils.DensityUtil;
import com.lantavan.goodname.widget.MyScrollView;

import java.util.List;

import unnamed.AppConfig;

public class NameDetailsFragment extends BaseFragment {

    private Context context;
    /**
     * Titles looked up by createSectionView's index; the builders here pass only 0 and 2, and a
     * negative index bypasses this array.
     */
    private String[] titles = {"单字解释结构体", "名字总评", "五行分析", "用神分析"};
    /**
     * Selects the section in applySection: 0 per-character data, 1 score data, 2 zodiac advice;
     * any other value adds no card.
     */
    private int index;
    private CNNameDetails nameDetails;
    /**
     * Pixel height given to the head layout; the default 0 from a missing "height" argument
     * collapses it.
     */
    private int headHeight;

    /**
     * 头部
     */
    @BindView(com.lantavan.goodname.R.id.head)
    LinearLayout mHead;

    @BindView(com.lantavan.goodname.R.id.scroll_view)
    MyScrollView mScrollView;

    @BindView(R.id.content)
    LinearLayout content;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(com.lantavan.goodname.R.layout.name_details_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        context = getContext();
        Bundle arguments = getArguments();
        if (arguments != null) {
            // All three values come from the same argument bundle, under the keys "arguments",
            // "index" and "height".
            nameDetails = (CNNameDetails) arguments.getSerializable("arguments");
            index = arguments.getInt("index", 0);
            headHeight = arguments.getInt("height", 0);
            // Each section checks the part it reads; the score section stays empty without
            // getWuxingxiang().
            if (nameDetails != null) {
                applySection();
            }
        }
    }

    private void applySection() {
        // The head is resized before the content is built, so the space above the cards matches
        // what the caller passed.
        ViewGroup.LayoutParams layoutParams = mHead.getLayoutParams();
        layoutParams.height = headHeight;
        mHead.setLayoutParams(layoutParams);

        switch (index) {
            case 0:
                showNameInfo();
                break;
            case 1:
                showScoreInfo();
                break;
            case 2:
                showZodiacInfo();
                break;
        }
        // The host activity must be a ChNameDetailsActivity or this cast throws
        // ClassCastException; the listener is set even when no section matched.
        mScrollView.setOnScrollChangedListener((ChNameDetailsActivity) getActivity());
    }

    private void showNameInfo() {
        content.removeAllViews();

        StringBuilder info = new StringBuilder();
        List<NameInfo> list = nameDetails.getNames_info();
        // A null list returns after clearing, leaving the content empty and without the bottom
        // spacer.
        if (list == null) return;
        for (NameInfo nameInfo : list) {
            // A null entry ends the loop, so earlier entries are still shown and all later ones
            // are dropped.
            if (nameInfo == null) break;
            info.append("汉字：");
            info.append(nameInfo.get汉字());
            info.append("\n简体：");
            info.append(nameInfo.get简体());
            info.append("\n繁体：");
            info.append(nameInfo.get繁体());
            info.append("\n简体笔画数：");
            info.append(nameInfo.get简体笔画数());
            info.append("\n康熙笔画数：");
            info.append(nameInfo.get康熙笔画数());
            info.append("\n拼音1：");
            info.append(nameInfo.get拼音1());
            info.append("\n拼音2：");
            info.append(nameInfo.get拼音2());
            info.append("\n声母：");
            info.append(nameInfo.get声母());
            info.append("\n韵母：");
            info.append(nameInfo.get韵母());
            info.append("\n部首：");
            info.append(nameInfo.get部首());
            info.append("\n五行属性：");
            info.append(nameInfo.get五行属性());
            info.append("\n五笔：");
            info.append(nameInfo.get五笔());
            info.append("\n基本解释：");
            info.append(nameInfo.get基本解释());
            info.append("\n详细解释：");
            info.append(nameInfo.get详细解释());
            info.append("\n");
        }
        // strip the trailing line break
        if (info.length() > 0) {
            // Each entry ends with one line break, so entries are separated by a single break.
            // Removing the last one leaves no blank line at the end. The length check keeps an
            // empty list from calling delete(-1, 0), which would throw.
            info.delete(info.length() - "\n".length(), info.length());
        }
        content.addView(createSectionView(0, info.toString(), ""));

        // A 10dp blank view below the card; only this section adds one.
        View view = new View(context);
        ViewGroup.LayoutParams spacerParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(10.0F));
        view.setLayoutParams(spacerParams);
        content.addView(view);
    }

    private void showScoreInfo() {
        content.removeAllViews();

        StringBuilder info = new StringBuilder();
        ScoreInfo scoreInfo = nameDetails.getWuxingxiang();
        // Without score data the content stays empty.
        if (scoreInfo == null) return;
        info.append("吉凶：")
                .append(scoreInfo.get吉凶())
                .append("\n解释一：")
                .append(scoreInfo.get解释一())
                .append("\n解释二：")
                .append(scoreInfo.get解释二())
                .append("\n解释三：")
                .append(scoreInfo.get解释三())
                .append("\n基业：")
                .append(scoreInfo.get基业())
                .append("\n家庭：")
                .append(scoreInfo.get家庭())
                .append("\n含义：")
                .append(scoreInfo.get含义())
                .append("\n健康：")
                .append(scoreInfo.get健康())
                .append("\n数理暗示：")
                .append(scoreInfo.get数理暗示());

        content.addView(createSectionView(2, info.toString(), ""));
    }

    private void showZodiacInfo() {
        // getShuxiang() must not be null here, since calling equals on null throws
        // NullPointerException.
        String shuxiang = nameDetails.getShuxiang();
        String zjy;
        String zjf;

        // Each of the twelve zodiac signs maps to one sentence of recommended (宜) radicals and one
        // of avoided (忌) radicals. An unmatched value leaves both empty, so the body is just a
        // line break.
        if (shuxiang.equals("鼠")) {
            zjy = "（1）起名宜有：宀、米、豆、鱼、艹、金、玉、人、木、月、田、钅、亻等部首为吉。";
            zjf = "（2）起名忌有：山、刀、力、弓、土、穴、心、石、皮、氵、马、酉、才、火、车、水等部首。";
        } else if (shuxiang.equals("牛")) {
            zjy = "（1）起名宜有：水、艹、豆、米、金、玉、宀、人、木、氵、钅、亻等部首为吉。";
            zjf = "（2）起名忌有：月、火、田、车、马、石、血、纟、刀、几等部首。";
        } else if (shuxiang.equals("虎")) {
            zjy = "（1）起名宜有：山、玉、金、木、示、水、月、犭、马、氵、钅等部首为吉。";
            zjf = "（2）起名忌有：日、火、田、口、几、纟、石、刀、血、弓、父、足等部首。";
        } else if (shuxiang.equals("龙")) {
            zjy = "（1）起名宜有：水、金、玉、白、赤、月、鱼、酉、人、氵、钅、亻等部首为吉。";
            zjf = "（2）起名忌有：土、田、木、禾、示、心、日、石、艹、力、刀、纟、犭、火等部首。";
        } else if (shuxiang.equals("兔")) {
            zjy = "（1）起名宜有：月、艹、山、田、人、禾、木、宀、金、白、玉、豆、钅、亻等部首为吉。";
            zjf = "（2）起名忌有：马、车、石、刀、力、皮、水、川、氵等部首。";
        } else if (shuxiang.equals("蛇")) {
            zjy = "（1）起名宜有：艹、虫、豆、鱼、酉、木、田、山、金、玉、月、土、钅、禾、宀、马、羊、牛、羽、忄、心、辶、廴、几等部首为吉。";
            zjf = "（2）起名忌有：小、石、刀、血、弓、火、人、犭、父、纟等部首。";
        } else if (shuxiang.equals("马")) {
            zjy = "（1）起名宜有：艹、金、玉、木、禾、虫、米、人、月、土、才、钅、亻等部首为吉。";
            zjf = "（2）起名忌有：田、日、火、水、车、石、力、刀、酉、马等部首。";
        } else if (shuxiang.equals("羊")) {
            zjy = "（1）起名宜有：金、白、玉、月、田、豆、米、马、禾、木、人、艹、鱼、亻等部首为吉。";
            zjf = "（2）起名忌有：小、犭、纟、车、山、水、日、火、氵等部首。";
        } else if (shuxiang.equals("猴")) {
            zjy = "（1）起名宜有：木、禾、金、玉、豆、米、田、山、月、水、人、氵、亻等部首为吉。";
            zjf = "（2）起名忌有：火、石、口、冖、纟、刀、力、皮、犭等部首。";
        } else if (shuxiang.equals("鸡")) {
            zjy = "（1）起名宜有：米、豆、虫、木、禾、玉、月、宀、山、艹、金、钅等部首为吉。";
            zjf = "（2）起名忌有：石、犭、刀、力、日、酉、血、弓、才、乡、车、马等部首。";
        } else if (shuxiang.equals("狗")) {
            zjy = "（1）起名宜有：鱼、豆、米、宀、马、金、玉、艹、田、木、月、禾、水、人、氵、钅、亻等部首为吉。";
            zjf = "（2）起名忌有：火、石、纟、山、才、日、酉、车、刀、父、言等部首。";
        } else if (shuxiang.equals("猪")) {
            zjy = "（1）起名宜有：豆、米、鱼、水、金、玉、月、木、人、山、土、艹、氵、亻等部首为吉。";
            zjf = "（2）起名忌有：纟、石、刀、力、血、弓、几、皮、父等部首。";
        } else {
            zjy = "";
            zjf = "";
        }

        // For example, "鼠" gives the title 属相为“鼠”的人; passing index -1 makes createSectionView use
        // this title instead of the array.
        String title = "属相为“" + shuxiang + "”的人";
        content.removeAllViews();
        content.addView(createSectionView(-1, zjy + "\n" + zjf, title));
    }

    private View createSectionView(int index, @NonNull String text, String title) {
        // The divider spans the full screen width at 2dp high and is stretched to fit by FIT_XY.
        ViewGroup.LayoutParams div = new ViewGroup.LayoutParams(AppConfig.screenWidth, DensityUtil.dpToPx(2.0F));
        ImageView img = new ImageView(context);
        // From API 21 the vector drawable loads natively; older versions build it through
        // VectorDrawableCompat with the context theme.
        if (Build.VERSION_CODES.LOLLIPOP <= Build.VERSION.SDK_INT)
            img.setImageResource(com.lantavan.goodname.R.drawable.divider);
        else
            img.setImageDrawable(VectorDrawableCompat.create(getResources(), com.lantavan.goodname.R.drawable.divider, context.getTheme()));
        img.setScaleType(ImageView.ScaleType.FIT_XY);
        img.setLayoutParams(div);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(AppConfig.screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT);

        LinearLayout parent = new LinearLayout(context);
        parent.setLayoutParams(layoutParams);
        parent.setOrientation(LinearLayout.VERTICAL);
        parent.setBackgroundColor(Color.WHITE);
        parent.setPadding(DensityUtil.dpToPx(20.0F), 0, DensityUtil.dpToPx(20.0F), 0);

        TextView titleTV = new TextView(context);
        titleTV.setTextSize(16);
        titleTV.setTextColor(context.getResources().getColor(com.lantavan.goodname.R.color.title));
        // This same params object is reused for the body TextView below, so both texts wrap their
        // content.
        ViewGroup.LayoutParams textParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        textParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        titleTV.setLayoutParams(textParams);
        // A negative index uses the title argument; otherwise index must be 0 to 3, or
        // titles[index] throws ArrayIndexOutOfBoundsException.
        if (index < 0) {
            titleTV.setText(title);
        } else {
            titleTV.setText(titles[index]);
        }
        titleTV.setPadding(0, DensityUtil.dpToPx(10.0F), 0, DensityUtil.dpToPx(10.0F));
        titleTV.setLineSpacing(5, 0);
        parent.addView(titleTV);
        parent.addView(img);

        TextView textView = new TextView(context);
        textView.setTextSize(14);
        textView.setTextColor(context.getResources().getColor(com.lantavan.goodname.R.color.black_6));
        textView.setPadding(0, DensityUtil.dpToPx(10.0F), 0, DensityUtil.dpToPx(10.0F));
        textView.setLayoutParams(textParams);
        textView.setText(text);
        parent.addView(textView);
        return parent;
    }
}
