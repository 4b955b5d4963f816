/*
 * Shows ToolsItem entries as tools_item rows in a RecyclerView through the createItemViewHolder
 * and bindItem overrides of ArrayRecyclerAdapter. Each row shows the item's image resource, title
 * and commentary, and its views are found once per holder through ButterKnife.
 */
package com.lantavan.goodname.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lantavan.goodname.R;
import com.lantavan.goodname.bean.ToolsItem;

import unnamed.ArrayRecyclerAdapter;

public class ToolsAdapter extends ArrayRecyclerAdapter<ToolsItem> {
    private LayoutInflater inflater;

    public ToolsAdapter(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder viewHolder, int position, ToolsItem item) {
        // A null item skips binding, so a recycled row keeps the texts and image of its previous
        // item.
        if (viewHolder == null || item == null) {
            return;
        }

        ViewHolder holder = (ViewHolder) viewHolder;
        // The value from getIds is used directly as a drawable resource id.
        holder.img.setImageResource(item.getIds());
        holder.title.setText(item.getTitle());
        holder.titleCommentary.setText(item.getTitle_commentary());
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.tools_item, parent, false);
        return new ViewHolder(view);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img)
        ImageView img;
        @BindView(android.support.v4.R.id.title)
        TextView title;
        @BindView(R.id.title_commentary)
        TextView titleCommentary;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
