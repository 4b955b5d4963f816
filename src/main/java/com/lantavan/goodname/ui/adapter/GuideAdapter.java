/*
 * Supplies the two pages of a ViewPager guide, each a guide_item layout whose image is picked by
 * position. instantiateItem inflates the layout, asks getPageInfo for that position's data, binds
 * a Holder to reach the image view, and adds the page to the container. The inflated view itself
 * is returned as the page key, which isViewFromObject and destroyItem both rely on.
 */
package com.lantavan.goodname.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lantavan.goodname.R;

public class GuideAdapter extends PagerAdapter {
    private LayoutInflater inflater;
    private Context context;

    public GuideAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Fixed at two pages, matching the two cases in getPageInfo.
        return 2;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Works because instantiateItem returns the page view itself as its key object.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // attachToRoot is false so the view can be added explicitly below; inflating with true
        // would return the container instead of the page.
        final View view = inflater.inflate(R.layout.guide_item, container, false);
        PageInfo pageInfo = getPageInfo(position);
        Holder holder = new Holder(view);
        holder.img.setImageResource(pageInfo.imageRes);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key object is the page view returned by instantiateItem, so it can be removed from
        // the container directly.
        container.removeView((View) object);
    }

    /**
     * Builds a fresh PageInfo on each call; position 0 starts from guide_left and position 1 from
     * guide_baby_right, with title and subtitle read from string resources.
     */
    private PageInfo getPageInfo(int position) {
        PageInfo pageInfo = new PageInfo();

        switch (position) {
            case 0: {
                pageInfo.title = context.getResources().getString(R.string.first);
                pageInfo.subtitle = context.getResources().getString(R.string.first_);
                pageInfo.imageRes = R.drawable.guide_left;
                //按应用包名选择图片
                if ("com.example.goodexperts".equals("com.lantavan.goodname")) {
                    pageInfo.imageRes = R.drawable.guide_good_left;
                }
                pageInfo.ratio = 1;
                pageInfo.scale = 1;
            }
            break;
            case 1: {
                pageInfo.title = context.getResources().getString(R.string.second);
                pageInfo.subtitle = context.getResources().getString(R.string.second_);
                pageInfo.imageRes = R.drawable.guide_baby_right;
                //按应用包名选择图片
                if ("com.example.goodexperts".equals("com.lantavan.goodname")) {
                    pageInfo.imageRes = R.drawable.guide_right;
                }
                pageInfo.ratio = 1;
                pageInfo.scale = 1;
            }
            break;

            default:
                break;
        }

        return pageInfo;
    }

    class PageInfo {
        public String title, subtitle;
        public int imageRes;
        public double ratio;
        public double scale;
        public int pageKey;
    }

    /**
     * Holds the page's image and top views, filled by ButterKnife.bind through
     * GuideAdapter$Holder_ViewBinding when the page is instantiated.
     */
    class Holder {
        @BindView(R.id.img)
        ImageView img;
        @BindView(R.id.top)
        View top;

        Holder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
