/*
 * BaseModel subclass whose data carries order numbers, a payInfo string, and a signature with its
 * type.
 */
package com.ralbenex.batterymanager.net.bean;

import com.ralbenex.batterymanager.bean.BaseModel;

public class PayOrderModel extends BaseModel {

    public DataBean data;


    public static class DataBean {

        public String outTradeNo;
        public String payInfo;
        public String orderNo;

        public String sign_info;
        public String sign_type;


    }
}
