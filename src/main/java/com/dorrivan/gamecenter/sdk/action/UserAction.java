/*
 * Sends account requests to the server. Each public method except onCheckAuthentication fills a
 * sorted parameter map and passes it to request. request signs the map, posts it as a form through
 * SdkHttpTask and converts the JSON reply for a UserActionListener. Guest register, password login
 * and phone login answer with a DybUserInfo, and the other calls answer with the server's info
 * text. The authentication check goes through DybCheckAuthenticationTask, bound to the activity
 * held by DybSdkMatrix, so that activity must be set first.
 */
package com.dorrivan.gamecenter.sdk.action;

import android.content.Context;

import com.dorrivan.gamecenter.sdk.httptask.DybCheckAuthenticationTask;
import com.dorrivan.gamecenter.sdk.matrix.DybSdkMatrix;
import com.dorrivan.gamecenter.sdk.userment.DybCommonInfo;
import com.dorrivan.gamecenter.sdk.userment.DybUserInfo;
import com.dorrivan.gamecenter.sdk.utils.ParseUtil;
import com.dorrivan.gamecenter.sdk.utils.SdkHttpListener;
import com.dorrivan.gamecenter.sdk.utils.SdkHttpTask;
import com.dorrivan.gamecenter.sdk.utils.SdkUtil;

import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账号相关的服务器请求。成功时登录类请求回调DybUserInfo，其他请求回调服务器的说明；失败时回调服务器的说明（String）
 */
public class UserAction {

    /**
     * 游客快速注册
     */
    public static void onGuestRegisterServer(Context context, UserActionListener listener) {
        // A TreeMap iterates its keys in ascending order, so these reach SdkUtil.signedForm as
        // channel, device_id, sub_channel whatever the put order.
        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put("device_id", DybCommonInfo.getCommonInfo().getDeviceId());
        params.put("channel", DybCommonInfo.getCommonInfo().getChannel());
        params.put("sub_channel", DybCommonInfo.getCommonInfo().getSubChannel());
        request(context, SdkUtil.guestRegisterWeb, params, true, listener);
    }

    public static void onLoginServer(Context context, String name, String pwd, UserActionListener listener) {
        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put("uname", name);
        params.put("pwd", pwd);
        request(context, SdkUtil.loginWeb, params, true, listener);
    }

    /**
     * 绑定提示窗中“进入游戏”：用保存的账号密码登录
     */
    public static void onBindEnterGame(Context context, String name, String pwd, UserActionListener listener) {
        // Same request and same DybUserInfo result as onLoginServer.
        onLoginServer(context, name, pwd, listener);
    }

    /**
     * 手机号动态登录，新手机号由服务器注册
     */
    public static void onPhoneLogin(Context context, String phone, String code, UserActionListener listener) {
        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put("phone", phone);
        params.put("code", code);
        // Sent with isLogin true but without uname or pwd, so the DybUserInfo name and password
        // come only from the reply and are null when the reply lacks them.
        request(context, SdkUtil.phoneLoginWeb, params, true, listener);
    }

    public static void onSendCode(Context context, String phone, UserActionListener listener) {
        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put("phone", phone);
        // isLogin false: success yields the reply's info field as a String, or an empty string
        // when info is absent.
        request(context, SdkUtil.sendCodeWeb, params, false, listener);
    }

    public static void onBindPhone(Context context, String name, String pwd, String phone, String code,
                                   UserActionListener listener) {
        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put("uname", name);
        params.put("pwd", pwd);
        params.put("phone", phone);
        params.put("code", code);
        request(context, SdkUtil.bindPhoneWeb, params, false, listener);
    }

    public static void onFindPwd(Context context, String phone, String code, String newPwd,
                                 UserActionListener listener) {
        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put("phone", phone);
        params.put("code", code);
        params.put("new_pwd", newPwd);
        request(context, SdkUtil.findPwdWeb, params, false, listener);
    }

    /**
     * 实名认证状态：成功回调is_authentication（Integer）
     */
    public static void onCheckAuthentication(String name, String pwd, final UserActionListener listener) {
        // Uses the activity from DybSdkMatrix instead of a passed context; the task's int result
        // reaches the listener boxed as an Integer.
        new DybCheckAuthenticationTask(DybSdkMatrix.getActivty(), name, pwd, SdkUtil.checkAuthenticationWeb)
                .checkAuthentication(new DybCheckAuthenticationTask.DybCheckAuthenticationListener() {
                    @Override
                    public void onSuccess(int isAuthentication) {
                        listener.onSuccess(isAuthentication);
                    }

                    @Override
                    public void onFailed(String error) {
                        listener.onFailed(error);
                    }
                });
    }

    /**
     * 加上app_id、time和签名后作为表单POST请求（密码不进地址）
     */
    private static void request(Context context, String url, final TreeMap<String, String> params,
                                final boolean isLogin, final UserActionListener listener) {
        // The response check supplied below is ParseUtil.isResponseFormal; a cancelled task
        // reports ParseUtil.getResponseError as the failure text.
        new SdkHttpTask(context).doPost(new SdkHttpListener() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    if (isLogin) {
                        // uname and pwd prefer the reply's values and fall back to what was sent.
                        // uid and token are required: if either is missing a JSONException is
                        // thrown, which becomes onFailed with its message. Example: a password
                        // login whose reply holds only uid and token keeps the typed name and
                        // password.
                        listener.onSuccess(new DybUserInfo(json.optString("uname", params.get("uname")),
                                json.optString("pwd", params.get("pwd")), json.getString("uid"), json.getString("token")));
                    } else {
                        listener.onSuccess(json.optString("info"));
                    }
                } catch (JSONException e) {
                    listener.onFailed(e.getMessage());
                }
            }

            @Override
            public void onCancelled() {
                listener.onFailed(ParseUtil.getResponseError());
            }

            @Override
            public boolean onCheckResponse(String response) {
                return ParseUtil.isResponseFormal(response);
            }
        }, SdkUtil.signedForm(params), url);
    }
}
