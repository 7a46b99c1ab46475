/*
 * Adapts a channel SDK, DYBSDK, to the fusion SDK's BaseAdapter: each override forwards a game
 * request or Activity lifecycle event to the matching DYBSDK call and turns its callbacks into the
 * base class's after-success and after-failure hooks. A successful login builds a map of channel
 * id, user id and token that is both saved through FsLocalSaveHelper and wrapped in an
 * ApiLoginAccount. Two fields carry state between calls. mIsInTheGame, cleared by login and set by
 * role submission, decides whether an account switch in logout counts as a logout or a fresh
 * login, and mRoleInfo keeps the last accepted role so exit can report it with submit type 4. The
 * switch listener is only registered once initialisation has succeeded.
 */
package com.oblelio.fusionsdk.adapter;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.dorrivan.integrate.DYBSDK;
import com.dorrivan.integrate.bean.LoginResult;
import com.dorrivan.integrate.bean.PayParams;
import com.dorrivan.integrate.bean.SubmitExtraDataParams;
import com.dorrivan.integrate.callback.GameExitCallBack;
import com.dorrivan.integrate.callback.GameInitCallBack;
import com.dorrivan.integrate.callback.GameLoginCallBack;
import com.dorrivan.integrate.callback.GameNewPayCallBack;
import com.dorrivan.integrate.callback.GameSetDataBack;
import com.dorrivan.integrate.callback.SDKSwitchCallBack;
import com.oblelio.fusionsdk.entity.ApiLoginAccount;
import com.oblelio.fusionsdk.entity.FsOrderInfo;
import com.oblelio.fusionsdk.entity.GameRoleInfo;
import com.oblelio.fusionsdk.helper.FsLocalSaveHelper;
import com.oblelio.fusionsdk.util.JyLog;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Description : 第一播渠道
 */

public class SDKdiyiboAdapter extends BaseAdapter {

    //标记是否已进入游戏
    protected boolean mIsInTheGame = false;

    /**
     * Last role accepted by submitGameRoleInfo; stays null until a data type from 1 to 3 is
     * submitted, in which case exit skips the final role report.
     */
    private GameRoleInfo mRoleInfo = null;

    @Override
    public void initSDK(Activity context) {
        // Success registers the account switch listener before afterInitSDK, so the listener
        // exists before the game can log in; failure reports code -1 instead.
        DYBSDK.initSDK(context, new GameInitCallBack() {
            @Override
            public void initSuccess() {
                //添加账号切换监听
                addSwitchListener();
                //调用父类的初始化SDK后需要执行的方法
                afterInitSDK();
            }

            @Override
            public void initFail() {
                afterInitSDKFailed(-1, "初始化失败");
            }
        });
    }

    //添加渠道帐号切换回调监听
    private void addSwitchListener() {
        //添加渠道的账号切换回调
        DYBSDK.switchListener(getAppActivity(), new SDKSwitchCallBack() {
            @Override
            public void doSwitch() {  //切换帐号后的回调方法
                //调用父类的执行完登出方法后需要执行的方法
                afterLogoutSDK();
            }
        });
    }

    //渠道SDK实现登录
    @Override
    public void login(Activity context, String platformName) {

        // Reset on every login so a later account switch in logout is treated as a new login until
        // the game submits a role again.
        mIsInTheGame = false;
        // An empty string is passed as the second argument; the callback decides between
        // afterLoginSDK and afterLoginSDKFailed with code -1.
        DYBSDK.login(context, "", new GameLoginCallBack() {

            @Override
            public void loginSuccess(LoginResult loginData) {
                // The same three keys are built again in logout's switch branch, so both login
                // paths hand identical extras to the base class.
                HashMap<String, String> kv = new HashMap<String, String>();
                kv.put("child_channel_id", "" + loginData.getAdvChannel());

                kv.put("user_id", loginData.getUserId());
                kv.put("token", loginData.getToken());
                // The map is stored for later use and also passed in the ApiLoginAccount, keyed by
                // the channel user id.
                FsLocalSaveHelper.getInstance().setFsLoginExts(kv);
                //调用父类的登录SDK成功后需要执行的方法
                afterLoginSDK(new ApiLoginAccount(loginData.getUserId(), kv));
            }

            @Override
            public void loginFail() {
                afterLoginSDKFailed(-1, "sdk login failed");
            }
        });

    }

