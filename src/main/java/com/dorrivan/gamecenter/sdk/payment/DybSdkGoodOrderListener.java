/*
 * Result of a goods order request: the raw reply text on success, no detail on failure.
 */
package com.dorrivan.gamecenter.sdk.payment;

public interface DybSdkGoodOrderListener {
    void onSuccess(String response);

    void onFailed();
}
