/*
 * Result of a login handed to GameLoginCallBack.loginSuccess: the user id, token and advChannel,
 * set once in the constructor, with no setters.
 */
package com.dorrivan.integrate.bean;

public class LoginResult {
    private String userId;
    private String token;
    private String advChannel;

    public LoginResult(String userId, String token, String advChannel) {
        this.userId = userId;
        this.token = token;
        this.advChannel = advChannel;
    }

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    public String getAdvChannel() {
        return advChannel;
    }
}
