/*
 * Starts a payment for a game order. The caller's callback text is checked and URL-encoded, and a
 * DybPayInfo is filled with order details plus device and channel data from DybCommonInfo. The
 * server is then asked which pay ways are configured, with a progress dialog showing meanwhile.
 * The reply picks the flow: a single configured way opens the pay-select screen, creates an order
 * and opens its returned URL, opens H5WebActivity, or shows a toast; exactly the sdkalipay and
 * sdkwxpay pair opens a signed order URL in the browser. Server failures reach the listener kept
 * in the shared static _listener.
 */
package com.dorrivan.gamecenter.sdk.payment;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.dorrivan.gamecenter.sdk.activity.H5PaySelectActivity;
import com.dorrivan.gamecenter.sdk.activity.H5WebActivity;
import com.dorrivan.gamecenter.sdk.bean.PayWayInfo;
import com.dorrivan.gamecenter.sdk.bean.PayWayInfoBean;
import com.dorrivan.gamecenter.sdk.matrix.DybSdkMatrix;
import com.dorrivan.gamecenter.sdk.pay.AdAction;
import com.dorrivan.gamecenter.sdk.pay.DybPayUtils;
import com.dorrivan.gamecenter.sdk.pay.DybSdkPayListener;
import com.dorrivan.gamecenter.sdk.userment.DybCommonInfo;
import com.dorrivan.gamecenter.sdk.utils.DybProgressDialogUtil;
import com.dorrivan.gamecenter.sdk.utils.ParseUtil;
import com.dorrivan.gamecenter.sdk.utils.SdkUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DybPayInstance extends DybPayUtils {
	/**
	 * 发起支付：先查询后台配置的支付方式，再按配置进入对应的支付流程
	 */
	public static void execute(final int waresid, final int rmb, final String cporderid, final String name,
			final int game_create_time, String gameCallBackInfo, String game_notify, final String server_id,
			final String role, DybSdkPayListener listener) {
		// A "%" is taken to mean the callback text is already encoded, so the whole payment is
		// refused before any server call rather than encoding it a second time.
		if (gameCallBackInfo.contains("%")) {
			toast("请传入正确的callback参数");
			return;
		} else {
			try {
				// If UTF-8 encoding throws, the exception is only printed and the raw callback
				// text is stored unchanged.
				gameCallBackInfo = URLEncoder.encode(gameCallBackInfo, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		final DybPayInfo payInfo = new DybPayInfo();

		payInfo.setName(name);
		payInfo.setWaresId(waresid);
		payInfo.setOrderRMB(rmb);
		payInfo.setGameOrderID(cporderid);
		payInfo.setGameCreateTime(game_create_time);

		payInfo.setGameCallbackInfo(gameCallBackInfo);
		payInfo.setGame_notify(game_notify);

		payInfo.setServer_id(server_id);
		payInfo.setDevice_id(DybCommonInfo.getCommonInfo().getDeviceId());
		payInfo.setChannel(DybCommonInfo.getCommonInfo().getChannel());
		payInfo.setSub_channel(DybCommonInfo.getCommonInfo().getSubChannel());

		// An empty game_return is set explicitly so the field is never left unset on the order.
		payInfo.setGame_return("");

		// The listener goes into a static field shared by every call, so a second execute before
		// the first finishes replaces the listener the first call's callbacks report to.
		_listener = listener;

		DybCheckPayWayInfo checkPayWayInfo = new DybCheckPayWayInfo();
		checkPayWayInfo.setChannel(DybCommonInfo.getCommonInfo().getChannel());
		checkPayWayInfo.setSubChannel(DybCommonInfo.getCommonInfo().getSubChannel());
		DybCheckPayWayTask checkPayWayTask = DybCheckPayWayTask.newInstance();
		// The dialog shown here is dismissed in onSuccess or onFailed of the check request; the
		// ipay order request below dismisses it again without reshowing it.
		DybProgressDialogUtil.showProgressDialogUtil(DybSdkMatrix.getActivty());
		checkPayWayTask.doGetCheckPayWay(DybSdkMatrix.getActivty(), SdkUtil.checkSdkPayWayWeb, checkPayWayInfo,
				new DybSdkCheckPayWayListener() {
					@Override
					public void onSuccess(String checkPayWayResult) {
						DybProgressDialogUtil.dismissDialog();
						PayWayInfoBean infoBean = ParseUtil.parsePayWayInfoBean(checkPayWayResult);
						// With pay closed, only a toast appears and the listener is not called.
						if (infoBean.getPayStatus() == PayWayInfoBean.PAY_WAY_CLOSE) {
							toast("支付关闭，请检查后台设置");
						} else {
							List<PayWayInfo> payWayInfoList = infoBean.getPayWayInfoList();
							if (payWayInfoList.size() == 1) {
								PayWayInfo info = payWayInfoList.get(0);
								// Only the pay way class string chooses the flow, and a case that
								// matches none shows a generic configuration toast.
								switch (info.getPayWayClass()) {
								case "sdkalipay":
									Log.e("DybPayInstance", "使用第一波支付");
									payInfo.setPayName("sdkalipay");
									payInfo.setPayWay(String.valueOf(info.getPayWayId()));
									// The SDK Alipay and SDK WeChat cases differ only in the pay
									// name they set; both hand the same payInfo to the pay-select
									// screen.
									enterSelectPayWayActivity(payInfo);

									break;
								case "sdkwxpay":
									Log.e("DybPayInstance", "使用第一波支付");
									payInfo.setPayName("sdkwxpay");
									payInfo.setPayWay(String.valueOf(info.getPayWayId()));
									enterSelectPayWayActivity(payInfo);
									break;
								case "ipay":
									SdkUtil.log("DybPayInstance", "使用爱贝支付方式");
									String ipay = String.valueOf(DybCommonInfo.getCommonInfo().getPay_way());
									// A locally stored pay way other than "0" wins over the
									// server's id; e.g. a stored 7 sets pay way "7" even if the
									// server sends 4.
									if (!TextUtils.equals(ipay, "0")) {
										payInfo.setPayWay(ipay);
									} else {
										// A server id of 0 is treated as missing configuration, so
										// the order is never created.
										if (info.getPayWayId() == 0) {
											toast("爱贝sdk支付参数有误,请检查后台配置");
											return;
										} else {
                                            String payWay = String.valueOf(info.getPayWayId());
                                            SdkUtil.log("DybPayInstance", "iPayWay="+payWay);
                                            payInfo.setPayWay(payWay);
                                        }

									}
									DybPayInfoTask infoTask = DybPayInfoTask.newInstance();
									// The order request posts the filled payInfo, and its reply
									// must carry "pay_url", which is opened with ACTION_VIEW so
									// the system picks the app that shows it.
									infoTask.doGetGoodOrder(DybSdkMatrix.getActivty(), SdkUtil.sdkOrdersWeb, payInfo,
											new DybSdkGoodOrderListener() {
												@Override
												public void onSuccess(String orderresult) {
													DybProgressDialogUtil.dismissDialog();
												    try {
														JSONObject result = new JSONObject(orderresult);
														// getString throws if "pay_url" is missing: no page
														// opens and the game is told the pay failed.
														String jPayUrl = result.getString("pay_url");
														Intent intent = new Intent(Intent.ACTION_VIEW);
														intent.setData(Uri.parse(jPayUrl));
														DybSdkMatrix.getActivty().startActivity(intent);
													} catch (JSONException e) {
														e.printStackTrace();
														_listener.onFailed(-1, "数据格式错误");
													}

												}

												@Override
												public void onFailed() {
													// Code and message come from ParseUtil's last parsed
													// response rather than from this callback, which
													// takes no arguments.
													_listener.onFailed(ParseUtil.getResponseCode(),
															ParseUtil.getResponseError());
													DybProgressDialogUtil.dismissDialog();
												}
											});
									break;
								case "aipayh5":
									SdkUtil.log("DybPayInstance", "使用爱贝H5支付方式");
									DybProgressDialogUtil.dismissDialog();
									// The int local setting is turned into a string only to
									// compare it with "0", so any nonzero value such as 12 becomes
									// pay way "12".
									int iapPayWay = DybCommonInfo.getCommonInfo().getPay_way_iap_pay();
									String ipayH5 = infoBean.getiPay();
									if (!TextUtils.equals(String.valueOf(iapPayWay), "0")) {
										payInfo.setPayWay(String.valueOf(iapPayWay));
									} else {
										if (TextUtils.equals(ipayH5, "0")) {
											SdkUtil.log("DybPayInstance", "ipayH5 payway is error");
											toast("爱贝H5支付参数有误,请检查后台配置");
											return;
										}
										payInfo.setPayWay(ipayH5);
									}
									// The track data reported here is sent as "alipay" whatever
									// the configured way is, and travels to H5WebActivity with the
									// order.
									String trackDataIpa = AdAction.onFeedbackPayToSdkServer(DybSdkMatrix.getActivty(),
											String.valueOf(rmb), "alipay", server_id, role, cporderid);
									Intent intentIap = new Intent(DybSdkMatrix.getActivty(), H5WebActivity.class);
									intentIap.putExtra("payInfo", payInfo);
									intentIap.putExtra("h5", true);
									intentIap.putExtra("trackData", trackDataIpa);
									// isFromGame and h5 mark for H5WebActivity that it was opened
									// from this game payment flow.
									intentIap.putExtra("isFromGame", true);
									DybSdkMatrix.getActivty().startActivity(intentIap);
									break;
								case "alipay":
									toast("您配置的是支付宝sdk支付，sdk已不支持该支付方式，请到后台修改后再支付");
									break;
								case "wxpay":
									toast("您配置的是微信sdk支付，sdk已不支持该支付方式，请到后台修改后再支付");
									break;
								default:
									toast("支付配置有误,请到后台修改");
									break;
								}

							} else {
								// With zero or several entries, the list is scanned for the two
								// SDK classes; a later duplicate of a class overwrites the earlier
								// id.
								boolean sdkalipay = false;
								boolean sdkwxpay = false;
								int aliWayId = 0;
								int wxWayId = 0;
								for (PayWayInfo info : payWayInfoList) {
									if (TextUtils.equals(info.getPayWayClass(), "sdkalipay")) {
										sdkalipay = true;
										aliWayId = info.getPayWayId();
									}
									if (TextUtils.equals(info.getPayWayClass(), "sdkwxpay")) {
										sdkwxpay = true;
										wxWayId = info.getPayWayId();
									}

								}
								// Only a list of exactly these two classes is accepted; an empty
								// list or any extra entry reaches the toast below.
								if (sdkalipay && sdkwxpay && payWayInfoList.size() == 2) {
									// If either id is 0, no page opens and no message is shown.
									if (wxWayId != 0 && aliWayId != 0) {
										String appId = DybCommonInfo.getCommonInfo().getAppId();
										String time = DybCommonInfo.getCommonInfo().getTime() + "";
										// Both ids go in one comma-separated value, e.g. Alipay id
										// 3 and WeChat id 5 give "3,5".
										payInfo.setPayWay(aliWayId + "," + wxWayId);

										// The signature is computed after setPayWay so that the
										// combined ids are included in what getPayInfoSign signs.
										String sign = SdkUtil.getSignInfo(time, payInfo.getPayInfoSign());
										StringBuilder builder = new StringBuilder();
										builder.append("app_id=" + appId);
										builder.append("&time=" + time);
										// getPayInfoUrl's output is appended directly between time
										// and sign, with no separator added here.
										builder.append(payInfo.getPayInfoUrl());
										builder.append("&sign=" + sign);

										String HOST = "https://sdk1.payments.example/sdk_h5_orders.php";
										String trackData = AdAction.onFeedbackPayToSdkServer(DybSdkMatrix.getActivty(),
												String.valueOf(rmb), "alipay", server_id, role, cporderid);
										// track_data is appended after the signed query string, so
										// it is not covered by the signature.
										String host = HOST + "?" + builder.toString() + "&track_data=" + trackData;
										SdkUtil.log("DybPayInstance", "host:" + host);
										Intent intent = new Intent(Intent.ACTION_VIEW);
										intent.setData(Uri.parse(host));
										DybSdkMatrix.getActivty().startActivity(intent);
									}

								} else {
									toast("您的支付配置不合理，请到后台修改后再支付");
									return;

								}

							}
						}

					}

					@Override
					public void onFailed() {
						_listener.onFailed(ParseUtil.getResponseCode(),
								ParseUtil.getResponseError());
						DybProgressDialogUtil.dismissDialog();

					}
				});

	}


	/**
	 * Hands the filled payInfo to H5PaySelectActivity through the intent extra "payInfo", where
	 * the user chooses how to pay.
	 */
	private static void enterSelectPayWayActivity(DybPayInfo payInfo) {
		Log.i("DybPayInstance", "进入sdk支付");
		Intent intent = new Intent(DybSdkMatrix.getActivty(), H5PaySelectActivity.class);
		intent.putExtra("payInfo", payInfo);
		DybSdkMatrix.getActivty().startActivity(intent);
	}

	private static void toast(String msg) {
		// Both this and the intents above use DybSdkMatrix's current activity, which must be set
		// before execute is called.
		Toast.makeText(DybSdkMatrix.getActivty(), msg, Toast.LENGTH_SHORT).show();
	}

}
