/*
 * Static entry points a game calls: initSDK stores the activity and initialises DybCommonInfo,
 * login and switchAccount open account dialogs, startPay hands an order to DybPayInstance, setData
 * posts role details, and exit shows a confirm dialog. The callbacks given to login, switchAccount
 * and switchListener are stored in DybSdkMatrix for later use. initSDK, setData, startPay and exit
 * answer through the callback passed in. setData signs with values read from DybCommonInfo, so
 * initSDK has to run first. The lifecycle hooks other than onDestroy do nothing.
 */
package com.dorrivan.integrate;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.dorrivan.gamecenter.sdk.matrix.DybSdkMatrix;
import com.dorrivan.gamecenter.sdk.newdlg.NewUserBindTipDlg;
import com.dorrivan.gamecenter.sdk.newdlg.UserSwitchLoginDlg;
import com.dorrivan.gamecenter.sdk.pay.DybSdkPayListener;
import com.dorrivan.gamecenter.sdk.payment.DybPayInstance;
import com.dorrivan.gamecenter.sdk.userment.DybCommonInfo;
import com.dorrivan.gamecenter.sdk.userment.DybUserInfo;
import com.dorrivan.gamecenter.sdk.utils.DataUtil;
import com.dorrivan.gamecenter.sdk.utils.DybProgressDialogUtil;
import com.dorrivan.gamecenter.sdk.utils.FragmentManagerDlgUtils;
import com.dorrivan.gamecenter.sdk.utils.ParseUtil;
import com.dorrivan.gamecenter.sdk.utils.SdkHttpListener;
import com.dorrivan.gamecenter.sdk.utils.SdkHttpTask;
import com.dorrivan.gamecenter.sdk.utils.SdkUtil;
import com.dorrivan.integrate.bean.PayParams;
import com.dorrivan.integrate.bean.SubmitExtraDataParams;
import com.dorrivan.integrate.callback.GameExitCallBack;
import com.dorrivan.integrate.callback.GameInitCallBack;
import com.dorrivan.integrate.callback.GameLoginCallBack;
import com.dorrivan.integrate.callback.GameNewPayCallBack;
import com.dorrivan.integrate.callback.GameSetDataBack;
import com.dorrivan.integrate.callback.SDKSwitchCallBack;

import java.util.TreeMap;

/**
 * 游戏调用SDK的入口
 */
public class DYBSDK {

    public static void initSDK(Activity activity, GameInitCallBack callBack) {
        // Set before init runs, so the activity is in place even when init fails.
        DybSdkMatrix.setActivity(activity);
        // Exactly one of initSuccess or initFail is called, synchronously, on the caller's thread.
        if (DybCommonInfo.getCommonInfo().init(activity)) {
            callBack.initSuccess();
        } else {
            callBack.initFail();
        }
    }

    public static void switchListener(Activity activity, SDKSwitchCallBack callBack) {
        DybSdkMatrix.setSwitchCallBack(callBack);
    }

    /**
     * 有保存的账号时提示最近的账号（可直接进入游戏或绑定手机），否则打开登录注册窗
     */
    public static void login(Activity activity, String extra, GameLoginCallBack callBack) {
        // Stored before any dialog opens; the dialogs are not given callBack, so a later login
        // result can reach it only through DybSdkMatrix.
        DybSdkMatrix.setLoginCallBack(callBack);
        // The saved account at index 0 is the one offered; with none saved, the full login and
        // register dialog opens instead.
        if (DataUtil.getAllUserNumber() > 0) {
            Bundle bundle = new Bundle();
            // NewUserBindTipDlg receives the stored name and password through these argument keys.
            bundle.putString("name", DataUtil.getUserName(0));
            bundle.putString("pwd", DataUtil.getUserPwd(0));
            bundle.putBoolean("isFirstLogin", false);
            NewUserBindTipDlg bindTipDlg = new NewUserBindTipDlg();
            bindTipDlg.setArguments(bundle);
            // The tags given here are the names under which the fragment manager, and the tests,
            // find these dialogs.
            FragmentManagerDlgUtils.showDialog(activity.getFragmentManager(), bindTipDlg, "bindTipDlg");
        } else {
            FragmentManagerDlgUtils.showDialog(activity.getFragmentManager(), new UserSwitchLoginDlg(), "userSwitchLoginDlg");
        }
    }

