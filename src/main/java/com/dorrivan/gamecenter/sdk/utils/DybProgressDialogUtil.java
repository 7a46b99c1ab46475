/*
 * Keeps at most one non-cancelable please-wait dialog in a static field.
 */
package com.dorrivan.gamecenter.sdk.utils;

import android.app.ProgressDialog;
import android.content.Context;

public class DybProgressDialogUtil {

    private static ProgressDialog sProgressDialog;

    public static void showProgressDialogUtil(Context context) {
        // Any dialog already showing is closed first, so repeated calls do not stack dialogs.
        dismissDialog();
        sProgressDialog = new ProgressDialog(context);
        sProgressDialog.setMessage("请稍候...");
        sProgressDialog.setCancelable(false);
        sProgressDialog.show();
    }

    public static void dismissDialog() {
        if (sProgressDialog != null) {
            sProgressDialog.dismiss();
            sProgressDialog = null;
        }
    }
}
