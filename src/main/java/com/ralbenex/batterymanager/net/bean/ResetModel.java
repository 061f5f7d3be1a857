package com.ralbenex.batterymanager.net.bean;

import com.ralbenex.batterymanager.bean.BaseModel;

public class ResetModel  extends BaseModel {

    public DataBean data;


    public static class DataBean {

        public String userName;
        public String userAvatar;


    }
}
