/*
 * Product list: a BaseModel subclass whose data is a list of products, each with prices, VIP type,
 * duration, a display flag and a nested Discount.
 */
package com.ralbenex.batterymanager.net.bean;

import com.ralbenex.batterymanager.bean.BaseModel;

import java.util.List;

/**
 * 商品列表
 */
public class ProductListModel extends BaseModel {

    public List<DataBean> data;

    public static class DataBean {

        public String subject;   //标题
        public int vip_type;
        public String productId; //商品ID
        public String subtitle;
        public int month;
        public String pid;
        public int is_vip_package;
        public String title;     //标题
        public double cost;      //现价
        public double price;
        public int priceType;
        public int vipType;
        public int isShow;  //是否显示
        public int productType;
        public Discount discount;



    }

    /**
     * Discount terms: description, name, and start and end times as strings, the price as a
     * double, and periods and types as ints.
     */
    public static class Discount {

        public String discountDesc;
        public String discountEndTime;
        public String discountName;
        public int discountPeriod;
        public int discountPeriodType;
        public double discountPrice;
        public int discountSamplePeriod;
        public int discountSampleType;
        public String discountStartTime;
        public int discountType;
        public int isDiscount;

        /**
         * Turns the integer flag into a boolean; only 1 gives true, so 0, 2 or an unset field
         * (default 0) give false.
         */
        public boolean getIsDiscount() {
            return isDiscount == 1;
        }

    }

}
