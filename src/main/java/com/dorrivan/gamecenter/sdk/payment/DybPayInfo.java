/*
 * Serializable order data for one purchase, filled in through setters and read when an order
 * request is built. Two pairs of methods turn the same fields into a signing string and a URL
 * query fragment. The plain pair covers the standard order, and the IapH5 pair also carries
 * game_return between game_notify and game_callback_info. In each pair the signing string joins
 * the values in exactly the order the query lists them, so adding or moving a field in one method
 * of a pair needs the same change in the other. parsePayInfoJson stores nothing and only returns
 * ParseUtil's verdict on the text.
 */
package com.dorrivan.gamecenter.sdk.payment;

import com.dorrivan.gamecenter.sdk.utils.ParseUtil;

import java.io.Serializable;

public class DybPayInfo implements Serializable {

	private String name;
	private String pay_way;
	/**
	 * waresid, order_rmb and game_create_time are ints, so an unset one is 0 and appears as "0" in
	 * the sign and URL; an unset String field appears as the text "null".
	 */
	private int waresid;
	private int order_rmb;
	private String game_order_id;
	private int game_create_time;
	private String game_callback_info; // 游戏SDK透传参数
	private String game_return; // 用于ios内购h5 游戏服务器回调链接
	private String game_notify;
	private String server_id;
	private String device_id;
	private String channel;
	private String sub_channel;
	private String trans_id;
	private String app_id;

	/**
	 * 创建角色名字
	 */
	private String roelName;

	/**
	 * 支付名称
	 */
	private String payName;

	/**
	 * Only a boolean comes back; no field of this object is filled from jsonString.
	 */
	public boolean parsePayInfoJson(String jsonString) {

		return ParseUtil.isPayResponseSuccend(jsonString);
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPayWay() {
		return pay_way;
	}

	public void setPayWay(String way) {
		this.pay_way = way;
	}

	public int getWaresId() {
		return waresid;
	}

	public void setWaresId(int ID) {
		this.waresid = ID;
	}

	public int getOrderRMB() {
		return order_rmb;
	}

	public void setOrderRMB(int rmb) {
		this.order_rmb = rmb;
	}

	public String getGameOrderID() {
		return game_order_id;
	}

	public void setGameOrderID(String goodid) {
		this.game_order_id = goodid;
	}

	public int getGameCreateTime() {
		return game_create_time;
	}

	public void setGameCreateTime(int time) {
		this.game_create_time = time;
	}

	public String getGameCallbackInfo() {
		return game_callback_info;
	}

	public void setGameCallbackInfo(String info) {
		this.game_callback_info = info;
	}

	public String getPayInfoSign() {
		// Values are joined with no separator or encoding, and ints in decimal form; for example
		// waresid 12 followed by order_rmb 6 contributes "126".
		return name + pay_way + waresid + order_rmb + game_order_id + game_create_time + game_notify + game_callback_info + server_id +device_id + channel + sub_channel;
	}

	public String getPayInfoUrl() {
		// Values are inserted as they are, without URL encoding, and the name field is sent under
		// the key uname.
		return "&uname=" + name + "&pay_way=" + pay_way + "&waresid=" + waresid + "&order_rmb=" + order_rmb
				+ "&game_order_id=" + game_order_id + "&game_create_time=" + game_create_time
				+ "&game_notify=" + game_notify + "&game_callback_info=" + game_callback_info
				+ "&server_id=" + server_id + "&device_id=" + device_id + "&channel=" + channel + "&sub_channel=" + sub_channel;
	}

	/**
	 * Same as getPayInfoSign but with game_return inserted after game_notify, matching its place
	 * in getPayInfoUrlForIapH5.
	 */
	public String getPayInfoSignForIapH5() {
		return name + pay_way + waresid + order_rmb + game_order_id + game_create_time + game_notify + game_return + game_callback_info + server_id +device_id + channel + sub_channel;
	}

	public String getPayInfoUrlForIapH5() {
		return "&uname=" + name + "&pay_way=" + pay_way + "&waresid=" + waresid + "&order_rmb=" + order_rmb
				+ "&game_order_id=" + game_order_id + "&game_create_time=" + game_create_time
				+ "&game_notify=" + game_notify
				+ "&game_return=" + game_return + "&game_callback_info=" + game_callback_info
				+ "&server_id=" + server_id + "&device_id=" + device_id + "&channel=" + channel + "&sub_channel=" + sub_channel;
	}

	/**
	 * trans_id, app_id, roelName and payName are only held for callers; none of them appears in
	 * the signing strings or query fragments.
	 */
	public void setTransId(String trans) {
		this.trans_id = trans;
	}

	public String getTransId() {
		return trans_id;
	}

	public void setAppId(String app) {
		this.app_id = app;
	}

	public String getAppId() {
		return app_id;
	}

	public String getGame_notify() {
		return game_notify;
	}

	public void setGame_notify(String game_notify) {
		this.game_notify = game_notify;
	}

	public String getServer_id() {
		return server_id;
	}

	public void setServer_id(String server_id) {
		this.server_id = server_id;
	}

	public String getDevice_id() {
		return device_id;
	}

	public void setDevice_id(String device_id) {
		this.device_id = device_id;
	}

	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public String getSub_channel() {
		return sub_channel;
	}

	public void setSub_channel(String sub_channel) {
		this.sub_channel = sub_channel;
	}

	public String getGame_return() {
		return game_return;
	}

	public void setGame_return(String game_return) {
		this.game_return = game_return;
	}

	public String getRoelName() {
		return roelName;
	}

	public void setRoelName(String roelName) {
		this.roelName = roelName;
	}

	public String getPayName() {
		return payName;
	}

	public void setPayName(String payName) {
		this.payName = payName;
	}
}
