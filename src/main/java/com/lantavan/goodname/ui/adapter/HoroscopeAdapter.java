/*
 * Shows a fixed list of fifteen labelled rows describing one Birthday in a RecyclerView, or no
 * rows while the Birthday is null. Row data is not stored: onBindViewHolder calls createItem for
 * each position, which pairs a fixed label with one Birthday field, then colours and pads the row
 * by position. setBirthday swaps the data and forces a full rebind, so the row count and every
 * text follow the current Birthday.
 */
package com.lantavan.goodname.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lantavan.goodname.R;
import com.lantavan.goodname.bean.Birthday;
import com.lantavan.goodname.utils.DensityUtil;

import java.io.Serializable;

public class HoroscopeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater inflater;
    /**
     * May be null; getItemCount and createItem both treat null as an empty list.
     */
    private Birthday birthday;

    private Context context;

    public HoroscopeAdapter(Context context, Birthday birthday) {
        inflater = LayoutInflater.from(context);
        this.birthday = birthday;
        this.context = context;
    }

    public void setBirthday(Birthday birthday) {
        this.birthday = birthday;
        // A full refresh is needed because the row count jumps between 0 and 15 when the Birthday
        // changes between null and non-null.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.horoscope_item, parent, false);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The Bean is rebuilt on every bind, so no row text is kept between binds or across
        // recycling.
        Bean bean = createItem(position);

        if (holder == null || bean == null) {
            return;
        }

        VH vh = (VH) holder;
        vh.title.setText(bean.title);
        vh.content.setText(bean.content);

        //按位置重置颜色
        if (position == 8) {
            // Every branch sets both colours because a recycled holder keeps the colour of
            // whatever row it last showed; row 8 uses select_color, row 9 red, and all other rows
            // black_6.
            vh.title.setTextColor(context.getResources().getColor(R.color.select_color));
            vh.content.setTextColor(context.getResources().getColor(R.color.select_color));
        } else if (position == 9) {
            vh.title.setTextColor(context.getResources().getColor(R.color.red));
            vh.content.setTextColor(context.getResources().getColor(R.color.red));
        } else {
            vh.title.setTextColor(context.getResources().getColor(R.color.black_6));
            vh.content.setTextColor(context.getResources().getColor(R.color.black_6));
        }

        //最后一项的上下边距
        if (position == getItemCount() - 1) {
            // With a Birthday set, getItemCount is 15, so only position 14 gets 20dp above and
            // below with no side padding.
            vh.itemView.setPadding(0, DensityUtil.dpToPx(20.0F), 0, DensityUtil.dpToPx(20.0F));
        } else {
            // a recycled last row gets horoscope_item's own padding back
            vh.itemView.setPadding(DensityUtil.dpToPx(16.0F), DensityUtil.dpToPx(6.0F), DensityUtil.dpToPx(16.0F), DensityUtil.dpToPx(6.0F));
        }
    }

    @Override
    public int getItemCount() {
        // The count stays at fifteen, one row per case in createItem, even when some Birthday
        // fields are empty.
        if (birthday != null)
            return 15;
        return 0;
    }

    /**
     * Returns a non-null Bean in every case; with a null Birthday or a position outside 0 to 14,
     * both title and content stay null.
     */
    private Bean createItem(int position) {
        Bean bean = new Bean();

        if (birthday != null) {
            switch (position) {
                case 0:
                    // Row order here decides which rows get the special colours in
                    // onBindViewHolder, so moving a case changes which fields land on positions 8
                    // and 9.
                    bean.title = "\u519c\u5386\uff1a";
                    bean.content = birthday.nn;
                    break;
                case 1:
                    bean.title = "\u5c81\u6b21\uff1a";
                    bean.content = birthday.suici;
                    break;
                case 2:
                    bean.title = "\u751f\u8096\uff1a";
                    bean.content = birthday.shuxing;
                    break;
                case 3:
                    bean.title = "\u661f\u5ea7\uff1a";
                    bean.content = birthday.constellation;
                    break;
                case 4:
                    bean.title = "\u661f\u5bbf\uff1a";
                    bean.content = birthday.xinxiu;
                    break;
                case 5:
                    bean.title = "24\u8282\u6c14\uff1a";
                    bean.content = birthday.solar_terms;
                    break;
                case 6:
                    bean.title = "\u80ce\u795e\u5360\u65b9\uff1a";
                    bean.content = birthday.tszf;
                    break;
                case 7:
                    bean.title = "\u5f6d\u7956\u767e\u5fcc\uff1a";
                    bean.content = birthday.pzbj;
                    break;
                case 8:
                    bean.title = "\u5b9c\uff1a";
                    bean.content = birthday.yi;
                    break;
                case 9:
                    bean.title = "\u5fcc\uff1a";
                    bean.content = birthday.ji;
                    break;
                case 10:
                    bean.title = "\u5409\u795e\u5b9c\u8d8b\uff1a";
                    bean.content = birthday.jsyq;
                    break;
                case 11:
                    bean.title = "\u51f6\u795e\u5b9c\u5fcc\uff1a";
                    bean.content = birthday.xsyq;
                    break;
                case 12:
                    bean.title = "\u51b2\uff1a";
                    bean.content = birthday.chong;
                    break;
                case 13:
                    bean.title = "\u5b63\u8282\uff1a";
                    bean.content = birthday.season;
                    break;
                case 14:
                    bean.title = "\u8282\u65e5\uff1a";
                    bean.content = birthday.holiday;
                    break;
            }
        }
        return bean;
    }

    /**
     * A plain pair of row texts, created per bind and never kept by the adapter.
     */
    class Bean implements Serializable {
        public String title, content;
    }

    /**
     * Gets its title and content views through HoroscopeAdapter$VH_ViewBinding when the row view
     * is created.
     */
    class VH extends RecyclerView.ViewHolder {
        @BindView(android.support.v4.R.id.title)
        TextView title;
        @BindView(com.solnero.goodexperts.R.id.content)
        TextView content;

        VH(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
