/*
 * BaseModel subclass whose data holds the session token and the user's name, number and avatar;
 * both classes override toString to print these values.
 */
package com.ralbenex.batterymanager.net.bean;

import com.ralbenex.batterymanager.bean.BaseModel;

public class LoginModel extends BaseModel {

    public DataBean data;

    @Override
    public String toString() {
        return "LoginModel{" +
                "data=" + data +
                '}';
    }

    /**
     * All four fields are strings, and toString quotes each one.
     */
    public static class DataBean {

        public String token;
        public String userName;
        public String userNo;
        public String userAvatar;


        @Override
        public String toString() {
            return "DataBean{" +
                    "token='" + token + '\'' +
                    ", userName='" + userName + '\'' +
                    ", userNo='" + userNo + '\'' +
                    ", userAvatar='" + userAvatar + '\'' +
                    '}';
        }
    }
}
