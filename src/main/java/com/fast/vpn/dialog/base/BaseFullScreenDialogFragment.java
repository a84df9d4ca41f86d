/*
 * Sets a no-title style with the FullScreenDialog theme in onCreate, then stretches the window to
 * the full screen in onStart.
 */
package com.fast.vpn.dialog.base;

import android.app.Dialog;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.fast.vpn.R;

/**
 * A dialog whose window fills the screen on a transparent background; the layout draws the card.
 */
public class BaseFullScreenDialogFragment extends DialogFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run in onCreate, before the dialog is built, because the style is applied when the
        // dialog is created.
        setStyle(STYLE_NO_TITLE, R.style.FullScreenDialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog == null ? null : dialog.getWindow();
        if (window != null) {
            // Done in onStart, when the dialog and its window exist; the null checks cover a
            // fragment that has no dialog.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }
}
