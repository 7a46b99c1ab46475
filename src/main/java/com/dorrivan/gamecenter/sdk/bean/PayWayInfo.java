/*
 * Immutable pair of a pay-way class name and its numeric id, fixed at construction.
 */
package com.dorrivan.gamecenter.sdk.bean;

public class PayWayInfo {
    private final String payWayClass;
    private final int payWayId;

    public PayWayInfo(String payWayClass, int payWayId) {
        this.payWayClass = payWayClass;
        this.payWayId = payWayId;
    }

    public String getPayWayClass() {
        return payWayClass;
    }

    public int getPayWayId() {
        return payWayId;
    }
}
