/*
 * Keeps the saved accounts as one JSON array string in private shared preferences, newest first.
 * Each call loads the whole array, and saveUser and deleteUser write it back whole. Preferences
 * come from the activity in DybSdkMatrix, so that activity must be set before any call.
 */
package com.dorrivan.gamecenter.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorrivan.gamecenter.sdk.matrix.DybSdkMatrix;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 保存过的账号，最近登录的在前
 */
public class DataUtil {

    private static final String PREFS_NAME = "dyb_user_data";
    private static final String KEY_USERS = "users";

    public static int getAllUserNumber() {
        return loadUsers().length();
    }

    public static String getUserName(int position) {
        return getUserField(loadUsers(), position, "name");
    }

    public static String getUserPwd(int position) {
        return getUserField(loadUsers(), position, "pwd");
    }

    public static void saveUser(String name, String pwd) {
        JSONArray oldUsers = loadUsers();
        JSONArray users = new JSONArray();
        try {
            // The new entry goes first and an older entry with the same name is dropped, so saving
            // b into [a, b, c] gives [b, a, c].
            users.put(new JSONObject().put("name", name).put("pwd", pwd));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        for (int i = 0; i < oldUsers.length(); i++) {
            if (!name.equals(getUserField(oldUsers, i, "name"))) {
                users.put(oldUsers.opt(i));
            }
        }
        storeUsers(users);
    }

    public static void deleteUser(int position) {
        JSONArray users = loadUsers();
        // Android's JSONArray.remove returns null for an out-of-range position and leaves the list
        // unchanged.
        users.remove(position);
        storeUsers(users);
    }

    private static String getUserField(JSONArray users, int position, String field) {
        JSONObject user = users.optJSONObject(position);
        // Out-of-range positions and non-object entries give an empty string.
        return user == null ? "" : user.optString(field);
    }

    private static SharedPreferences getPreferences() {
        return DybSdkMatrix.getActivty().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static JSONArray loadUsers() {
        try {
            return new JSONArray(getPreferences().getString(KEY_USERS, "[]"));
        } catch (JSONException e) {
            // Stored text that does not parse is treated as no saved accounts.
            return new JSONArray();
        }
    }

    private static void storeUsers(JSONArray users) {
        getPreferences().edit().putString(KEY_USERS, users.toString()).apply();
    }
}
