/*
 * Asks the server which payment ways apply to a channel and sub-channel pair. doGetCheckPayWay
 * signs app id, time, channel and sub-channel, sends a GET, and lets the DybCheckPayWayInfo parse
 * the body before telling the listener success or failure. The running request is kept in
 * mSdkHttpTask so doCancel can abort it, and both completion callbacks clear it.
 */
package com.dorrivan.gamecenter.sdk.payment;

import android.content.Context;

import com.dorrivan.gamecenter.sdk.userment.DybCommonInfo;
import com.dorrivan.gamecenter.sdk.utils.ParseUtil;
import com.dorrivan.gamecenter.sdk.utils.SdkHttpListener;
import com.dorrivan.gamecenter.sdk.utils.SdkHttpTask;
import com.dorrivan.gamecenter.sdk.utils.SdkUtil;

import java.util.TreeMap;

public class DybCheckPayWayTask {

	private static final String TAG = "DybCheckPayWayTask";

	private SdkHttpTask mSdkHttpTask;

	public static DybCheckPayWayTask newInstance() {
		return new DybCheckPayWayTask();
	}

	public void doGetCheckPayWay(Context context, String signUrl,
			final DybCheckPayWayInfo checkPayWayInfo, final DybSdkCheckPayWayListener listener) {
		String appId = DybCommonInfo.getCommonInfo().getAppId();
		String time = "" + DybCommonInfo.getCommonInfo().getTime();
		// TreeMap iterates keys in sorted order (app_id, channel, sub_channel, time), so the
		// signing input has a fixed key order whatever the insertion order.
		TreeMap<String, String> keyMap = new TreeMap<String, String>();
		keyMap.put("app_id", appId);
		keyMap.put("time", time);
		keyMap.put("channel", checkPayWayInfo.getChannel());
		keyMap.put("sub_channel", checkPayWayInfo.getSubChannel());
		String sign = SdkUtil.signKeySort(keyMap);
		// The fragment from getSignInfoUrl is appended straight after the time value, so it must
		// begin with its own "&" separator.
		String url = signUrl + "app_id=" + appId + "&time=" + time + checkPayWayInfo.getSignInfoUrl()
				+ "&sign=" + sign;
		SdkUtil.log(TAG, "doGetCheckPayWay url = " + url);
		mSdkHttpTask = SdkHttpTask.doGet(context, mSdkHttpTask, new SdkHttpListener() {

			@Override
			public void onResponse(String response) {
				// A well-formed response that fails to parse into checkPayWayInfo is reported
				// through onFailed, without the body.
				if (checkPayWayInfo.parseCheckPayWayInfoJson(response)) {
					listener.onSuccess(response);
				} else {
					listener.onFailed();
				}
				mSdkHttpTask = null;
			}

			@Override
			public void onCancelled() {
				listener.onFailed();
				mSdkHttpTask = null;
			}

			@Override
			public boolean onCheckResponse(String response) {
				return ParseUtil.isResponseFormal(response);
			}
		}, url);
	}

	/**
	 * Returns false when no request is in flight, which includes after a callback has already
	 * cleared the field.
	 */
	public boolean doCancel() {
		if (mSdkHttpTask != null) {
			return mSdkHttpTask.cancel(true);
		} else {
			return false;
		}
	}
}
