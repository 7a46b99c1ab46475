/* Stand-in: part of the fusion SDK, the host program that loads the channel adapter; not rebuilt. */
package com.oblelio.fusionsdk.entity;

public class FsOrderInfo {
    private final String fsBillNo;
    private final double payMoney;
    private final String goodsId;
    private final String goodsName;
    private final String goodsDesc;
    private final int exchangeGoldRate;

    public FsOrderInfo(String fsBillNo, double payMoney, String goodsId, String goodsName, String goodsDesc,
                       int exchangeGoldRate) {
        this.fsBillNo = fsBillNo;
        this.payMoney = payMoney;
        this.goodsId = goodsId;
        this.goodsName = goodsName;
        this.goodsDesc = goodsDesc;
        this.exchangeGoldRate = exchangeGoldRate;
    }

    public String getFsBillNo() {
        return fsBillNo;
    }

    public double getPayMoney() {
        return payMoney;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsDesc() {
        return goodsDesc;
    }

    public int getExchangeGoldRate() {
        return exchangeGoldRate;
    }
}
