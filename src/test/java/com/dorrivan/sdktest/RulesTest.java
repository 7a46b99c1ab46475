/*
 * Calls SdkUtil, ParseUtil, DataUtil and DybAdUtils directly, without dialogs or the server, and
 * pins the exact values the other tests and the server depend on. Parsing is checked in sequence
 * because ParseUtil keeps the code and message of the last answer it parsed.
 */
package com.dorrivan.sdktest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dorrivan.gamecenter.sdk.bean.PayWayInfoBean;
import com.dorrivan.gamecenter.sdk.pay.DybAdUtils;
import com.dorrivan.gamecenter.sdk.utils.DataUtil;
import com.dorrivan.gamecenter.sdk.utils.ParseUtil;
import com.dorrivan.gamecenter.sdk.utils.SdkUtil;

import java.util.TreeMap;

import org.junit.Test;

/** The rules the jobs rest on: signs, the password form, the server's answers, the saved-account order. */
public class RulesTest extends SdkTestBase {

    @Test
    public void signsJoinValuesInKeyOrderSkippingEmptyOnesThenAppKey() {
        // 123456 has a known MD5, so this fixes encodeByMD5 as lowercase hex.
        assertEquals("e10adc3949ba59abbe56e057f20f883e", DybAdUtils.encodeByMD5("123456"));
        TreeMap<String, String> values = new TreeMap<>();
        values.put("time", "99");
        values.put("sub_channel", "");
        values.put("channel", "c");
        values.put("app_id", "10");
        // TreeMap orders the keys as app_id, channel, sub_channel, time. The empty sub_channel
        // adds nothing, giving "10c99" and then the app key from the config.
        assertEquals(DybAdUtils.encodeByMD5("10c99example-app-key"), SdkUtil.signKeySort(values));
        // getSignInfo joins time, then info, then the app key.
        assertEquals(DybAdUtils.encodeByMD5("99infoexample-app-key"), SdkUtil.getSignInfo("99", "info"));
    }

    @Test
    public void passwordIsSixToSixteenLettersOrDigits() {
        assertTrue(SdkUtil.isPassWord("abc123"));
        assertTrue(SdkUtil.isPassWord("abcdefgh12345678"));
        // 5 and 17 characters fall outside 6 to 16, and a space is neither a letter nor a digit.
        assertFalse(SdkUtil.isPassWord("abc12"));
        assertFalse(SdkUtil.isPassWord("abcdefgh123456789"));
        assertFalse(SdkUtil.isPassWord("abc 123"));
    }

    @Test
    public void answersRecordStatusAndInfo() {
        assertTrue(ParseUtil.isResponseFormal("{\"status\":1,\"info\":\"ok\"}"));
        assertFalse(ParseUtil.isResponseFormal("{\"status\":0,\"info\":\"账号或密码错误\"}"));
        // Code and error come from the failing answer just parsed.
        assertEquals(0, ParseUtil.getResponseCode());
        assertEquals("账号或密码错误", ParseUtil.getResponseError());
        assertFalse(ParseUtil.isResponseFormal("<html>"));
        assertFalse(ParseUtil.isResponseFormal(null));
        // Non-JSON or null input leaves the code at -1.
        assertEquals(-1, ParseUtil.getResponseCode());

        PayWayInfoBean bean = ParseUtil.parsePayWayInfoBean("{\"status\":1,\"pay_status\":1,\"ipay\":9,"
                + "\"pay_way_info\":[{\"pay_way_class\":\"aipayh5\",\"pay_way_id\":9},{\"pay_way_class\":\"ipay\",\"pay_way_id\":5}]}");
        assertEquals(1, bean.getPayStatus());
        // getiPay returns the ipay id as the string "9".
        assertEquals("9", bean.getiPay());
        assertEquals(2, bean.getPayWayInfoList().size());
        assertEquals("ipay", bean.getPayWayInfoList().get(1).getPayWayClass());
        assertEquals(5, bean.getPayWayInfoList().get(1).getPayWayId());
    }

    @Test
    public void savedAccountMovesToFrontWithoutDuplicate() {
        DataUtil.saveUser("a", "pwd111");
        DataUtil.saveUser("b", "pwd222");
        // Saving "a" again moves it to the front with its new password and does not add a second
        // entry.
        DataUtil.saveUser("a", "pwd333");
        assertEquals(2, DataUtil.getAllUserNumber());
        assertEquals("pwd333", DataUtil.getUserPwd(0));
        assertEquals("b", DataUtil.getUserName(1));
        // An index past the end gives an empty name, not an exception.
        assertEquals("", DataUtil.getUserName(2));
    }
}
