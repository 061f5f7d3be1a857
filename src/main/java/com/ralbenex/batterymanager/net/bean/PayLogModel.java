/*
 * Payment history: a BaseModel subclass whose data is a list of order records.
 */
package com.ralbenex.batterymanager.net.bean;

import com.ralbenex.batterymanager.bean.BaseModel;

import java.util.List;

/**
 * 支付记录
 */
public class PayLogModel extends BaseModel {

    public List<DataBean> data;

    /**
     * One order record: times and statuses are strings, payAmount is a double, pid and payTypeCode
     * are ints, and payFee is text.
     */
    public static class DataBean {
        public String orderNo;
        public String validTime;
        public int pid;
        public String vipPubTime;
        public double payAmount;
        public String orderStatus;
        public String createTime;
        public int payTypeCode;
        public String vipType;
        public String productId;
        public String payTime;
        public String payType;
        public String payFee;
    }

}
