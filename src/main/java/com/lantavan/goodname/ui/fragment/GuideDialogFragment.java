/*
 * A pop-up dialog that shows the activity_link layout. It has one tappable view that copies a
 * fixed string to the system clipboard and confirms with a centred toast, and a close icon that
 * dismisses the dialog. Both click handlers depend on the views bound in onViewCreated. An owner
 * can register a DismissListener, and onDismiss calls it after the base dismissal however the
 * dialog was closed.
 */
package com.lantavan.goodname.ui.fragment;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lantavan.goodname.R;

public class GuideDialogFragment extends PopDialogFragment {
    @BindView(R.id.copyView)
    View copyView;
    @BindView(R.id.close)
    ImageView mClose;
    private Context context;
    /**
     * Optional: when it is null, onDismiss notifies nobody. Calling setDismissListener again
     * replaces the earlier listener.
     */
    private DismissListener dismissListener;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        context = getContext();
        return inflater.inflate(R.layout.activity_link, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    @OnClick(R.id.copyView)
    public void copyNumber() {
        // The legacy setText of android.content.ClipboardManager replaces the current clip with
        // plain text.
        ClipboardManager clipboardManager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboardManager.setText("12300000000");
        Toast toast = Toast.makeText(getActivity(), "复制成功", Toast.LENGTH_SHORT);
        // Puts the toast in the middle of the screen with no offset, instead of its usual bottom
        // position.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    @OnClick(R.id.close)
    public void close() {
        dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The base dismissal runs first, so the listener is notified only after the dialog has
        // gone through its normal dismiss handling.
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismissed();
        }
    }

    public interface DismissListener {
        void onDismissed();
    }
}
