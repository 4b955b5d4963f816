/*
 * A dialog fragment that shows the fragment_loading layout, using a Material light dialog theme on
 * Lollipop and newer and a translucent, title-less framework theme on older devices.
 */
package com.lantavan.goodname.ui.fragment;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lantavan.goodname.R;

public class LoadingDialogFragment extends DialogFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Theme_Material exists only from Lollipop (API 21), so older devices get a theme
        // available on every version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setStyle(STYLE_NORMAL, android.R.style.Theme_Material_Light_Dialog);
        } else {
            setStyle(STYLE_NORMAL, android.R.style.Theme_Translucent_NoTitleBar);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the DialogFragment places the returned view itself.
        return inflater.inflate(R.layout.fragment_loading, container, false);
    }

}
