/*
 * Lists AddItem entries in an ArrayAdapter-backed list, showing each item's name in an
 * adapter_item row. A Holder is created once per inflated view and kept in the view's tag, so
 * recycled views reuse their bound children instead of looking them up again.
 */
package com.lantavan.goodname.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lantavan.goodname.R;
import com.lantavan.goodname.bean.AddItem;

public class MessageAdapter extends ArrayAdapter<AddItem> {
    private LayoutInflater inflater;

    public MessageAdapter(@NonNull Context context) {
        // Resource id 0 is passed because getView inflates its own layout and never uses the
        // ArrayAdapter default.
        super(context, 0);
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_item, parent, false);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        AddItem item = getItem(position);
        if (item != null) {
            holder.data.setText(item.name);
            // The icon is hidden on every row that has an item; a null item leaves the recycled
            // row's previous text in place.
            holder.icon.setVisibility(View.GONE);
        }

        return convertView;
    }

    class Holder {
        @BindView(R.id.icon)
        ImageView icon;
        @BindView(R.id.data)
        TextView data;

        Holder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
