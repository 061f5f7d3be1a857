package com.ralbenex.batterymanager.net.bean;

import com.ralbenex.batterymanager.bean.BaseModel;

public class RegisterModel  extends BaseModel {

    public DataBean data;


    /**
     * Declares no fields, so any keys inside data are not read.
     */
    public static class DataBean {
    }
}
