/*
 * A title-less dialog fragment styled with the app's SampleTheme_pop that, on first creation, sets
 * the alternate input-method focus flag on the host activity's window.
 */
package com.lantavan.goodname.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.WindowManager;

import com.lantavan.goodname.R;

public class PopDialogFragment extends DialogFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs only on first creation, not when state is restored; the flag goes on the activity's
        // window, not the dialog's.
        if (savedInstanceState == null) {
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM, WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        }
        setStyle(STYLE_NO_TITLE, R.style.SampleTheme_pop);
    }

}
