/*
 * Drives the login dialogs through the adapter against the local server and checks what the host
 * is told: the entry dialog, guest quick start, name-and-password login with its checks, the
 * saved-account list, the bind-phone tip, and switching accounts. Each test starts from the
 * activity and adapter that SdkTestBase sets up. It finds dialogs by fragment tag, clicks and
 * types into views by resource id name, and waits for the adapter's results to appear in the host
 * log. Tests that log in a second time clear ShadowLog first, so that waiting for afterLoginSDK
 * cannot match an earlier login.
 */
package com.dorrivan.sdktest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.os.Looper;
import android.text.method.HideReturnsTransformationMethod;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorrivan.gamecenter.sdk.utils.DataUtil;
import com.dorrivan.gamecenter.sdk.utils.ResourceUtil;
import com.dorrivan.stub.SdkServerStub;
import com.oblelio.fusionsdk.entity.GameRoleInfo;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends SdkTestBase {

    /**
     * Reaches the name-and-password dialog from a logged-in state: the code expects logout to
     * leave userSwitchLoginDlg showing, and its user-register image opens userLoginDlg.
     */
    private DialogFragment openAccountLogin() {
        adapter.logout(activity);
        click(dialog("userSwitchLoginDlg"), "img_user_register");
        return dialog("userLoginDlg");
    }

    private static String text(DialogFragment dialog, String id) {
        return ((TextView) view(dialog, id)).getText().toString();
    }

    @Test
    public void loginWithoutSavedAccountShowsThreeEntries() {
        adapter.login(activity, "");
        DialogFragment switchLogin = dialog("userSwitchLoginDlg");
        // With no saved account, all three ways in must be visible on the switch-login dialog.
        for (String id : new String[]{"img_quick_start", "img_phone_register", "img_user_register"}) {
            assertTrue(view(switchLogin, id).isShown());
        }
    }

    @Test
    public void quickStartReportsServerAccountAndSavesIt() throws Exception {
        SdkServerStub.Account guest = quickStart();
        // Takes the first host-log line that starts with afterLoginSDK; quickStart has already
        // waited for one, so get() finds it.
        String login = hostLog().stream().filter(m -> m.startsWith("afterLoginSDK")).findFirst().get();
        assertTrue(login, login.contains("userId=" + guest.uid));
        assertTrue(login, login.contains("token=" + guest.token));
        assertTrue(login, login.contains("child_channel_id=example"));
        // Index 0 is the most recently saved account, as RulesTest shows.
        assertEquals(guest.name, DataUtil.getUserName(0));
        assertEquals(guest.pwd, DataUtil.getUserPwd(0));
    }

    @Test
    public void accountLoginChecksNameAndPasswordThenLogsIn() throws Exception {
        SdkServerStub.Account guest = quickStart();
        // Without this, the final wait for afterLoginSDK would match quickStart's login and pass
        // at once.
        ShadowLog.clear();
        DialogFragment login = openAccountLogin();
        // The dialog prefills the name of the account that quickStart saved.
        assertEquals(guest.name, text(login, "et_user_name"));
        type(login, "et_user_name", "");
        click(login, "btn_sure");
        // An empty name is refused locally, so the toast is checked at once without waiting.
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
        type(login, "et_user_name", guest.name);
        // "abc" has 3 characters, below the 6-to-16 form, so it is refused before any request with
        // the password-form error string.
        type(login, "et_pwd", "abc");
        click(login, "btn_sure");
        assertEquals(activity.getString(ResourceUtil.getstring("dyb_web_passform_error")), ShadowToast.getTextOfLatestToast());
        // "wrong123" passes the form, so it goes to the server, whose login gives a failure for a
        // wrong pair; the toast comes later, hence waitFor.
        type(login, "et_pwd", "wrong123");
        click(login, "btn_sure");
        waitFor("server's message", () -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(login, "et_pwd", guest.pwd);
        click(login, "btn_sure");
        waitForHostLog("afterLoginSDK");
        // A successful login dismisses both dialogs.
        assertNull(dialog("userLoginDlg"));
        assertNull(dialog("userSwitchLoginDlg"));
    }

    @Test
    public void savedAccountsFillDeleteTogglePasswordAndGoBack() throws Exception {
        // The later save goes first, so the dialog prefills "second" and list row 1 is "first".
        DataUtil.saveUser("first", "pwd111");
        DataUtil.saveUser("second", "pwd222");
        DialogFragment login = openAccountLogin();
        assertEquals("second", text(login, "et_user_name"));
        click(login, "img_user_list");
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView list = (ListView) popup.getContentView().findViewById(ResourceUtil.getid("list_items"));
        ListAdapter rows = list.getAdapter();
        assertEquals(2, rows.getCount());
        // Picking row 1 fills both fields and closes the popup.
        rows.getView(1, null, list).performClick();
        assertEquals("first", text(login, "et_user_name"));
        assertEquals("pwd111", text(login, "et_pwd"));
        assertFalse(popup.isShowing());

        click(login, "img_user_list");
        // Row 0 is "second"; deleting it leaves one saved account, and the popup stays open while
        // rows remain.
        rows.getView(0, null, list).findViewById(ResourceUtil.getid("img_item_delete")).performClick();
        assertEquals(1, DataUtil.getAllUserNumber());
        assertEquals("first", DataUtil.getUserName(0));
        assertTrue(popup.isShowing());
        // Deleting the last row closes the popup.
        rows.getView(0, null, list).findViewById(ResourceUtil.getid("img_item_delete")).performClick();
        assertFalse(popup.isShowing());

        EditText pwd = (EditText) view(login, "et_pwd");
        // The check box toggles between showing the password (HideReturnsTransformationMethod) and
        // hiding it again.
        click(login, "cb_show_pwd");
        assertTrue(pwd.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        click(login, "cb_show_pwd");
        assertFalse(pwd.getTransformationMethod() instanceof HideReturnsTransformationMethod);

        // Back closes the login dialog and leaves the switch-login dialog.
        click(login, "img_back");
        assertNull(dialog("userLoginDlg"));
        assertNotNull(dialog("userSwitchLoginDlg"));
    }

    @Test
    public void savedAccountLoginOffersBindTipThatPlaysOrBinds() throws Exception {
        SdkServerStub.Account guest = quickStart();
        ShadowLog.clear();
        // With quickStart's account saved, the test expects login to show bindTipDlg with that
        // account's name.
        adapter.login(activity, "");
        DialogFragment tip = dialog("bindTipDlg");
        assertEquals("账号:" + guest.name, text(tip, "tv_user"));
        // Bind opens the bind-phone dialog while the tip stays, so play can still be clicked
        // afterwards.
        click(tip, "btn_bind");
        assertNotNull(dialog("userBindPhoneDlg"));
        click(tip, "btn_play");
        waitForHostLog("afterLoginSDK");
        // Index 0 is this login's line because the log was cleared after quickStart.
        assertTrue(hostLog().toString(), hostLog().get(0).contains("token=" + guest.token));
        assertNull(dialog("bindTipDlg"));
    }

    @Test
    public void switchAccountLogsOutInGameAndLogsInOutside() throws Exception {
        quickStart();
        ShadowLog.clear();
        adapter.logout(activity);
        click(dialog("userSwitchLoginDlg"), "img_quick_start");
        waitForHostLog("afterLoginSDK");

        // Before a role is submitted, a switch reports a fresh login; after it, the test expects
        // afterLogoutSDK and no second afterLoginSDK.
        adapter.submitGameRoleInfo(activity, new GameRoleInfo(1, 1, "S1", "r", "hero", 1, 0, "0", "", 0L));
        adapter.logout(activity);
        click(dialog("userSwitchLoginDlg"), "img_quick_start");
        waitForHostLog("afterLogoutSDK");
        // Runs any remaining main-looper work so a late afterLoginSDK would still be counted.
        shadowOf(Looper.getMainLooper()).idle();
        // The single login counted is the first switch's, since the log was cleared after
        // quickStart.
        assertEquals(1, hostLog().stream().filter(m -> m.startsWith("afterLoginSDK")).count());
    }
}
