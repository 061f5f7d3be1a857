/*
 * Display data for one VIP offer, held in public fields: product id, tag, type, duration, current
 * price as an int and original price as a string; toString prints every field.
 */
package com.ralbenex.batterymanager.data;

public class Vipdata {
    public String CommodityID; //商品ID
    public String tips;//标签
    public int vipType;
    public String month;//时间
    public int  price;//现价
    public String ontrial;//下面文字
    public String pricedata;//原价


    @Override
    public String toString() {
        return "HwVipdata{" +
                "CommodityID='" + CommodityID + '\'' +
                ", tips='" + tips + '\'' +
                ", vipType=" + vipType +
                ", month='" + month + '\'' +
                ", price=" + price +
                ", ontrial='" + ontrial + '\'' +
                ", pricedata='" + pricedata + '\'' +
                '}';
    }
}
