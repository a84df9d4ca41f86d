/*
 * Button callbacks of the disconnect dialog: onConfirm for OK, onCancel for No.
 */
package com.fast.vpn.dialog;

public interface DisconnectDialogListener {
    void onConfirm();
    void onCancel();
}
