/*
 * Robolectric tests of the host adapter over SdkServerStub: init outcome messages, closing the
 * progress dialog on destroy, how role reports of each data type reach the server's submit_type,
 * and both exit dialog buttons. Results are read from the host log and the server's roles map.
 * Network replies arrive asynchronously, so checks on them poll with waitFor, while checks that
 * nothing happened sleep briefly and idle the main looper before asserting.
 */
package com.dorrivan.sdktest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.res.AssetManager;
import android.content.DialogInterface;
import android.os.Looper;

import com.dorrivan.gamecenter.sdk.utils.DybProgressDialogUtil;
import com.dorrivan.stub.SdkServerStub;
import com.oblelio.fusionsdk.entity.GameRoleInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class CoreTest extends SdkTestBase {

    /** A role without a family name: the report must send it as the empty value that it signs. */
    private static GameRoleInfo role(int dataType) {
        return new GameRoleInfo(dataType, 7, "S7", "r1", "hero", 12, 3, "500", null, 1700000000L);
    }

    @Test
    public void initReadsShippedSettingsAndReachesHost() {
        // The test makes no init call of its own, so this line must come from init in the shared
        // setup.
        assertTrue(hostLog().contains("afterInitSDK"));
    }

    @Test
    public void unreadableSettingsFailInit() {
        // This second activity's assets are an empty AssetManager, so reading the settings file
        // fails.
        Activity noSettings = Robolectric.buildActivity(NoSettingsActivity.class).setup().get();
        adapter.initSDK(noSettings);
        // Failure reaches the host as code -1 followed by the message.
        assertTrue(hostLog().contains("afterInitSDKFailed -1 初始化失败"));
    }

    /** A game whose APK ships no settings file. */
    public static class NoSettingsActivity extends Activity {
        @Override
        public AssetManager getAssets() {
            try {
                // An AssetManager built through reflection holds no assets, so any file lookup
                // fails; a reflection error becomes an IllegalStateException that fails the test.
                return AssetManager.class.getConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    @Test
    public void destroyClosesProgressDialog() {
        DybProgressDialogUtil.showProgressDialogUtil(activity);
        Dialog progress = ShadowDialog.getLatestDialog();
        // The other lifecycle calls run before destroy; the test asserts only the final state.
        adapter.onResume(activity);
        adapter.onPause(activity);
        adapter.onStop(activity);
        adapter.onDestroy(activity);
        assertFalse(progress.isShowing());
    }

    @Test
    public void roleTypesMapToSubmitTypesAndOthersSendNothing() throws Exception {
        SdkServerStub.Account account = quickStart();
        // Pairs are {data type, expected submit_type}: type 1 sends 2, type 2 sends 3 and type 3
        // sends 1.
        int[][] mapping = {{1, 2}, {2, 3}, {3, 1}};
        for (int[] m : mapping) {
            adapter.submitGameRoleInfo(activity, role(m[0]));
            // Each step waits until the server's stored role for this account shows the expected
            // type, since later submits replace earlier ones under the same name.
            waitFor("submit type " + m[1], () -> server.roles.containsKey(account.name)
                    && server.roles.get(account.name).get("submit_type").equals("" + m[1]));
        }
        assertEquals("hero", server.roles.get(account.name).get("role_name"));
        server.roles.clear();
        // Type 5 is outside the mapping and must send nothing; roles was cleared so that any
        // report would show.
        adapter.submitGameRoleInfo(activity, role(5));
        // With nothing sent there is no event to wait for, so the test sleeps and drains the main
        // looper before checking.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(server.roles.isEmpty());
    }

    @Test
    public void exitConfirmSendsLastRoleWithTypeFour() throws Exception {
        SdkServerStub.Account account = quickStart();
        // A type 2 report comes first so that exit has a last role to send again.
        adapter.submitGameRoleInfo(activity, role(2));
        adapter.exit(activity);
        AlertDialog exitDialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Pressing the positive button must notify the host and send the role again with
        // submit_type 4.
        exitDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForHostLog("afterExitSDK");
        waitFor("role type 4", () -> "4".equals(server.roles.get(account.name).get("submit_type")));
    }

    @Test
    public void exitCancelReachesNothing() {
        adapter.exit(activity);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Draining pending main-thread work means a delayed exit message would already be logged.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(hostLog().stream().noneMatch(m -> m.startsWith("afterExitSDK")));
    }
}