    //渠道SDK实现登出
    @Override
    public void logout(Activity context) {
        //call sdk switch view
        DYBSDK.switchAccount(context, new GameLoginCallBack() {

            // A switch while mIsInTheGame is true only ends the session; otherwise the new account
            // is logged in directly, as in login.
            @Override
            public void loginSuccess(LoginResult result) {
                //判断是否已进入游戏
                if (mIsInTheGame) {     //游戏中执行登出回调方法
                    //调用父类的执行完登出方法后需要执行的方法
                    afterLogoutSDK();
                } else {    //游戏外执行登入
                    HashMap<String, String> kv = new HashMap<String, String>();
                    kv.put("child_channel_id", "" + result.getAdvChannel());
                    kv.put("user_id", result.getUserId());
                    kv.put("token", result.getToken());
                    FsLocalSaveHelper.getInstance().setFsLoginExts(kv);
                    //调用父类的登录SDK成功后需要执行的方法
                    afterLoginSDK(new ApiLoginAccount(result.getUserId(), kv));
                }
            }

            // A failed account switch reports nothing to the base class.
            @Override
            public void loginFail() {
            }
        });
    }

    //渠道SDK实现充值
    @Override
    public void pay(Activity context, FsOrderInfo orderInfo, GameRoleInfo roleInfo, JSONObject jsPayArgs) {
        // Amounts below 1 stop here with a toast and a pay failure. The channel SDK is not called.
        if (orderInfo.getPayMoney() < 1) {
            Toast.makeText(context, "最少充值一元", Toast.LENGTH_LONG).show();
            afterPaySDKFailed(-2, "最少充值一元");
            return;
        }
        // Numeric role and order fields are turned into strings by concatenation with an empty
        // string.
        PayParams param = new PayParams();
        param.setOrderId(orderInfo.getFsBillNo());
        param.setServerId(roleInfo.getServerID() + "");
        param.setRoleId(roleInfo.getRoleID());
        param.setRoleLevel(roleInfo.getRoleLevel() + "");
        param.setRoleName(roleInfo.getRoleName());
        param.setExchangeRate(orderInfo.getExchangeGoldRate() + "");
        param.setRoleBalance(roleInfo.getCoinNum());
        param.setRoleVIPLevel(roleInfo.getVipLevel() + "");
        param.setRoleParty(roleInfo.getFamilyName());
        // The cast drops any fraction, so a pay amount of 6.5 is sent as "6"; amounts below 1
        // never reach here.
        param.setMoney("" + (int) orderInfo.getPayMoney());
        param.setCoinType("人民币");
        param.setProductId(orderInfo.getGoodsId());
        param.setProductName(orderInfo.getGoodsName());
        param.setProductDesc(orderInfo.getGoodsDesc());

        // Failure and cancel both use code -2 and differ only in the message; the transaction id
        // callback is ignored.
        DYBSDK.startPay(context, param, new GameNewPayCallBack() {

            @Override
            public void paySuccess() {
                //调用父类支付成功后需要执行的方法
                afterPaySDK();
            }

            @Override
            public void payFail() {
                afterPaySDKFailed(-2, "支付失败");
            }

            @Override
            public void payCancel() {
                afterPaySDKFailed(-2, "支付取消");
            }

            @Override
            public void payTransactionId(String transactionId) {
            }
        });
    }


    //渠道SDK实现退出游戏提示框
    @Override
    public void exit(Activity context) {
        DYBSDK.exit(context, new GameExitCallBack() {
            @Override
            public void didExit() {
                // If a role was recorded, it is reported with submit type 4 before afterExitSDK;
                // cancelling the exit does nothing.
                if (mRoleInfo != null) {
                    doSubmit(mRoleInfo, 4);
                }
                afterExitSDK();
            }

            @Override
            public void cancelExit() {
            }
        });
    }

    //渠道SDK实现隐藏或显示浮点图标
    @Override
    public void showFloatView(Activity context, boolean isShow) {
    }

