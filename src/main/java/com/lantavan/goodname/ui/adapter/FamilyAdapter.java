/*
 * Lists FamilyItems in the given order as family_item rows, each with a surname and an optional
 * letter header. Whoever fills the list decides which rows start a group by setting index on them;
 * this adapter only shows or hides the header from it.
 */
package com.lantavan.goodname.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lantavan.goodname.R;
import com.lantavan.goodname.bean.FamilyItem;

import unnamed.ArrayRecyclerAdapter;

/**
 * 姓氏列表: one row per surname; a row whose item carries an index shows that letter above it.
 */
public class FamilyAdapter extends ArrayRecyclerAdapter<FamilyItem> {
    private LayoutInflater inflater;

    public FamilyAdapter(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder viewHolder, int position, FamilyItem item) {
        FamilyHolder holder = (FamilyHolder) viewHolder;
        // Recycled rows must hide a header they showed before.
        holder.letter.setVisibility(TextUtils.isEmpty(item.index) ? View.GONE : View.VISIBLE);
        // When index is null or empty the header is GONE, so it takes no space and the text set
        // here is never seen.
        holder.letter.setText(item.index);
        holder.surname.setText(item.data);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new FamilyHolder(inflater.inflate(R.layout.family_item, parent, false));
    }

    class FamilyHolder extends RecyclerView.ViewHolder {
        TextView letter;
        TextView surname;

        FamilyHolder(View view) {
            super(view);
            letter = view.findViewById(R.id.family_letter);
            surname = view.findViewById(R.id.family_surname);
        }
    }
}
