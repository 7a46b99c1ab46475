/*
 * Holds the channel values for a pay-way check and validates the server's reply.
 */
package com.dorrivan.gamecenter.sdk.payment;

import org.json.JSONException;
import org.json.JSONObject;

public class DybCheckPayWayInfo {
    private String channel;
    private String subChannel;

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

    /**
     * 签名中的渠道参数，与DybCheckPayWayTask签名的值一致
     */
    public String getSignInfoUrl() {
        // Unset fields print as null: with no setter called this returns
        // &channel=null&sub_channel=null.
        return "&channel=" + channel + "&sub_channel=" + subChannel;
    }

    /**
     * 应答须是带pay_status的JSON对象
     */
    public boolean parseCheckPayWayInfoJson(String response) {
        try {
            // Only the presence of pay_status counts, even with a JSON null value; non-JSON text
            // or a JSON array gives false.
            return new JSONObject(response).has("pay_status");
        } catch (JSONException e) {
            return false;
        }
    }
}
