/*
 * Hooks SdkHttpTask calls on the main thread; onCheckResponse decides between onResponse and
 * onCancelled.
 */
package com.dorrivan.gamecenter.sdk.utils;

public interface SdkHttpListener {
    void onResponse(String response);

    void onCancelled();

    boolean onCheckResponse(String response);
}
