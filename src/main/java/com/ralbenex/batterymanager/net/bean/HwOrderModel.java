/*
 * BaseModel subclass whose data holds two order identifiers, outTradeNo and orderNo.
 */
package com.ralbenex.batterymanager.net.bean;

import com.ralbenex.batterymanager.bean.BaseModel;

public class HwOrderModel extends BaseModel {

    public DataBean data;



    public static class DataBean {

        public String outTradeNo;
        public String orderNo;

    }
}
