/*
 * Robolectric test that starts the SdkServerStub server and launches the example activity. It
 * prints the host log and the newest dialog's views, clicks the first view found with a content
 * description, waits, and prints again. printScreen starts the depth-first walk in print, which
 * threads that first view back out as the click target.
 */
package com.dorrivan.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrivan.stub.SdkServerStub;
import com.oblelio.fusionsdk.util.JyLog;

import java.net.BindException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the example game under Robolectric against the server stand-in and prints what the screen
 * shows: the login dialog, then what a tap on quick start brings. Run: mvn -B test -Dtest=ExampleStart
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleStart {

    @Test
    public void start() throws Exception {
        try {
            SdkServerStub.start(SdkServerStub.CONFIG);
        } catch (BindException e) {
            System.out.println("(using the server stand-in that is already running)");
        }
        Robolectric.buildActivity(ExampleGameActivity.class).setup();
        View quickStart = printScreen();
        // When no dialog exists printScreen returns null, and this call then throws a
        // NullPointerException.
        quickStart.performClick();
        // Polls up to 200 times about 10 ms apart, idling the main looper each time, until at
        // least two host log lines exist, so it waits roughly two seconds at most.
        for (int i = 0; i < 200 && ShadowLog.getLogsForTag(JyLog.TAG).size() < 2; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A further fixed 300 ms wait and idle lets callbacks posted later to the main looper run
        // before the second print.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        printScreen();
    }

    /** Prints the host's log and the views of the newest dialog; returns its first image. */
    private static View printScreen() {
        System.out.println("\n== host log");
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(JyLog.TAG)) {
            System.out.println("  " + item.msg);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        System.out.println("== screen: " + (dialog != null && dialog.isShowing() ? "dialog" : "the game"));
        return dialog == null ? null : print(dialog.getWindow().getDecorView(), null);
    }

    /**
     * Depth-first walk that skips an invisible view together with its whole subtree. A TextView is
     * labelled field, button or text by its EditText type and clickability. Another view with a
     * content description counts as an image button, and only the first such view met in walk
     * order is kept and returned.
     */
    private static View print(View view, View firstImage) {
        if (view.getVisibility() != View.VISIBLE) {
            return firstImage;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String kind = view instanceof EditText ? "field" : view.isClickable() ? "button" : "text";
            System.out.println("  [" + kind + "] " + text.getText() + (text.getHint() != null ? " (" + text.getHint() + ")" : ""));
        } else if (view.getContentDescription() != null) {
            System.out.println("  [image button] " + view.getContentDescription());
            firstImage = firstImage == null ? view : firstImage;
        } else if (view.getClass().getSimpleName().equals("WebView")) {
            // WebView is matched by simple class name, and its shadow reports the last URL loaded
            // into it.
            System.out.println("  [web page] " + shadowOf((android.webkit.WebView) view).getLastLoadedUrl());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                firstImage = print(((ViewGroup) view).getChildAt(i), firstImage);
            }
        }
        return firstImage;
    }
}
