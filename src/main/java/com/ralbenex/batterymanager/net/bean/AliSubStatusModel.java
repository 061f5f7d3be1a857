/*
 * BaseModel subclass whose data holds a subscription status as a single string.
 */
package com.ralbenex.batterymanager.net.bean;

import com.ralbenex.batterymanager.bean.BaseModel;

public class AliSubStatusModel extends BaseModel {

    public DataBean data;



    public static class DataBean {

        public String subStatus;


    }

}
