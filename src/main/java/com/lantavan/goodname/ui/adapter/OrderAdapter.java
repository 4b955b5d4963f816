/*
 * Renders order records in a RecyclerView through the createItemViewHolder and bindItem overrides
 * of ArrayRecyclerAdapter. Each bind fills the order number, a formatted content line and a status
 * button whose text, background and enabled state depend on the order status string. Tapping the
 * button passes the OrderItem to the hosting context as an OnStatusClickListener.
 */
package com.lantavan.goodname.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lantavan.goodname.R;
import com.lantavan.goodname.bean.MetaValue;
import com.lantavan.goodname.bean.OrderItem;

import java.util.Locale;

import unnamed.ArrayRecyclerAdapter;

public class OrderAdapter extends ArrayRecyclerAdapter<OrderItem> {
    private LayoutInflater inflater;

    public OrderAdapter(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder viewHolder, int position, final OrderItem item) {
        Holder holder = (Holder) viewHolder;
        if (item == null) {
            return;
        }

        holder.status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The context is cast at click time, so it must implement OnStatusClickListener or
                // the click throws ClassCastException.
                OnStatusClickListener listener = (OnStatusClickListener) getContext();
                if (listener != null) {
                    listener.onStatusClick(item);
                }
            }
        });
        String status = item.getOrder_status();

        MetaValue metaValue = item.getMetaValue();
        // Falls back to a fixed project label when the MetaValue is null or its project name is
        // empty; the create time and status hint fill the other format slots.
        holder.content.setText(String.format(Locale.getDefault(), getContext().getResources().getString(R.string.order_content_), metaValue != null && !TextUtils.isEmpty(metaValue.getProject_name()) ? metaValue.getProject_name() : "\u80b2\u513f\u77e5\u8bc6", item.getCreate_time(), item.getStatusHint(status)));
        holder.title.setText("\u8ba2\u5355\u53f7\uff1a" + item.getOrder_num());

        holder.status.setText(item.getStatus(status));

        // Disabled first so a recycled row from a pending order does not stay tappable.
        holder.status.setEnabled(false);
        int bgRes = R.drawable.selector_dictionary_btn;
        // status must be non-null, because a switch on a null String throws NullPointerException;
        // only "1" enables the button, and statuses other than 1, 2 and 5 keep
        // selector_dictionary_btn.
        switch (status) {
            case "1"://待支付
                bgRes = R.drawable.selector_no_pay;
                holder.status.setEnabled(true);
                break;
            case "2"://未完成
                bgRes = R.drawable.selector_unfinished;
                break;
            case "5":
                bgRes = R.drawable.selector_login_get_code;
                break;
        }

        holder.status.setBackgroundResource(bgRes);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.order_item, parent, false);
        return new Holder(view);
    }

    class Holder extends RecyclerView.ViewHolder {
        @BindView(android.support.v4.R.id.title)
        TextView title;
        @BindView(R.id.status)
        TextView status;
        @BindView(com.solnero.goodexperts.R.id.content)
        TextView content;

        public Holder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface OnStatusClickListener {
        void onStatusClick(OrderItem item);
    }
}
