/* Stand-in: part of the fusion SDK, the host program that loads the channel adapter; not rebuilt. */
package com.oblelio.fusionsdk.entity;

import java.util.HashMap;

public class ApiLoginAccount {
    private final String userId;
    private final HashMap<String, String> exts;

    public ApiLoginAccount(String userId, HashMap<String, String> exts) {
        this.userId = userId;
        this.exts = exts;
    }

    @Override
    public String toString() {
        return "ApiLoginAccount{userId=" + userId + ", exts=" + exts + "}";
    }
}
