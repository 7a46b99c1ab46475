/*
 * Reads the server's JSON replies in two ways. isResponseFormal only checks status, keeping status
 * and info in static fields that getResponseCode and getResponseError read afterwards.
 * parsePayWayInfoBean copies every pay switch and the pay_way_info list into a PayWayInfoBean.
 * Because the fields are static and shared, a getter returns the values from whichever check ran
 * last, so read them straight after the check they belong to.
 */
package com.dorrivan.gamecenter.sdk.utils;

import com.dorrivan.gamecenter.sdk.bean.PayWayInfo;
import com.dorrivan.gamecenter.sdk.bean.PayWayInfoBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务器的应答都是JSON对象：status为1表示成功，info为说明
 */
public class ParseUtil {

    private static int responseCode;
    private static String responseError;

    /**
     * 记下应答的status和info，成功时返回true；null表示网络请求失败
     */
    public static boolean isResponseFormal(String response) {
        if (response == null) {
            responseCode = -1;
            responseError = "网络连接失败";
            return false;
        }
        try {
            JSONObject json = new JSONObject(response);
            // optInt gives 0 when status is missing or not a number, so such a reply counts as
            // failed while info may still be filled in.
            responseCode = json.optInt("status");
            responseError = json.optString("info");
        } catch (JSONException e) {
            // A body that is not a JSON object is reported with code -1, the same code as a null
            // response, so callers can tell the two apart only by the message.
            responseCode = -1;
            responseError = "数据格式错误";
        }
        return responseCode == 1;
    }

    public static int getResponseCode() {
        return responseCode;
    }

    public static String getResponseError() {
        return responseError;
    }

    /**
     * Same check as isResponseFormal, so it also overwrites the stored code and message.
     */
    public static boolean isPayResponseSuccend(String response) {
        return isResponseFormal(response);
    }

    public static PayWayInfoBean parsePayWayInfoBean(String response) {
        // Never returns null: on bad JSON the bean keeps whatever fields were set before the
        // error, along with an empty or partly filled list, and the error is only logged.
        PayWayInfoBean bean = new PayWayInfoBean();
        List<PayWayInfo> payWayInfoList = new ArrayList<PayWayInfo>();
        bean.setPayWayInfoList(payWayInfoList);
        try {
            JSONObject json = new JSONObject(response);
            bean.setStatus(json.optInt("status"));
            bean.setInfo(json.optString("info"));
            bean.setPayStatus(json.optInt("pay_status"));
            bean.setAliH5Pay(json.optInt("ali_h5_pay"));
            bean.setWxH5Pay(json.optInt("wx_h5_pay"));
            bean.setAliPay(json.optInt("ali_pay"));
            bean.setWxPay(json.optInt("wx_pay"));
            bean.setiPay(json.optInt("ipay"));
            bean.setYeePay(json.optInt("yee_pay"));
            JSONArray ways = json.optJSONArray("pay_way_info");
            // A missing pay_way_info leaves the list empty; an element that is not an object makes
            // getJSONObject throw, ending the loop with the ways already added kept.
            for (int i = 0; ways != null && i < ways.length(); i++) {
                JSONObject way = ways.getJSONObject(i);
                payWayInfoList.add(new PayWayInfo(way.optString("pay_way_class"), way.optInt("pay_way_id")));
            }
        } catch (JSONException e) {
            SdkUtil.log("ParseUtil", "parsePayWayInfoBean: " + e);
        }
        return bean;
    }
}
