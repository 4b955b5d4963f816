/*
 * Turns one Constellation into a fixed list of label/value pairs, all built in the constructor
 * before the adapter is used. bindItem writes element 0 of a pair into the label view and element
 * 1 into the value view of a DetailsHolder.
 */
package com.lantavan.goodname.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lantavan.goodname.R;
import com.lantavan.goodname.bean.Constellation;

import unnamed.ArrayRecyclerAdapter;

/**
 * 星座详情: one label/value row for each detail of the sign, labels from constellation_details_labels.
 */
public class ConstellationDetailsAdapter extends ArrayRecyclerAdapter<String[]> {
    private LayoutInflater inflater;

    public ConstellationDetailsAdapter(Context context, Constellation constellation) {
        super(context);
        inflater = LayoutInflater.from(context);
        // The labels must be in the same order as the values below, and the array needs at least
        // eleven entries, one per value, or the loop throws ArrayIndexOutOfBoundsException; extra
        // labels are ignored.
        String[] labels = context.getResources().getStringArray(R.array.constellation_details_labels);
        String[] values = {constellation.getCharacter(), constellation.getPairing(), constellation.getElement(),
                constellation.getColor(), constellation.getEn_name(), constellation.getCareer(), constellation.getLove(),
                constellation.getHealth(), constellation.getCelebrity(), constellation.getEQ(), constellation.getDeclaration()};
        for (int i = 0; i < values.length; i++) {
            // Each item is a two-element array with the label first; a null value from the bean
            // goes through, and setText shows it as empty text.
            getItems().add(new String[]{labels[i], values[i]});
        }
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder viewHolder, int position, String[] item) {
        DetailsHolder holder = (DetailsHolder) viewHolder;
        holder.label.setText(item[0]);
        holder.value.setText(item[1]);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new DetailsHolder(inflater.inflate(R.layout.constellation_details_item, parent, false));
    }

    class DetailsHolder extends RecyclerView.ViewHolder {
        TextView label;
        TextView value;

        DetailsHolder(View view) {
            super(view);
            label = view.findViewById(R.id.detail_label);
            value = view.findViewById(R.id.detail_value);
        }
    }
}
