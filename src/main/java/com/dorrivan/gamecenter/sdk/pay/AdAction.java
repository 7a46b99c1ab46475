/*
 * Builds the tracking data sent with an order as compact URL-ready text.
 */
package com.dorrivan.gamecenter.sdk.pay;

import android.content.Context;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

public class AdAction {

    /**
     * 随订单上报的追踪数据：本次支付的各值，JSON经URL安全的Base64编码，可直接拼进URL
     */
    public static String onFeedbackPayToSdkServer(Context context, String money, String payWay, String serverId,
                                                  String role, String orderId) {
        try {
            // A null argument leaves its key out of the JSON, because putting a null value removes
            // the key; context is not read.
            JSONObject track = new JSONObject().put("money", money).put("pay_way", payWay)
                    .put("server_id", serverId).put("role", role).put("order_id", orderId);
            // These flags use '-' and '_' for '+' and '/', add no line breaks and drop '='
            // padding, so the text can go into a URL query unescaped.
            return Base64.encodeToString(track.toString().getBytes(StandardCharsets.UTF_8),
                    Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
