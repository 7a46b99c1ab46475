/*
 * Creates a game order on the server. doGetGoodOrder signs the time together with DybPayInfo's
 * signing string and builds the URL from common info plus the pay info's query fragment. It copies
 * the order values into a DybOrder whose params form the POST body and attaches tracking data from
 * AdAction. The listener gets the raw response on success and onFailed on cancellation, and
 * doCancel aborts the request held in mSdkHttpTask.
 */
package com.dorrivan.gamecenter.sdk.payment;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.dorrivan.gamecenter.sdk.bean.DybOrder;
import com.dorrivan.gamecenter.sdk.pay.AdAction;
import com.dorrivan.gamecenter.sdk.userment.DybCommonInfo;
import com.dorrivan.gamecenter.sdk.utils.ParseUtil;
import com.dorrivan.gamecenter.sdk.utils.ResourceUtil;
import com.dorrivan.gamecenter.sdk.utils.SdkHttpListener;
import com.dorrivan.gamecenter.sdk.utils.SdkHttpTask;
import com.dorrivan.gamecenter.sdk.utils.SdkUtil;

import java.io.Serializable;

public class DybPayInfoTask implements Serializable{

	private static final String TAG = "DybPayInfoTask";

	private SdkHttpTask mSdkHttpTask;

	public static DybPayInfoTask newInstance() {
		return new DybPayInfoTask();
	}

	public void doGetGoodOrder(Context context, String signUrl, final DybPayInfo payInfo, 
			final DybSdkGoodOrderListener listener) {
		String appID = DybCommonInfo.getCommonInfo().getAppId();
		String time = "" + DybCommonInfo.getCommonInfo().getTime();
		String channel=DybCommonInfo.getCommonInfo().getChannel();
		String sub_channel=DybCommonInfo.getCommonInfo().getSubChannel();
		String appKey=DybCommonInfo.getCommonInfo().getAppKey();
		// Only the time and the pay-info string go into the signature; app_id is in the URL but is
		// not passed to getSignInfo.
		String sign = SdkUtil.getSignInfo(time,payInfo.getPayInfoSign());
		String url = signUrl + "app_id=" + appID + "&time=" + time + payInfo.getPayInfoUrl() + "&sign=" + sign;
		SdkUtil.log(TAG, "doGetGoodOrder url = " + url);
		DybOrder dybOrder=new DybOrder();
		dybOrder.setAppId(appID);
		dybOrder.setAppKey(appKey);
		dybOrder.setTime(time);
		// The SDK version is read from the string resource named "sdk_version".
		dybOrder.setSdkVersion(context.getResources().getString(ResourceUtil.getstring("sdk_version")));
		dybOrder.setUname(payInfo.getName());
		dybOrder.setPayWay(payInfo.getPayWay());
		dybOrder.setProductId(payInfo.getWaresId());
		dybOrder.setOrderRmb(payInfo.getOrderRMB());
		dybOrder.setGameOrderId(payInfo.getGameOrderID());
		dybOrder.setGameCreateTime(payInfo.getGameCreateTime());
		dybOrder.setGameCallback(payInfo.getGameCallbackInfo());
		dybOrder.setGameNotify(payInfo.getGame_notify());
		dybOrder.setServerId(payInfo.getServer_id());
		// The body takes its device id from TelephonyManager rather than payInfo.getDevice_id(),
		// which the URL uses; likewise channel and sub-channel in the body come from
		// DybCommonInfo, while the URL takes them from payInfo.
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		dybOrder.setDeviceId(tm.getDeviceId());
		dybOrder.setChannel(channel);
		dybOrder.setSubChannel(sub_channel);
		dybOrder.setUrlScheme("");
		// AdAction receives the amount as text (order_rmb 6 becomes "6"), the literal "alipay",
		// and the server id, role name and game order id; the string it returns travels in the
		// order body.
		String trackData = AdAction.onFeedbackPayToSdkServer(context, String.valueOf(payInfo.getOrderRMB()), "alipay",
				payInfo.getServer_id(), payInfo.getRoelName(), payInfo.getGameOrderID());
		dybOrder.setTrackData(trackData);

		// A new SdkHttpTask replaces any earlier one, so doCancel reaches only the latest order
		// request.
		mSdkHttpTask = new SdkHttpTask(context);

		mSdkHttpTask.doPost(new SdkHttpListener() {

			@Override
			public void onResponse(String response) {
				// The body is passed on without parsing; onCheckResponse and the listener are the
				// only checks on its content.
				listener.onSuccess(response);

			}

			@Override
			public void onCancelled() {
				listener.onFailed();
			}

			@Override
			public boolean onCheckResponse(String response) {
				return ParseUtil.isResponseFormal(response);
			}
		}, dybOrder.getParams(), url);
	}

	/**
	 * Returns false only when no order request has been started on this instance.
	 */
	public boolean doCancel() {
		if (mSdkHttpTask != null) {
			return mSdkHttpTask.cancel(true);
		} else {
			return false;
		}

	}
}
