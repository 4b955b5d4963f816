/*
 * Confirmation dialog for removing one saved name. newInstance stores the ChName in the arguments,
 * and onViewCreated reads it back, fills the prompt and wires the two buttons. Confirming deletes
 * the row with that name's id from the collects table, then hands the name to the OnDeleteListener
 * so the caller can update its own list before the dialog closes.
 */
package com.lantavan.goodname.ui.fragment;

import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solnero.goodexperts.R;
import com.lantavan.goodname.BabyNameApplication;
import com.lantavan.goodname.bean.ChName;
import com.lantavan.goodname.utils.DatabaseCopier;

/**
 * 删除收藏提示框
 */
public class CollectDeleteDialog extends PopDialogFragment implements View.OnClickListener {

    /**************
     * 内容视图绑定**************
     */
    @BindView(android.support.v4.R.id.title)
    TextView title;
    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.confirm)
    TextView confirm;
    @BindView(R.id.cancel)
    TextView cancel;

    /**************
     * 删除监听及数据****************
     */
    private OnDeleteListener listener;
    private SQLiteDatabase database;
    private ChName chName;

    public CollectDeleteDialog() {
    }

    public static CollectDeleteDialog newInstance(ChName chname) {
        CollectDeleteDialog dialog = new CollectDeleteDialog();
        Bundle args = new Bundle();
        // The name travels in the arguments Bundle under the key "chName", the same key initData
        // reads, so it is available again when the dialog is recreated.
        args.putSerializable("chName", chname);
        dialog.setArguments(args);
        return dialog;
    }

    /************************
     * 内容视图初始化及绑定***************************
     */
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(com.lantavan.goodname.R.layout.delect_dialog, container, false);
        // Binding happens here, before onViewCreated, so initData finds the four fields already
        // set.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
    }

    private void initData() {
        Bundle args = getArguments();
        database = DatabaseCopier.openDatabase(BabyNameApplication.getAppContext());
        chName = (ChName) args.getSerializable("chName");
        // With no name in the arguments neither button gets a listener, so tapping them does
        // nothing.
        if (chName != null) {
            title.setText("提示");
            content.setText("确定要删除对" + chName.getName() + "的收藏吗？");
            cancel.setOnClickListener(this);
            confirm.setOnClickListener(this);
        }

    }

    /*************
     *
     * view点击事件*****************
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                dismiss();
                break;

            case R.id.confirm:
                // Order matters: the row is deleted first, then the listener receives the name,
                // then the dialog closes. A failed delete is only printed inside deleteCollect, so
                // the listener is told in that case too.
                deleteCollect(chName.getId());
                // The listener is optional; without one only the database row is removed.
                if (listener != null) {
                    listener.onDelete(chName);
                }
                dismiss();
                break;
        }
    }

    /*****************
     * 删除收藏中的一条记录***********************
     */
    private void deleteCollect(int id) {
        String sql = "delete from collects where _id = " + id;
        try {
            database.execSQL(sql);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Implemented by the screen that opens the dialog; onDelete receives the same ChName object
     * that was read from the arguments.
     */
    public interface OnDeleteListener {
        void onDelete(ChName chName);
    }

    public void setOnDeleteListener(OnDeleteListener listener) {
        this.listener = listener;
    }
}
