/*
 * BaseModel subclass whose data holds the user's display name and avatar strings.
 */
package com.ralbenex.batterymanager.net.bean;

import com.ralbenex.batterymanager.bean.BaseModel;

public class UserInfoModel extends BaseModel {

    public DataBean data;

    public static class DataBean {

        public String userName;
        public String userAvatar;

    }
}
