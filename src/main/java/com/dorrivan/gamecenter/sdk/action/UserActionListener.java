/*
 * Callback for UserAction requests; the payload type depends on the request, so each caller casts
 * it.
 */
package com.dorrivan.gamecenter.sdk.action;

public interface UserActionListener {
    void onSuccess(Object obj);

    void onFailed(Object obj);
}
