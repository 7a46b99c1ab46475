/*
 * Runs one HTTP request per instance on AsyncTask's thread pool and hands the result to an
 * SdkHttpListener on the main thread. doGet and doPost both go through start, which stores the
 * listener, form and URL before executing; a null form means a plain GET and a non-null one a
 * url-encoded POST. doInBackground returns the body only for a 200 reply, and null for any other
 * status or I/O error. onPostExecute then lets the listener's check pick onResponse or
 * onCancelled. An AsyncTask can be executed only once, so each request needs a new task.
 */
package com.dorrivan.gamecenter.sdk.utils;

import android.content.Context;
import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 后台请求服务器：GET，或把参数作为表单POST。onCheckResponse认可的应答交给onResponse，
 * 其他应答、网络失败（应答为null）和取消都交给onCancelled。
 */
public class SdkHttpTask extends AsyncTask<Void, Void, String> {

    private SdkHttpListener mListener;
    private String mUrl;
    private List<BasicNameValuePair> mParams;

    public SdkHttpTask(Context context) {
    }

    public static SdkHttpTask doGet(Context context, SdkHttpTask previousTask, SdkHttpListener listener, String url) {
        // Cancelling the earlier task means its listener gets onCancelled instead of a response,
        // so only the newest GET reports one.
        if (previousTask != null) {
            previousTask.cancel(true);
        }
        SdkHttpTask task = new SdkHttpTask(context);
        task.start(listener, null, url);
        return task;
    }

    public void doPost(SdkHttpListener listener, List<BasicNameValuePair> params, String url) {
        start(listener, params, url);
    }

    private void start(SdkHttpListener listener, List<BasicNameValuePair> params, String url) {
        mListener = listener;
        mParams = params;
        mUrl = url;
        // THREAD_POOL_EXECUTOR lets requests run in parallel rather than one after another as with
        // plain execute().
        executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    protected String doInBackground(Void... voids) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(mUrl).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (mParams != null) {
                StringBuilder body = new StringBuilder();
                for (BasicNameValuePair pair : mParams) {
                    // Names are written as they are and only values are encoded, with spaces
                    // becoming +; the pairs (uname, "a b") and (pwd, "x&y") give
                    // uname=a+b&pwd=x%26y.
                    body.append(body.length() == 0 ? "" : "&").append(pair.getName()).append('=')
                            .append(URLEncoder.encode(String.valueOf(pair.getValue()), "utf-8"));
                }
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
            // Any status other than 200, even another 2xx, returns null, which listeners see the
            // same way as a network failure.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    bytes.write(buffer, 0, n);
                }
                // The body is decoded as UTF-8 whatever charset the server declares.
                return bytes.toString("utf-8");
            }
        } catch (IOException e) {
            SdkUtil.log("SdkHttpTask", "request failed: " + e);
            return null;
        } finally {
            // Disconnecting in finally releases the connection on every path, including the early
            // null return and the exception path.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(String response) {
        // A null response from a failed request still reaches onCheckResponse, so the check must
        // accept null, as ParseUtil.isResponseFormal does.
        if (mListener.onCheckResponse(response)) {
            mListener.onResponse(response);
        } else {
            mListener.onCancelled();
        }
    }

    @Override
    protected void onCancelled() {
        // Cancellation reports through the same onCancelled as a rejected response, so listeners
        // cannot tell the two apart.
        mListener.onCancelled();
    }
}
