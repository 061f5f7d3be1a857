/*
 * BaseModel subclass whose data holds two VIP booleans and a validity time kept as a string.
 */
package com.ralbenex.batterymanager.net.bean;

import com.ralbenex.batterymanager.bean.BaseModel;

public class VipStatusModel extends BaseModel {

    public DataBean data;



    public static class DataBean {

        public boolean isVip;
        public boolean isFVip;

        public String vipVaildTime;
    }
}
