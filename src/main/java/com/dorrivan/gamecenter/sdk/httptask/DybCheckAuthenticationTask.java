/*
 * Asks a server whether a user account is authenticated and reports the result as an int. The
 * account name, password, app id and time are signed together through SdkUtil.signKeySort. The
 * non-secret values go into the URL query, while the password and signature are sent in a POST
 * form. mSdkHttpTask holds the request in flight and is cleared when a response arrives or the
 * request is cancelled.
 */
package com.dorrivan.gamecenter.sdk.httptask;

import android.content.Context;

import com.dorrivan.gamecenter.sdk.userment.DybCommonInfo;
import com.dorrivan.gamecenter.sdk.utils.ParseUtil;
import com.dorrivan.gamecenter.sdk.utils.SdkHttpListener;
import com.dorrivan.gamecenter.sdk.utils.SdkHttpTask;
import com.dorrivan.gamecenter.sdk.utils.SdkUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.List;
import java.util.TreeMap;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class DybCheckAuthenticationTask {

    private Context mContext;
    private String mUrl;
    private String mUserName;
    private String mPwd;
    private SdkHttpTask mSdkHttpTask;

    /**
     * The url is used as a prefix and "app_id=" is appended to it directly, so it should end with
     * "?" or "&".
     */
    public DybCheckAuthenticationTask(Context context, String uname, String pwd, String url) {
        this.mContext = context;
        this.mUserName = uname;
        this.mPwd = pwd;
        this.mUrl = url;
    }

    /**
     * Appends the query to mUrl on every call, so each instance should run this only once.
     */
    public void checkAuthentication(final DybCheckAuthenticationListener listener) {
        String appID = DybCommonInfo.getCommonInfo().getAppId();
        String time = DybCommonInfo.getCommonInfo().getTime() + "";

        // A TreeMap iterates its keys in sorted order (app_id, pwd, time, uname), so the signature
        // input does not depend on the order of the put calls.
        TreeMap<String, String> treeSign = new TreeMap<String, String>();
        treeSign.put("app_id", appID);
        treeSign.put("time", time);
        treeSign.put("uname", mUserName);
        treeSign.put("pwd", mPwd);
        String sign = SdkUtil.signKeySort(treeSign);

        //组装url，密码和签名放在POST表单里
        mUrl += "app_id=" + encodeParam(appID) + "&" + "time=" + encodeParam(time) + "&" + "uname="
                + encodeParam(mUserName);
        // The password travels only in the form body and the signature, never in the query string.
        List<BasicNameValuePair> form = Arrays.asList(new BasicNameValuePair("pwd", mPwd), new BasicNameValuePair("sign", sign));

        mSdkHttpTask = new SdkHttpTask(mContext);
        mSdkHttpTask.doPost(
                new SdkHttpListener() {

                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonobj = new JSONObject(response);
                            // A non-JSON body or a missing key is reported through onFailed with
                            // the raw response text.
                            int isAuthentication = jsonobj.getInt("is_authentication");
                            listener.onSuccess(isAuthentication);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            listener.onFailed(response);
                        }
                        mSdkHttpTask = null;
                    }

                    @Override
                    public void onCancelled() {
                        mSdkHttpTask = null;
                    }

                    @Override
                    public boolean onCheckResponse(String response) {
                        // Response validity is decided by ParseUtil.isResponseFormal.
                        return ParseUtil.isResponseFormal(response);
                    }
                }, form, mUrl);
    }

    /**
     * String.valueOf turns null into "null" before encoding, and spaces become "+", so "a b" is
     * sent as "a+b".
     */
    private static String encodeParam(String value) {
        String text = String.valueOf(value);
        try {
            return URLEncoder.encode(text, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return text;
        }
    }

    /**
     * Receives either the server's is_authentication value or the raw response text when parsing
     * fails.
     */
    public interface DybCheckAuthenticationListener {
        void onSuccess(int isAuthentication);

        void onFailed(String error);

    }

}
