/*
 * Lays out a list of name strings as equal-width cells, each with a position-based icon, a
 * highlight behind the selected name and a click callback. getView reuses a ViewHolder kept in the
 * view's tag, sizes the icon and highlight from dp values, and stores the cell's name under the
 * R.id.img tag key so the click handler can read it back. setSelectedName and setListener set
 * state that every later getView reads.
 */
package com.lantavan.goodname.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lantavan.goodname.R;
import com.lantavan.goodname.utils.DensityUtil;

import unnamed.AppConfig;

public class NamedAdapter extends ArrayAdapter<String> {
    private LayoutInflater inflater;
    private String selectedName;
    private OnNameClickListener listener;
    /**
     * One instance is shared by every cell; its width is a quarter of AppConfig.screenWidth, so a
     * width of 1080 gives 270, and its height wraps the content.
     */
    private AbsListView.LayoutParams itemLayoutParams;

    public NamedAdapter(@NonNull Context context) {
        super(context, 0);
        inflater = LayoutInflater.from(context);

        itemLayoutParams = new AbsListView.LayoutParams((int) (AppConfig.screenWidth / 4.0), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setListener(OnNameClickListener listener) {
        this.listener = listener;
    }

    public void setSelectedName(String name) {
        selectedName = name;
        // Redraws all cells so the highlight moves to the new name.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.named_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        String named = getItem(position);
        holder.named.setText(named);

        // selectedName must be set before the first draw, because equals is called on it and a
        // null selectedName throws NullPointerException.
        boolean isSelect = selectedName.equals(named);
        holder.img.setImageResource(getImageRes(position));

        int height = DensityUtil.dpToPx(35.0F);
        ViewGroup.LayoutParams layoutParams = holder.img.getLayoutParams();
        layoutParams.height = height;
        // Keeps a 68:64 ratio with the height; a 105 px height gives 105 * 68 / 64 = 111.56,
        // truncated to a width of 111.
        layoutParams.width = (int) (height * 68.0 / 64);
        holder.img.setLayoutParams(layoutParams);

        // Hidden first so a recycled cell that was selected loses its highlight.
        holder.back.setVisibility(View.INVISIBLE);
        if (isSelect) {
            holder.back.setVisibility(View.VISIBLE);
            holder.back.setImageResource(R.drawable.round);
        }

        ViewGroup.LayoutParams backParams = holder.back.getLayoutParams();
        backParams.height = DensityUtil.dpToPx(50.0F);
        // Uses the same approach at 116:104; a 150 px height gives a width of 167.
        backParams.width = (int) (backParams.height * 116.0 / 104);
        holder.back.setLayoutParams(backParams);

        convertView.setTag(R.id.img, named);
        convertView.setLayoutParams(itemLayoutParams);

        // A new listener is attached on each bind; it reads the name from the tag at click time,
        // while position is the one captured for this bind.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    String name = (String) v.getTag(R.id.img);
                    listener.onNameClick(name, position);
                }
            }
        });
        return convertView;
    }

    /**
     * Positions 1 to 3 get their own drawables; position 0 and any position past 3 fall back to
     * classic_named.
     */
    private int getImageRes(int position) {
        int res = R.drawable.classic_named;
        switch (position) {
            case 1:
                res = R.drawable.high_mark_named;
                break;
            case 2:
                res = R.drawable.poetry_named;
                break;
            case 3:
                res = R.drawable.english_named;
                break;
            default:
                break;
        }
        return res;
    }

    class ViewHolder {
        @BindView(R.id.named)
        TextView named;
        @BindView(R.id.img)
        ImageView img;
        @BindView(com.solnero.goodexperts.R.id.back)
        ImageView back;
        @BindView(R.id.linear)
        LinearLayout linear;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public interface OnNameClickListener {
        void onNameClick(String name, int position);
    }
}
