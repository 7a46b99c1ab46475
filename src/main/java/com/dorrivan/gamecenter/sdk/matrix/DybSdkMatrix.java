/*
 * Holds SDK-wide state in static fields: the host activity, the game's login and switch callbacks,
 * and the logged-in account. The activity and login callback must be set before a login completes.
 * onUserLoginSuccess saves the account through DataUtil, which reads preferences from the stored
 * activity, and then calls the login callback.
 */
package com.dorrivan.gamecenter.sdk.matrix;

import android.app.Activity;

import com.dorrivan.gamecenter.sdk.userment.DybCommonInfo;
import com.dorrivan.gamecenter.sdk.userment.DybUserInfo;
import com.dorrivan.gamecenter.sdk.utils.DataUtil;
import com.dorrivan.integrate.bean.LoginResult;
import com.dorrivan.integrate.callback.GameLoginCallBack;
import com.dorrivan.integrate.callback.SDKSwitchCallBack;

/**
 * SDK的运行状态：游戏的Activity、游戏的回调与当前账号
 */
public class DybSdkMatrix {

    private static Activity sActivity;
    private static GameLoginCallBack sLoginCallBack;
    private static SDKSwitchCallBack sSwitchCallBack;
    private static DybUserInfo sUserInfo;

    public static void setActivity(Activity activity) {
        sActivity = activity;
    }

    public static Activity getActivty() {
        return sActivity;
    }

    public static void setLoginCallBack(GameLoginCallBack loginCallBack) {
        sLoginCallBack = loginCallBack;
    }

    public static void setSwitchCallBack(SDKSwitchCallBack switchCallBack) {
        sSwitchCallBack = switchCallBack;
    }

    public static DybUserInfo getUserInfo() {
        return sUserInfo;
    }

    public static void onUserLoginSuccess(DybUserInfo userInfo) {
        onUserLoginSuccess(userInfo, true);
    }

    /**
     * 保存账号，记为当前账号，并把登录结果交给游戏
     */
    public static void onUserLoginSuccess(DybUserInfo userInfo, boolean isFirstLogin) {
        // Saving first puts this account at the front of the saved list before the game hears of
        // the login.
        DataUtil.saveUser(userInfo.getName(), userInfo.getPwd());
        sUserInfo = userInfo;
        // The game receives uid, token and the configured sub-channel; name and password stay
        // inside the SDK.
        sLoginCallBack.loginSuccess(new LoginResult(userInfo.getUid(), userInfo.getToken(),
                DybCommonInfo.getCommonInfo().getSubChannel()));
    }
}
