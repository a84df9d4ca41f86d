/*
 * Shows and hides one loading dialog per activity. The dialog is found by a fixed tag, so one
 * restored after recreation is reused instead of a second being stacked.
 */
package com.fast.vpn.common.ui;

import com.fast.vpn.base.base.BaseActivity;

/**
 * Activity with a loading dialog.
 */
public class CommonActivity extends BaseActivity {
    private static final String LOADING_TAG = "common_loading_dialog";
    private LoadingDialogFragment loadingDialog;

    public void myShowLoading() {
        // After state is saved, a show would fail the fragment transaction, and a finishing
        // activity has no screen left to show it on, so the call is dropped.
        if (isFinishing() || getSupportFragmentManager().isStateSaved()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = (LoadingDialogFragment) getSupportFragmentManager().findFragmentByTag(LOADING_TAG);
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialogFragment();
            loadingDialog.setCancelable(false);
        }
        if (!loadingDialog.isAdded()) {
            loadingDialog.show(getSupportFragmentManager(), LOADING_TAG);
        }
    }

    /**
     * Can run after state is saved, because dismissAllowingStateLoss doesn't require an unsaved
     * state the way show does.
     */
    public void myHideLoading() {
        if (loadingDialog == null) {
            loadingDialog = (LoadingDialogFragment) getSupportFragmentManager().findFragmentByTag(LOADING_TAG);
        }
        if (loadingDialog != null && loadingDialog.isAdded()) {
            loadingDialog.dismissAllowingStateLoss();
        }
    }
}
