/*
 * Gives every test a fresh Robolectric activity with the adapter initialised on it, and a local
 * server that stays running across tests in the same JVM. Tests drive the SDK's dialogs through
 * dialog, view, click and type. Because the SDK answers on other threads, tests poll with waitFor,
 * which runs the main looper between checks. Results are read from what was logged under
 * JyLog.TAG.
 */
package com.dorrivan.sdktest;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DialogFragment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.dorrivan.gamecenter.sdk.utils.ResourceUtil;
import com.dorrivan.stub.SdkServerStub;
import com.oblelio.fusionsdk.adapter.SDKdiyiboAdapter;
import com.oblelio.fusionsdk.util.JyLog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** A game activity with the adapter initialised, as the host does it, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {
    /**
     * Static, so the server bound to the configured port starts once and is kept; tests that stop
     * it start a new one in its place.
     */
    protected static SdkServerStub server;
    protected Activity activity;
    protected SDKdiyiboAdapter adapter;

    @Before
    public void startGame() throws Exception {
        if (server == null) {
            server = SdkServerStub.start(SdkServerStub.CONFIG);
        }
        // Resets the pay settings that a test may have changed on the shared server.
        server.payStatus = 1;
        server.payWays = "sdkalipay:3";
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        adapter = new SDKdiyiboAdapter();
        adapter.setAppActivity(activity);
        adapter.initSDK(activity);
    }

    protected static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        // Five-second limit; fail throws AssertionError, which ends the loop.
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            // Idling first runs callbacks the SDK posted to the main thread, so the condition can
            // see their effects.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            // A short sleep lets background requests progress between polls.
            Thread.sleep(5);
        }
    }

    /** What the host logged of the adapter's results. */
    protected static List<String> hostLog() {
        List<String> messages = new ArrayList<>();
        // Rebuilt from ShadowLog on each call, in logged order, so a ShadowLog.clear empties it.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(JyLog.TAG)) {
            messages.add(item.msg);
        }
        return messages;
    }

    protected static void waitForHostLog(String prefix) throws InterruptedException {
        waitFor(prefix, () -> hostLog().stream().anyMatch(m -> m.startsWith(prefix)));
    }

    @SuppressWarnings("unchecked")
    protected <T extends DialogFragment> T dialog(String tag) {
        // Idles first so that pending fragment transactions are committed before the lookup.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag(tag);
        // A fragment that is found but no longer added counts as absent, so a dismissed dialog
        // gives null.
        return dialog != null && dialog.isAdded() ? (T) dialog : null;
    }

    protected static View view(DialogFragment dialog, String id) {
        return dialog.getView().findViewById(ResourceUtil.getid(id));
    }

    protected static void click(DialogFragment dialog, String id) {
        view(dialog, id).performClick();
    }

    protected static void type(DialogFragment dialog, String id, String text) {
        ((EditText) view(dialog, id)).setText(text);
    }

    /** Logs in a new guest through the switch-login dialog; returns its account. */
    protected SdkServerStub.Account quickStart() throws InterruptedException {
        // The server names guests guest<n>, with n one more than its account count. For example,
        // with 2 accounts the new guest is guest3.
        int before = server.accounts.size();
        adapter.login(activity, "");
        click(dialog("userSwitchLoginDlg"), "img_quick_start");
        // Matches any earlier afterLoginSDK line too, which is why callers clear ShadowLog after
        // quickStart before waiting again.
        waitForHostLog("afterLoginSDK");
        return server.accounts.values().stream().filter(a -> a.name.equals("guest" + (before + 1))).findFirst().get();
    }
}
