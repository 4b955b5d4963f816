package com.lantavan.goodname.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lantavan.goodname.R;
import com.lantavan.goodname.bean.ChName;
import com.lantavan.goodname.widget.CheckBox;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.ArrayRecyclerAdapter;
import unnamed.ItemClickListener;

/**
 * 名字列表适配器: the name list (given names, shown after the surname passed in) and the collection
 * (full names, no surname passed). Rows show the name and its score; in edit mode each row has a
 * checkbox that reports through OnNameActionListener, and selection mode shows every row checked.
 * <p>
 * setData shows nothing of the page the server sent; rows are put on screen with addItem, and
 * getDataCount counts the rows shown, so the list screen can pick names out of each page.
 */
public class ChNameListAdapter extends ArrayRecyclerAdapter<ChName> {
    private LayoutInflater inflater;
    private String lastName;
    private boolean editMode;
    private boolean selectionMode;
    private Set<ChName> checkedNames = new HashSet<>();
    private OnNameActionListener nameActionListener;

    public ChNameListAdapter(Context context, String lastName) {
        super(context);
        inflater = LayoutInflater.from(context);
        this.lastName = lastName;
    }

    public ChNameListAdapter(Context context) {
        this(context, null);
    }

    public void setItemClickListener(ItemClickListener<ChName> listener) {
        setOnItemClickListener(listener);
    }

    public void setOnNameActionListener(OnNameActionListener listener) {
        this.nameActionListener = listener;
    }

    /**
     * A page the server sent is not shown whole: rows are put on screen with addItem.
     */
    @Override
    public void setData(List<ChName> data) {
    }

    public void addItem(ChName chName) {
        add(chName);
    }

    /**
     * @return the number of names on screen
     */
    public int getDataCount() {
        return getItemCount();
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        if (!editMode) {
            checkedNames.clear();
        }
    }

    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
        checkedNames.clear();
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new NameHolder(inflater.inflate(R.layout.ch_name_item, parent, false));
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position, final ChName chName) {
        NameHolder nameHolder = (NameHolder) holder;
        nameHolder.name.setText(lastName == null ? chName.getName() : lastName + chName.getName());
        nameHolder.score.setText(String.valueOf(chName.getScore()).replace(".0", "") + "分");
        nameHolder.checkBox.setVisibility(editMode ? View.VISIBLE : View.GONE);
        // 先去掉监听再设置勾选状态, 绑定不算用户的勾选
        nameHolder.checkBox.setOnCheckedChangeListener(null);
        nameHolder.checkBox.setChecked(selectionMode || checkedNames.contains(chName));
        nameHolder.checkBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CheckBox checkBox, boolean isChecked) {
                if (isChecked) {
                    checkedNames.add(chName);
                } else {
                    checkedNames.remove(chName);
                }
                if (nameActionListener != null) {
                    nameActionListener.onCheckChanged(chName, isChecked);
                }
            }
        });
    }

    public interface OnNameActionListener {
        void onCheckChanged(ChName chName, boolean isChecked);
    }

    static class NameHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView score;
        CheckBox checkBox;

        NameHolder(View view) {
            super(view);
            name = view.findViewById(R.id.name);
            score = view.findViewById(R.id.score);
            checkBox = view.findViewById(R.id.checkbox);
        }
    }
}
