/*
 * Recycler adapter that shows each NameItem as one line of text: onCreateViewHolder inflates the
 * text_item layout and bindItem writes the item's title into it.
 */
package com.lantavan.goodname.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lantavan.goodname.R;
import com.lantavan.goodname.bean.NameItem;

import unnamed.ArrayRecyclerAdapter;

/**
 * 加载内容适配器
 */
public class NameItemAdapter extends ArrayRecyclerAdapter<NameItem> {
    private LayoutInflater inflater;

    public NameItemAdapter(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder viewHolder, int position, NameItem item) {
        if (viewHolder != null && item != null) {
            // The root view of text_item must itself be a TextView, because itemView is cast
            // directly; a null holder or null item is skipped and the row keeps its old text.
            TextView item_title = (TextView) viewHolder.itemView;
            item_title.setText(item.getTitle());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.text_item, parent, false);
        return new TextItemHolder(view);
    }

    /**
     * Adds nothing to RecyclerView.ViewHolder, which is abstract and so needs a subclass before a
     * holder can be created.
     */
    class TextItemHolder extends RecyclerView.ViewHolder {
        public TextItemHolder(View view) {
            super(view);
        }
    }
}
