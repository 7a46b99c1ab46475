/*
 * Process-wide configuration singleton. init loads key-value pairs from the asset file into
 * fields, reads the Android ID as the device id and passes the host to SdkUtil.setHost. The
 * getters then serve these values to request builders. Nothing is set until init reads the file,
 * so before that the getters return null or 0.
 */
package com.dorrivan.gamecenter.sdk.userment;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.dorrivan.gamecenter.sdk.utils.SdkUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * 游戏的配置，初始化时从assets中的dyb_config.properties读取
 */
public class DybCommonInfo {

    public static final String CONFIG_FILE = "dyb_config.properties";

    private static final DybCommonInfo sCommonInfo = new DybCommonInfo();

    private String appId;
    private String appKey;
    private String channel;
    private String subChannel;
    private int pay_way;
    private int pay_way_iap_pay;
    private String deviceId;

    public static DybCommonInfo getCommonInfo() {
        return sCommonInfo;
    }

    /**
     * @return 配置可读且有app_id时为true
     */
    public boolean init(Context context) {
        Properties config = new Properties();
        try (InputStream in = context.getAssets().open(CONFIG_FILE)) {
            // Reading through a UTF-8 reader lets the file hold non-Latin text; Properties.load on
            // a raw stream would decode it as ISO-8859-1.
            config.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (IOException e) {
            SdkUtil.log("DybCommonInfo", "no " + CONFIG_FILE + ": " + e);
            // A missing or unreadable file returns false before any field changes, so values from
            // an earlier init stay.
            return false;
        }
        appId = config.getProperty("app_id");
        appKey = config.getProperty("app_key");
        channel = config.getProperty("channel", "");
        subChannel = config.getProperty("sub_channel", "");
        // An absent pay_way gives 0, while a non-numeric one throws NumberFormatException out of
        // init.
        pay_way = Integer.parseInt(config.getProperty("pay_way", "0"));
        pay_way_iap_pay = Integer.parseInt(config.getProperty("pay_way_iap_pay", "0"));
        deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        SdkUtil.setHost(config.getProperty("host"));
        // The fields are filled even when app_id is empty and false is returned.
        return !TextUtils.isEmpty(appId);
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getChannel() {
        return channel;
    }

    public String getSubChannel() {
        return subChannel;
    }

    public int getPay_way() {
        return pay_way;
    }

    public int getPay_way_iap_pay() {
        return pay_way_iap_pay;
    }

    public String getDeviceId() {
        return deviceId;
    }

    /**
     * @return 当前时间（秒）
     */
    public long getTime() {
        // Integer division drops the milliseconds, so 1234567 ms gives 1234.
        return System.currentTimeMillis() / 1000;
    }
}
