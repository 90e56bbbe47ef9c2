/*
 * Builds a new two-button AlertDialog on each show call and reports which button was pressed to
 * the caller's listener, together with the data object passed to that call.
 */
package com.valrevex.wallet.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

/**
 * A reusable confirm/cancel dialog whose button texts are set before each show; the result comes
 * back with the data object given to show.
 */
public class ConfirmDialog {

    public interface OnResultListener {
        void onResult(boolean confirmed, Object data);
    }

    /**
     * These texts are read only when show builds a dialog, so a setter affects later dialogs and
     * not one already on screen.
     */
    private String confirmText = "确定";
    private String cancelText = "取消";

    public void setConfirmText(String confirmText) {
        this.confirmText = confirmText;
    }

    public void setCancelText(String cancelText) {
        this.cancelText = cancelText;
    }

    /**
     * The listener is called without a null check, so it must not be null. The data object is
     * handed back as given. Dismissing the dialog without pressing a button, as with the back key,
     * calls the listener with neither result.
     */
    public void show(String message, Activity activity, final Object data, final OnResultListener listener) {
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(confirmText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onResult(true, data);
                    }
                })
                .setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onResult(false, data);
                    }
                })
                .show();
    }
}
