package com.fast.vpn.base.widget;

import androidx.fragment.app.DialogFragment;

/**
 * Base of the app's dialogs.
 */
public class BaseDialogFragment extends DialogFragment {
}
