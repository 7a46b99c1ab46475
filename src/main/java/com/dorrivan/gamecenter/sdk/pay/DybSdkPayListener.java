/*
 * Failure callback for a payment, with a numeric code and a message.
 */
package com.dorrivan.gamecenter.sdk.pay;

public interface DybSdkPayListener {
    void onFailed(int code, String error);
}
