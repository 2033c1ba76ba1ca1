/*
 * Callback pair a dialog fires when the user confirms or cancels.
 */
package com.callenor.inter;

public interface OnDialogClickListener {


    void onConfirm();
    void onCancel();
}
