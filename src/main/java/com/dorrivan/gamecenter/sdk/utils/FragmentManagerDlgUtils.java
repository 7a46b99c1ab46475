/*
 * Shows and closes DialogFragments on a given FragmentManager.
 */
package com.dorrivan.gamecenter.sdk.utils;

import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;

public class FragmentManagerDlgUtils {

    public static void showDialog(FragmentManager manager, DialogFragment dialog, String tag) {
        dialog.show(manager, tag);
    }

    /**
     * 关闭该FragmentManager中所有弹窗
     */
    public static void dismissAll(FragmentManager manager) {
        // Only fragments held directly by this manager are scanned, not child fragments;
        // dismissAllowingStateLoss lets this run after state has been saved.
        for (Fragment fragment : manager.getFragments()) {
            if (fragment instanceof DialogFragment) {
                ((DialogFragment) fragment).dismissAllowingStateLoss();
            }
        }
    }
}
