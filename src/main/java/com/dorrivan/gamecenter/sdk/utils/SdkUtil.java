/*
 * Shared helpers for the SDK. setHost builds every server URL from one base, and signKeySort and
 * signedForm produce the signed request fields the server checks. The rest are small checks on
 * passwords, installed packages, screen orientation and pixel sizes, plus logging. The URL fields
 * stay null until setHost runs, and signing reads the app key, id and time from DybCommonInfo, so
 * both must be in place before any request.
 */
package com.dorrivan.gamecenter.sdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;

import com.dorrivan.gamecenter.sdk.pay.DybAdUtils;
import com.dorrivan.gamecenter.sdk.userment.DybCommonInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.http.message.BasicNameValuePair;

public class SdkUtil {

    // 服务器接口，由配置中的host拼成，均以?结尾，调用方再拼上app_id=…
    public static String guestRegisterWeb;
    public static String loginWeb;
    public static String phoneLoginWeb;
    public static String sendCodeWeb;
    public static String bindPhoneWeb;
    public static String findPwdWeb;
    public static String checkAuthenticationWeb;
    public static String authenticationWeb;
    public static String submitRoleWeb;
    public static String checkSdkPayWayWeb;
    public static String sdkOrdersWeb;
    public static String sdkH5OrdersWeb;

    public static void setHost(String host) {
        // The base is joined without a separator, so it needs a trailing slash; each call replaces
        // all twelve URLs at once.
        guestRegisterWeb = host + "sdk_guest_register.php?";
        loginWeb = host + "sdk_login.php?";
        phoneLoginWeb = host + "sdk_phone_login.php?";
        sendCodeWeb = host + "sdk_send_code.php?";
        bindPhoneWeb = host + "sdk_bind_phone.php?";
        findPwdWeb = host + "sdk_find_pwd.php?";
        checkAuthenticationWeb = host + "sdk_check_authentication.php?";
        authenticationWeb = host + "sdk_authentication.php?";
        submitRoleWeb = host + "sdk_role.php?";
        checkSdkPayWayWeb = host + "sdk_check_pay_way.php?";
        sdkOrdersWeb = host + "sdk_orders.php?";
        sdkH5OrdersWeb = host + "sdk_h5_orders.php?";
    }

    /**
     * 签名：按key排序拼接各值（空值不拼），再拼appKey，取MD5
     */
    public static String signKeySort(TreeMap<String, String> treeMap) {
        // Only values are joined, in TreeMap's ascending key order, with empty or null values
        // adding nothing; for {app_id=7, name=, time=5} and app key K the hashed text is 75K.
        StringBuilder values = new StringBuilder();
        for (String value : treeMap.values()) {
            values.append(TextUtils.isEmpty(value) ? "" : value);
        }
        values.append(DybCommonInfo.getCommonInfo().getAppKey());
        return DybAdUtils.encodeByMD5(values.toString());
    }

    /**
     * 加上app_id、time和signKeySort的签名作为POST表单；空值与签名中一样记为空
     */
    public static List<BasicNameValuePair> signedForm(TreeMap<String, String> params) {
        // The caller's map is changed in place. app_id and time go in before signing so the
        // signature covers them, and sign is added only after signKeySort has read the map, so it
        // is not part of its own input.
        params.put("app_id", DybCommonInfo.getCommonInfo().getAppId());
        params.put("time", DybCommonInfo.getCommonInfo().getTime() + "");
        params.put("sign", signKeySort(params));
        List<BasicNameValuePair> form = new ArrayList<BasicNameValuePair>();
        for (Map.Entry<String, String> param : params.entrySet()) {
            // Null values are sent as empty strings, matching signKeySort, which treats them as
            // empty, so both sides join the same text.
            form.add(new BasicNameValuePair(param.getKey(), param.getValue() == null ? "" : param.getValue()));
        }
        return form;
    }

    public static String getSignInfo(String time, String info) {
        // Unlike signKeySort, this hashes the time, the info text and the app key in that fixed
        // order, with no sorting.
        return DybAdUtils.encodeByMD5(time + info + DybCommonInfo.getCommonInfo().getAppKey());
    }

    /**
     * 密码为6-16位字母或数字
     */
    public static boolean isPassWord(String pwd) {
        // matches needs the whole string to fit, so only 6 to 16 ASCII letters or digits pass;
        // abc12 (5 characters) and any password with a symbol fail, and a null pwd throws.
        return pwd.matches("[A-Za-z0-9]{6,16}");
    }

    public static boolean isWeixinAvilible(Context context) {
        try {
            // Reports the package as installed unless the lookup throws NameNotFoundException;
            // flags 0 asks for no extra package details.
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isScreenOrientationLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10dp at density 1.5 gives
        // 15.5, which becomes 15, and 3dp gives 4.5 + 0.5 = 5.0, which becomes 5.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static void log(String tag, String msg) {
        Log.i(tag, msg);
    }
}
