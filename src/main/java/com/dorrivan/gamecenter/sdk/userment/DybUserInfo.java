/*
 * Immutable account record returned by login requests: name and password used for saving, plus the
 * server's uid and token.
 */
package com.dorrivan.gamecenter.sdk.userment;

public class DybUserInfo {
    private final String name;
    private final String pwd;
    private final String uid;
    private final String token;

    public DybUserInfo(String name, String pwd, String uid, String token) {
        this.name = name;
        this.pwd = pwd;
        this.uid = uid;
        this.token = token;
    }

    public String getName() {
        return name;
    }

    public String getPwd() {
        return pwd;
    }

    public String getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }
}
