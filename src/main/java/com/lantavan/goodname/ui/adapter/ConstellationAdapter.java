/*
 * Shows each Constellation as one constellation_item row. The base adapter asks
 * createItemViewHolder for a holder, which looks up its three views once, and bindItem then fills
 * them from the item at that position.
 */
package com.lantavan.goodname.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantavan.goodname.R;
import com.lantavan.goodname.bean.Constellation;

import unnamed.ArrayRecyclerAdapter;

/**
 * 星座列表: the sign's icon, name and dates.
 */
public class ConstellationAdapter extends ArrayRecyclerAdapter<Constellation> {
    /**
     * Made once from the constructor's context and reused for every row.
     */
    private LayoutInflater inflater;

    public ConstellationAdapter(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder viewHolder, int position, Constellation item) {
        // The cast relies on createItemViewHolder making only ConstellationHolders; a second view
        // type would need a check here.
        ConstellationHolder holder = (ConstellationHolder) viewHolder;
        holder.icon.setImageResource(item.getResId());
        holder.title.setText(item.getTitle());
        holder.date.setText(item.getBirthday2());
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with false gives the row the parent's layout params but leaves attaching
        // it to RecyclerView.
        return new ConstellationHolder(inflater.inflate(R.layout.constellation_item, parent, false));
    }

    class ConstellationHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView title;
        TextView date;

        ConstellationHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.icon);
            title = view.findViewById(R.id.title);
            date = view.findViewById(R.id.constellation_date);
        }
    }
}
