/*
 * Holds the open or closed switch for each payment channel, along with a status, a message and a
 * list of PayWayInfo entries. The constants name the open and closed flag values and the channel
 * codes. Each channel flag is stored as an int but returned as a decimal string, so PAY_WAY_OPEN
 * reads as "1".
 */
package com.dorrivan.gamecenter.sdk.bean;

import java.util.List;

public class PayWayInfoBean {
    public static final int PAY_WAY_CLOSE=0;//支付方式关闭
    public static final int PAY_WAY_OPEN=1;//支付方式开启


    public static final String ALI_PAY_SDK = "alipay";//支付宝sdk
    public static final String WX_SDK = "wxpay";//微信sdk
    public static final String IPAY_H5 = "ipay";//iPay
    /**
     * Same pay name that H5PaySelectActivity checks to show only the Alipay web row; WX_PAY_H5
     * matches its WeChat check.
     */
    public static final String ALI_PAY_H5 = "sdkalipay";//支付宝h5
    public static final String WX_PAY_H5 = "sdkwxpay";//微信h5



    /**
     * Each flag starts at 0, which equals PAY_WAY_CLOSE, until a setter runs.
     */
    private int aliH5Pay, wxH5Pay,aliPay,wxPay,iPay,yeePay;
    private int status;
    private String info;
    private int payStatus;
    /**
     * Stays null until setPayWayInfoList is called.
     */
    private List<PayWayInfo> payWayInfoList;

    public String getiPay() {
        return String.valueOf(iPay);
    }

    public void setiPay(int iPay) {
        this.iPay = iPay;
    }

    public String getAliPay() {
        return String.valueOf(aliPay);
    }

    public void setAliPay(int aliPay) {
        this.aliPay = aliPay;
    }

    public String getWxPay() {
        return String.valueOf(wxPay);
    }

    public void setWxPay(int wxPay) {
        this.wxPay = wxPay;
    }

    public String getYeePay() {
        return String.valueOf(yeePay);
    }

    public void setYeePay(int yeePay) {
        this.yeePay = yeePay;
    }

    public String getAliH5Pay() {
        return String.valueOf(aliH5Pay);
    }

    public void setAliH5Pay(int aliH5Pay) {
        this.aliH5Pay = aliH5Pay;
    }

    public String getWxH5Pay() {
        return String.valueOf(wxH5Pay);
    }

    public void setWxH5Pay(int wxH5Pay) {
        this.wxH5Pay = wxH5Pay;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public List<PayWayInfo> getPayWayInfoList() {
        return payWayInfoList;
    }

    public void setPayWayInfoList(List<PayWayInfo> payWayInfoList) {
        this.payWayInfoList = payWayInfoList;
    }
}
