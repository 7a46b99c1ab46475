package com.dorrivan.sdktest;

import android.webkit.WebView;

import java.nio.charset.StandardCharsets;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

/** WebView's postUrl under Robolectric: keeps the posted form and counts the address as loaded. */
@Implements(WebView.class)
public class ShadowPostingWebView extends ShadowWebView {
    private byte[] lastPostData;

    @Implementation
    protected void postUrl(String url, byte[] postData) {
        lastPostData = postData;
        loadUrl(url);
    }

    public String getLastPostData() {
        return new String(lastPostData, StandardCharsets.UTF_8);
    }
}
