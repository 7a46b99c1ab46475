/*
 * Exercises the phone-code dialogs: logging in with a phone number, binding a phone to a guest's
 * account, and resetting that account's password by code. The server keeps each code it sends in
 * server.codes, keyed by phone, so sendCode reads the code from there instead of from a message.
 * The server removes a code once it is used, so each action that needs a code sends a new one
 * first.
 */
package com.dorrivan.sdktest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.DialogFragment;

import com.dorrivan.gamecenter.sdk.utils.ResourceUtil;
import com.dorrivan.stub.SdkServerStub;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class PhoneTest extends SdkTestBase {

    private void sendCode(DialogFragment form, String phone) throws InterruptedException {
        // Drops any earlier code for the number so that the wait only succeeds on a newly sent
        // one.
        server.codes.remove(phone);
        type(form, "et_phone", phone);
        click(form, "btn_get_code");
        waitFor("code sent to " + phone, () -> server.codes.containsKey(phone));
        type(form, "et_code", server.codes.get(phone));
    }

    private void waitForToast(String text) throws InterruptedException {
        waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void newPhoneWithItsCodeLogsInAndWrongCodeIsRefused() throws Exception {
        adapter.login(activity, "");
        click(dialog("userSwitchLoginDlg"), "img_phone_register");
        DialogFragment phoneLogin = dialog("userInputPhoneDlg");
        click(phoneLogin, "btn_get_code");
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());

        sendCode(phoneLogin, "13800000001");
        // Replaces the real code with "x" so the login is refused; the stored code is overwritten
        // by the next send.
        type(phoneLogin, "et_code", "x");
        click(phoneLogin, "btn_sure");
        waitForToast("验证码错误");

        sendCode(phoneLogin, "13800000001");
        click(phoneLogin, "btn_sure");
        waitForHostLog("afterLoginSDK");
        // A phone that no account has creates one named "p" followed by the number.
        assertEquals("13800000001", server.accounts.get("p13800000001").phone);
        assertNull(dialog("userInputPhoneDlg"));
    }

    @Test
    public void boundPhoneResetsPasswordForNextLogin() throws Exception {
        SdkServerStub.Account guest = quickStart();
        ShadowLog.clear();
        adapter.logout(activity);
        click(dialog("userSwitchLoginDlg"), "img_user_register");
        DialogFragment login = dialog("userLoginDlg");

        click(login, "btn_bind_phone");
        DialogFragment bind = dialog("userBindPhoneDlg");
        type(bind, "et_user_name", guest.name);
        type(bind, "et_pwd", guest.pwd);
        sendCode(bind, "13900000002");
        click(bind, "btn_sure");
        waitForToast("绑定成功");
        // guest is the same object the server holds, so its phone field shows that the bind took
        // effect.
        assertEquals("13900000002", guest.phone);

        click(login, "btn_find_pwd");
        DialogFragment findPwd = dialog("userFindPwdDlg");
        sendCode(findPwd, "13900000002");
        // "new" has 3 characters, short of the 6-character minimum, so it is refused before
        // reaching the server.
        type(findPwd, "et_pwd", "new");
        click(findPwd, "btn_sure");
        assertEquals(activity.getString(ResourceUtil.getstring("dyb_web_passform_error")), ShadowToast.getTextOfLatestToast());
        type(findPwd, "et_pwd", "newpass99");
        click(findPwd, "btn_sure");
        waitForToast("密码已重置");
        assertNull(dialog("userFindPwdDlg"));

        type(login, "et_user_name", guest.name);
        type(login, "et_pwd", "newpass99");
        click(login, "btn_sure");
        waitForHostLog("afterLoginSDK");
        // The reset used the code up, so the server no longer stores it.
        assertFalse(server.codes.containsKey("13900000002"));
    }
}
