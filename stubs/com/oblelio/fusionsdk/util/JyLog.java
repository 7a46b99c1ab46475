/* Stand-in: part of the fusion SDK, the host program that loads the channel adapter; not rebuilt. */
package com.oblelio.fusionsdk.util;

import android.util.Log;

public class JyLog {
    public static final String TAG = "JyLog";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }
}
