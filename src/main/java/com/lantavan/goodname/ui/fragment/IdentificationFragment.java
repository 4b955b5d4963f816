/*
 * Shows the fragment_identification screen with three interactive views. The right-hand text opens
 * AboutUsActivity, and the contact view opens DialogActivity. A long press on the chat-number view
 * copies a fixed string to the clipboard and shows a toast. Both click targets share one onClick
 * handler that chooses by view id.
 */
package com.lantavan.goodname.ui.fragment;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lantavan.goodname.R;
import com.lantavan.goodname.ui.activity.AboutUsActivity;
import com.lantavan.goodname.ui.activity.DialogActivity;

public class IdentificationFragment extends BaseFragment {
    @BindView(R.id.contactDS)
    View contactDS;
    @BindView(com.solnero.goodexperts.R.id.right_txt)
    View right_txt;
    @BindView(R.id.chatNum)
    View chatNum;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_identification, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // The long-press listener is set by hand after binding, because the binding covers only
        // clicks.
        chatNum.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ClipboardManager clipboardManager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                clipboardManager.setText("12300000000");
                Toast.makeText(getActivity(), "复制成功",Toast.LENGTH_SHORT).show();
                // Returning false marks the long press as not consumed, so the view may still
                // handle it further, for example as an ordinary click on release.
                return false;
            }
        });
    }

    @OnClick({com.solnero.goodexperts.R.id.right_txt,R.id.contactDS})
    public void onClick(View view) {
        // Only the two views named in @OnClick reach this handler, and any other id does nothing.
        switch (view.getId()){
            case com.solnero.goodexperts.R.id.right_txt:
                startActivity(new Intent(getActivity(), AboutUsActivity.class));
                break;
            case R.id.contactDS:
                startActivity(new Intent(getActivity(), DialogActivity.class));
                break;
        }
    }
}