    public static void switchAccount(Activity activity, GameLoginCallBack callBack) {
        DybSdkMatrix.setLoginCallBack(callBack);
        // Unlike login, this always opens the full login dialog, even when accounts are saved.
        FragmentManagerDlgUtils.showDialog(activity.getFragmentManager(), new UserSwitchLoginDlg(), "userSwitchLoginDlg");
    }

    public static void startPay(Activity activity, PayParams params, final GameNewPayCallBack callBack) {
        DybUserInfo userInfo = DybSdkMatrix.getUserInfo();
        // productId and money must be decimal integer strings: Integer.parseInt throws
        // NumberFormatException for values like 6.00 or an empty string before any pay flow
        // starts. The order id fills two argument slots, and the user name is empty when no one is
        // logged in.
        DybPayInstance.execute(Integer.parseInt(params.getProductId()), Integer.parseInt(params.getMoney()),
                params.getOrderId(), userInfo == null ? "" : userInfo.getName(),
                (int) DybCommonInfo.getCommonInfo().getTime(), params.getOrderId(), "", params.getServerId(),
                params.getRoleName(), new DybSdkPayListener() {
                    @Override
                    public void onFailed(int code, String error) {
                        SdkUtil.log("DYBSDK", "pay failed: " + code + " " + error);
                        callBack.payFail();
                    }
                });
    }

    /**
     * 上报角色信息
     */
    public static void setData(Activity activity, SubmitExtraDataParams params, final GameSetDataBack callBack) {
        DybUserInfo userInfo = DybSdkMatrix.getUserInfo();
        TreeMap<String, String> fields = new TreeMap<String, String>();
        // With no user logged in an empty uname is sent, and it then adds nothing to the
        // signature.
        fields.put("uname", userInfo == null ? "" : userInfo.getName());
        fields.put("role_id", params.getRoleId());
        fields.put("role_name", params.getRoleName());
        fields.put("role_level", params.getRoleLevel());
        fields.put("role_vip_level", params.getRoleVIPLevel());
        fields.put("role_balance", params.getRoleBalance());
        fields.put("server_id", params.getServerId());
        fields.put("server_name", params.getServerName());
        fields.put("society", params.getSociety());
        fields.put("ext_info", params.getrExInfo());
        // The int type becomes text because every form value is a string; signedForm then adds
        // app_id, time and sign to these fields.
        fields.put("submit_type", params.getSubmitType() + "");
        // The request runs off the main thread, and the game's callback is called later on the
        // main thread once the task finishes.
        new SdkHttpTask(activity).doPost(new SdkHttpListener() {
            @Override
            public void onResponse(String response) {
                callBack.setDataSuccess();
            }

            @Override
            public void onCancelled() {
                callBack.setDataFail();
            }

            @Override
            public boolean onCheckResponse(String response) {
                // Success needs status 1 in the reply; a network failure, a non-200 status or any
                // other status all end in setDataFail.
                return ParseUtil.isResponseFormal(response);
            }
        }, SdkUtil.signedForm(fields), SdkUtil.submitRoleWeb);
    }

    /**
     * 渠道的退出确认框
     */
    public static void exit(Activity activity, final GameExitCallBack callBack) {
        // Not cancelable, so the back key cannot dismiss it; the game hears only didExit or
        // cancelExit.
        new AlertDialog.Builder(activity)
                .setTitle("退出游戏")
                .setMessage("确定要退出游戏吗？")
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only reports the choice; the dialog itself does not finish the activity.
                        callBack.didExit();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callBack.cancelExit();
                    }
                })
                .show();
    }

    public static void onDestroy() {
        // Closes the progress dialog opened through DybProgressDialogUtil; CoreTest checks that it
        // is no longer showing after destroy.
        DybProgressDialogUtil.dismissDialog();
    }

    /**
     * The remaining lifecycle hooks are empty, so calling them has no effect.
     */
    public static void onResume() {
    }

    public static void onRestart() {
    }

    public static void onPause() {
    }

    public static void onStop() {
    }

    public static void onNewIntent(Intent intent) {
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
