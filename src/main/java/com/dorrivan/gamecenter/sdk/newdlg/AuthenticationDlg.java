/*
 * Shows a real-name authentication web page inside a borderless dialog. The caller sets the
 * account name and password through the setters before the view is created, because onCreateView
 * calls initWebView, which reads both fields once. The page is loaded as a POST: app id, time and
 * user name go in the query string, and password and signature go in the form body. Touching
 * outside an input field hides the soft keyboard, and the back button closes only this dialog.
 */
package com.dorrivan.gamecenter.sdk.newdlg;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.dorrivan.gamecenter.sdk.userment.DybCommonInfo;
import com.dorrivan.gamecenter.sdk.utils.ResourceUtil;
import com.dorrivan.gamecenter.sdk.utils.SdkUtil;

import java.nio.charset.StandardCharsets;
import java.util.TreeMap;

/**
 * 实名认证弹窗
 */
public class AuthenticationDlg extends BaseDialogFragment {

    /**
     * Read only inside initWebView, so a value set after onCreateView has run never reaches the
     * loaded page.
     */
    private String mUserName;
    private String mPwd;

    private RelativeLayout relativeLayout;
    private WebView webView;
    /**
     * Attached to the dialog's decor view, so the v used for the window token is that decor view.
     */
    View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (inputMethodManager.isActive() && v != null) {
                    inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0); // 隐藏键盘
                }
            }
            // Returning false leaves the touch unconsumed, so normal touch handling still runs
            // after the keyboard is hidden.
            return false;
        }
    };

    public String getmUserName() {
        return mUserName;
    }

    public void setmUserName(String mUserName) {
        this.mUserName = mUserName;
    }

    public String getmPwd() {
        return mPwd;
    }

    public void setmPwd(String mPwd) {
        this.mPwd = mPwd;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getDialog().getWindow().getDecorView().setOnTouchListener(onTouchListener);
        View view = inflater.inflate(ResourceUtil.getlayout("dyb_user_authentication"), container);
        ImageButton imgBack = (ImageButton) view.findViewById(ResourceUtil.getid("img_back"));
        imgBack.setOnClickListener(backClickListener);
        relativeLayout = (RelativeLayout) view.findViewById(ResourceUtil.getid("rl_dlg"));
        webView = (WebView) view.findViewById(ResourceUtil.getid("web_view_auth"));
        initWebView();

        // In portrait the dialog body is stretched to full width and centered vertically; in
        // landscape the layout's own parameters are kept.
        if (!SdkUtil.isScreenOrientationLandscape(getActivity())) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER;
            relativeLayout.setLayoutParams(layoutParams);
        }

        return view;
    }

    private void initWebView() {
        if (webView != null) {
            WebSettings settings = webView.getSettings();
            // The loaded page needs JavaScript and DOM storage enabled; zoom is allowed by
            // gesture, with the on-screen zoom buttons hidden.
            settings.setJavaScriptEnabled(true);
            settings.setSupportZoom(true);
            settings.setBuiltInZoomControls(true);
            settings.setDisplayZoomControls(false);
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS); //支持内容重新布局
            settings.setDomStorageEnabled(true); //支持DOM存储
            settings.setUseWideViewPort(true);
            settings.setLoadWithOverviewMode(true);
            webView.setWebChromeClient(new WebChromeClient());

            String appID = DybCommonInfo.getCommonInfo().getAppId();
            String time = DybCommonInfo.getCommonInfo().getTime() + "";
            // TreeMap keeps the four keys in natural order (app_id, pwd, time, uname), so the
            // signing helper always receives them in the same order whatever order they were put
            // in.
            TreeMap<String, String> treeMap = new TreeMap<>();
            treeMap.put("app_id", appID);
            treeMap.put("time", time);
            treeMap.put("uname", mUserName);
            treeMap.put("pwd", mPwd);
            String sign = SdkUtil.signKeySort(treeMap);//签名
            String url = SdkUtil.authenticationWeb;
            // The query text is appended straight onto SdkUtil.authenticationWeb with no separator
            // added here; time is a number string, so only app id and user name are URL-encoded.
            url += "app_id=" + Uri.encode(appID) + "&time=" + time + "&uname=" + Uri.encode(mUserName);
            // 密码和签名放在POST表单里，不进地址和日志
            SdkUtil.log("sdk", url);
            // postUrl sends the byte array as a form-encoded POST body to the same URL, so the
            // password and signature stay out of the logged query string.
            webView.postUrl(url, ("pwd=" + Uri.encode(mPwd) + "&sign=" + sign).getBytes(StandardCharsets.UTF_8));

        }
    }

    /**
     * Dismisses only this dialog; any dialog beneath it stays open.
     */
    View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
        }
    };
}
