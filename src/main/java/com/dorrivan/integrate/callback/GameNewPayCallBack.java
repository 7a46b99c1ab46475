/*
 * Purchase outcome; within DYBSDK.startPay, only payFail is called.
 */
package com.dorrivan.integrate.callback;

public interface GameNewPayCallBack {
    void paySuccess();

    void payFail();

    void payCancel();

    void payTransactionId(String transactionId);
}
