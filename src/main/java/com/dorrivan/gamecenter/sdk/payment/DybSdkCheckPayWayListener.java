/*
 * Result of a pay-way check: the raw reply on success, no detail on failure.
 */
package com.dorrivan.gamecenter.sdk.payment;

public interface DybSdkCheckPayWayListener {
    void onSuccess(String response);

    void onFailed();
}
