/*
 * BaseModel subclass whose data is a list of VIP plans, each with type, duration in months, title,
 * cost, ids, subtitle, subject, show flag and price type.
 */
package com.ralbenex.batterymanager.net.bean;

import com.ralbenex.batterymanager.bean.BaseModel;

import java.util.List;

public class VipListModel extends BaseModel {

    public List<DataBean> data;



    public static class DataBean {

        /**
         * vipType, month, isShow and priceType are ints, cost is a double, and the ids pid and
         * productId are strings.
         */
        public int vipType;
        public int month;
        public String title;
        public double cost;
        public String pid;
        public String subtitle;
        public int isShow;
        public String subject;
        public String productId;
        public int priceType;



        /**
         * Prints every plan field except isShow.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "vipType=" + vipType +
                    ", month=" + month +
                    ", title='" + title + '\'' +
                    ", cost=" + cost +
                    ", pid='" + pid + '\'' +
                    ", subtitle='" + subtitle + '\'' +
                    ", subject='" + subject + '\'' +
                    ", productId='" + productId + '\'' +
                    ", priceType=" + priceType +
                    '}';
        }
    }
}
