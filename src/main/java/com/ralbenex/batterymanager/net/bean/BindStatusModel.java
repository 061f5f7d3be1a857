/*
 * BaseModel subclass whose data reports, as booleans, which login methods are bound, plus the
 * bound mobile number as text.
 */
package com.ralbenex.batterymanager.net.bean;

import com.ralbenex.batterymanager.bean.BaseModel;

public class BindStatusModel extends BaseModel {

    public DataBean data;


    public static class DataBean {

        public boolean isBindMobile;
        public String mobile;
        public boolean isBindWechat;
        public boolean isBindQQ;

        public boolean isBindXiaomi;
        public boolean isBindHuawei;

    }
}
