package com.valrevex.wallet.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

public class DialogUtils {

    public interface ConfirmListener {
        void onConfirm();
    }

    /**
     * A two-button dialog; only the positive button calls back, the negative one just closes it.
     * An empty title shows no title bar.
     */
    public static void showConfirmDialog(Activity activity, String title, String message, String positiveText,
                                         String negativeText, final ConfirmListener listener) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onConfirm();
                    }
                })
                .setNegativeButton(negativeText, null)
                .show();
    }
}
