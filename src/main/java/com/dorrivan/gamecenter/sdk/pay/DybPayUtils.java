/*
 * Keeps the payment listener in one static field shared by every subclass.
 */
package com.dorrivan.gamecenter.sdk.pay;

/**
 * 支付的基类，保存发起支付的游戏的回调
 */
public class DybPayUtils {
    protected static DybSdkPayListener _listener;
}
