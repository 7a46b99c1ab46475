/* Stand-in: part of the fusion SDK, the host program that loads the channel adapter; not rebuilt.
 * The host hands the adapter its activity, calls it, and logs each result it receives through JyLog. */
package com.oblelio.fusionsdk.adapter;

import android.app.Activity;
import android.content.Intent;

import com.oblelio.fusionsdk.entity.ApiLoginAccount;
import com.oblelio.fusionsdk.entity.FsOrderInfo;
import com.oblelio.fusionsdk.entity.GameRoleInfo;
import com.oblelio.fusionsdk.util.JyLog;

import org.json.JSONObject;

public abstract class BaseAdapter {
    private Activity appActivity;

    public void setAppActivity(Activity activity) {
        this.appActivity = activity;
    }

    public Activity getAppActivity() {
        return appActivity;
    }

    public abstract void initSDK(Activity context);

    public abstract void login(Activity context, String platformName);

    public abstract void logout(Activity context);

    public abstract void pay(Activity context, FsOrderInfo orderInfo, GameRoleInfo roleInfo, JSONObject jsPayArgs);

    public abstract void exit(Activity context);

    public abstract void showFloatView(Activity context, boolean isShow);

    public abstract void submitGameRoleInfo(Activity context, GameRoleInfo roleInfo);

    public abstract boolean isShowExitDialog();

    public void onDestroy(Activity context) {
    }

    public void onResume(Activity context) {
    }

    public void onRestart(Activity context) {
    }

    public void onPause(Activity context) {
    }

    public void onStop(Activity context) {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onActivityResult(Activity context, int requestCode, int resultCode, Intent data) {
    }

    protected void afterInitSDK() {
        JyLog.i("afterInitSDK");
    }

    protected void afterInitSDKFailed(int code, String msg) {
        JyLog.i("afterInitSDKFailed " + code + " " + msg);
    }

    protected void afterLoginSDK(ApiLoginAccount account) {
        JyLog.i("afterLoginSDK " + account);
    }

    protected void afterLoginSDKFailed(int code, String msg) {
        JyLog.i("afterLoginSDKFailed " + code + " " + msg);
    }

    protected void afterLogoutSDK() {
        JyLog.i("afterLogoutSDK");
    }

    protected void afterPaySDK() {
        JyLog.i("afterPaySDK");
    }

    protected void afterPaySDKFailed(int code, String msg) {
        JyLog.i("afterPaySDKFailed " + code + " " + msg);
    }

    protected void afterExitSDK() {
        JyLog.i("afterExitSDK");
    }
}