    //渠道SDK实现Activity中onDestroy方法
    @Override
    public void onDestroy(Activity context) {
        // Most lifecycle forwards call the base class first and then DYBSDK; onStop is the one
        // that calls DYBSDK first.
        super.onDestroy(context);
        DYBSDK.onDestroy();
    }

    // 渠道SDK实现Activity中onResume方法
    @Override
    public void onResume(Activity context) {
        super.onResume(context);
        DYBSDK.onResume();
    }

    // 渠道SDK实现Activity中onRestart方法
    @Override
    public void onRestart(Activity context) {
        super.onRestart(context);
        DYBSDK.onRestart();
    }

    // 渠道SDK实现Activity中onPause方法
    @Override
    public void onPause(Activity context) {
        super.onPause(context);
        DYBSDK.onPause();
    }

    //渠道SDK实现Activity中onStop方法
    @Override
    public void onStop(Activity context) {
        // Reversed order compared with the other lifecycle forwards: the channel SDK stops before
        // the base class.
        DYBSDK.onStop();
        super.onStop(context);
    }

    //渠道SDK实现Activity中onNewIntent方法
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        DYBSDK.onNewIntent(intent);
    }

    //渠道SDK实现Activity中onActivityResult方法
    @Override
    public void onActivityResult(Activity context, int requestCode, int resultCode, Intent data) {
        super.onActivityResult(context, requestCode, resultCode, data);
        DYBSDK.onActivityResult(requestCode, resultCode, data);
    }


    //渠道SDK提交游戏玩家信息的方法
    @Override
    public void submitGameRoleInfo(Activity context, final GameRoleInfo roleInfo) {
        // Data types outside 1 to 3 return early, leaving mIsInTheGame and mRoleInfo unchanged and
        // sending nothing to the channel.
        if (roleInfo.getDataType() < 1 || roleInfo.getDataType() > 3) {
            return;
        }
        // Marks the player as in the game, which changes how logout handles a successful account
        // switch.
        mIsInTheGame = true;
        mRoleInfo = roleInfo;
        // Maps game data type to channel submit type: 1 becomes 2, 2 becomes 3 and 3 becomes 1, so
        // data type 3 is sent as submit type 1.
        int submitType = 0;
        switch (roleInfo.getDataType()) {
            case 1:
                submitType = 2;
                break;
            case 2:
                submitType = 3;
                break;
            case 3:
                submitType = 1;
                break;
            default:
                break;
        }
        doSubmit(roleInfo, submitType);
    }

    /**
     * Builds the channel's role data from roleInfo and sends it with DYBSDK.setData; both results
     * are only logged, with the game data type rather than the submit type.
     */
    public void doSubmit(final GameRoleInfo roleInfo, int submitType) {
        SubmitExtraDataParams params = new SubmitExtraDataParams();
        params.setRoleLevel(roleInfo.getRoleLevel() + "");
        params.setRoleId(roleInfo.getRoleID());
        params.setRoleName(roleInfo.getRoleName());
        params.setRoleVIPLevel(roleInfo.getVipLevel() + "");
        params.setRoleBalance(roleInfo.getCoinNum());
        params.setServerName(roleInfo.getServerName());
        params.setServerId(roleInfo.getServerID() + "");
        params.setSociety(roleInfo.getFamilyName());
        // The role creation time is sent in the extra info field as a string.
        params.setrExInfo(roleInfo.getCreateRoleTime() + "");
        //渠道的提交类型，由游戏数据类型映射而来，退出时为4
        params.setSubmitType(submitType);
        // Uses getAppActivity rather than a caller's Activity, so exit can call this without
        // passing one.
        DYBSDK.setData(getAppActivity(), params, new GameSetDataBack() {

            @Override
            public void setDataSuccess() {
                JyLog.i("设置数据成功 , datatype = " + roleInfo.getDataType());
            }

            @Override
            public void setDataFail() {
                JyLog.i("设置数据失败 , datatype = " + roleInfo.getDataType());
            }
        });
    }

    //渠道SDK是否自带实现退出游戏提示框
    @Override
    public boolean isShowExitDialog() {
        // Returning true tells the base class that the channel's own exit dialog, shown by exit,
        // is used.
        return true;
    }
}
