/*
 * Binds each EnglishBean from its public fields into the four text views of an english_name_item
 * row; the holder finds those views once when the row is made, so bindItem only sets text on
 * recycled rows.
 */
package com.lantavan.goodname.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lantavan.goodname.R;
import com.lantavan.goodname.bean.EnglishBean;

import unnamed.ArrayRecyclerAdapter;

/**
 * 英文名列表: the name, its Chinese form, its language and its meaning.
 */
public class EnglishNameAdapter extends ArrayRecyclerAdapter<EnglishBean> {
    private LayoutInflater inflater;

    public EnglishNameAdapter(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder viewHolder, int position, EnglishBean item) {
        // The cast relies on createItemViewHolder making only EnglishHolders; adding a second view
        // type would need a check here.
        EnglishHolder holder = (EnglishHolder) viewHolder;
        holder.name.setText(item.name);
        holder.cnWord.setText(item.cnWord);
        holder.language.setText(item.language);
        holder.mean.setText(item.mean);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Inflated against parent but not attached to it; RecyclerView adds the row itself.
        return new EnglishHolder(inflater.inflate(R.layout.english_name_item, parent, false));
    }

    class EnglishHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView cnWord;
        TextView language;
        TextView mean;

        EnglishHolder(View view) {
            super(view);
            name = view.findViewById(R.id.english_name);
            cnWord = view.findViewById(R.id.english_cn);
            language = view.findViewById(R.id.english_language);
            mean = view.findViewById(R.id.english_mean);
        }
    }
}
