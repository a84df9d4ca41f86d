/*
 * Builds its dialog in code, with a bare ProgressBar as the only content and no layout file.
 */
package com.fast.vpn.common.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialog;
import androidx.fragment.app.DialogFragment;

/**
 * A modal spinner shown while the screen waits.
 */
public class LoadingDialogFragment extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        AppCompatDialog dialog = new AppCompatDialog(requireContext());
        dialog.setContentView(new ProgressBar(requireContext()));
        // Touches outside don't close it, and CommonActivity also makes it non-cancelable, so only
        // a dismiss call removes it.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
