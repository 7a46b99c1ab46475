/*
 * Holds the fields of one game payment order and turns them into form parameters with a signature.
 * getParams sends each field under its wire name and appends "sign", which getSign computes fresh
 * on each call as an MD5 (via DybAdUtils) over a fixed concatenation of most fields plus appKey.
 * appKey takes part in the signature but is never sent, while sdkVersion, urlScheme and trackData
 * are sent but left out of the signature.
 */
package com.dorrivan.gamecenter.sdk.bean;

import com.dorrivan.gamecenter.sdk.pay.DybAdUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public class DybOrder {
	private String appId;
	private String time;
	private String sdkVersion;
	private String uname;
	private String payWay;
	private int productId;
	private int orderRmb;
	private String gameOrderId;
	private int gameCreateTime;
	private String gameCallback;
	private String gameNotify;
	private String serverId;
	private String sign;
	private String deviceId;
	private String channel;
	private String subChannel;
	private String urlScheme;
	private String appKey;
	private String trackData;

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getSdkVersion() {
		return sdkVersion;
	}

	public void setSdkVersion(String sdkVersion) {
		this.sdkVersion = sdkVersion;
	}

	public String getUname() {
		return uname;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}

	public String getPayWay() {
		return payWay;
	}

	public void setPayWay(String payWay) {
		this.payWay = payWay;
	}

	public int getProductId() {
		return productId;
	}

	public void setProductId(int productId) {
		this.productId = productId;
	}

	public int getOrderRmb() {
		return orderRmb;
	}

	public void setOrderRmb(int orderRmb) {
		this.orderRmb = orderRmb;
	}

	public String getGameOrderId() {
		return gameOrderId;
	}

	public void setGameOrderId(String gameOrderId) {
		this.gameOrderId = gameOrderId;
	}

	public int getGameCreateTime() {
		return gameCreateTime;
	}

	public void setGameCreateTime(int gameCreateTime) {
		this.gameCreateTime = gameCreateTime;
	}

	public String getGameCallback() {
		return gameCallback;
	}

	public void setGameCallback(String gameCallback) {
		this.gameCallback = gameCallback;
	}

	public String getGameNotify() {
		return gameNotify;
	}

	public void setGameNotify(String gameNotify) {
		this.gameNotify = gameNotify;
	}

	public String getServerId() {
		return serverId;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public String getSubChannel() {
		return subChannel;
	}

	public void setSubChannel(String subChannel) {
		this.subChannel = subChannel;
	}

	public String getUrlScheme() {
		return urlScheme;
	}

	public void setUrlScheme(String urlScheme) {
		this.urlScheme = urlScheme;
	}

	public String getTrackData() {
		return trackData;
	}

	public void setTrackData(String trackData) {
		this.trackData = trackData;
	}

	public String getSign() {
		// Starts empty, so if encoding throws, the method returns "" rather than a partial digest.
		String str = "";
		try {
			// Values are joined with no separators, in this order; ints appear as decimal digits,
			// so productId 3 and orderRmb 600 add "3600", and null strings add "null". Reordering
			// or adding a field changes the digest. gameCallback is URL-encoded here only, and
			// URLEncoder.encode throws on a null value.
			str = appId + time + uname + payWay + productId + orderRmb
					+ gameOrderId + gameCreateTime + gameNotify
					+ URLEncoder.encode(gameCallback, "utf-8") + serverId
					+ deviceId + channel + subChannel + appKey;
			str = DybAdUtils.encodeByMD5(str);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return str;
	}

	public String getAppKey() {
		return appKey;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	/**
	 * Builds the list at call time, so it reflects every setter called before it.
	 */
	public ArrayList<BasicNameValuePair> getParams() {
		ArrayList<BasicNameValuePair> parmeters = new ArrayList<BasicNameValuePair>();
		parmeters.add(new BasicNameValuePair("app_id", appId));
		parmeters.add(new BasicNameValuePair("time", time));
		parmeters.add(new BasicNameValuePair("version", sdkVersion));
		parmeters.add(new BasicNameValuePair("uname", uname));
		parmeters.add(new BasicNameValuePair("pay_way", payWay));
		// Ints are sent as decimal strings, for example productId 12 becomes "12".
		parmeters.add(new BasicNameValuePair("waresid", String
				.valueOf(productId)));
		parmeters
				.add(new BasicNameValuePair("order_rmb", String.valueOf(orderRmb)));
		parmeters.add(new BasicNameValuePair("game_order_id", gameOrderId));
		parmeters.add(new BasicNameValuePair("game_create_time", String
				.valueOf(gameCreateTime)));
		parmeters.add(new BasicNameValuePair("game_callback_info", gameCallback));
		parmeters.add(new BasicNameValuePair("game_notify", gameNotify));
		parmeters.add(new BasicNameValuePair("server_id", serverId));
		parmeters.add(new BasicNameValuePair("device_id", deviceId));
		parmeters.add(new BasicNameValuePair("channel", channel));
		parmeters.add(new BasicNameValuePair("sub_channel", subChannel));
		parmeters.add(new BasicNameValuePair("url_scheme", urlScheme));
		parmeters.add(new BasicNameValuePair("track_data", trackData));
		// Computed last from the current fields, using the same values that were just added above.
		parmeters.add(new BasicNameValuePair("sign", getSign()));
		return parmeters;
	}
}
