/*
 * Shows the H5 order page. It builds a WebView with JavaScript on and reads the DybPayInfo passed
 * as the payInfo extra. It signs the pay info with the current time in seconds and loads the
 * resulting URL.
 */
package com.dorrivan.gamecenter.sdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dorrivan.gamecenter.sdk.payment.DybPayInfo;
import com.dorrivan.gamecenter.sdk.userment.DybCommonInfo;
import com.dorrivan.gamecenter.sdk.utils.SdkUtil;

/**
 * 加载H5下单页
 */
public class H5WebActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps page navigation inside this WebView instead of handing links
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);

        DybPayInfo payInfo = (DybPayInfo) getIntent().getSerializableExtra("payInfo");
        // The same time string goes into both the signature and the time query parameter, so the
        // two match.
        String time = DybCommonInfo.getCommonInfo().getTime() + "";
        String sign = SdkUtil.getSignInfo(time, payInfo.getPayInfoSignForIapH5());
        // app_id follows sdkH5OrdersWeb directly with no separator added, and the trackData extra
        // is appended without further encoding.
        String url = SdkUtil.sdkH5OrdersWeb + "app_id=" + DybCommonInfo.getCommonInfo().getAppId() + "&time=" + time
                + payInfo.getPayInfoUrlForIapH5() + "&sign=" + sign + "&track_data=" + getIntent().getStringExtra("trackData");
        SdkUtil.log("H5WebActivity", "url = " + url);
        webView.loadUrl(url);
    }
}
