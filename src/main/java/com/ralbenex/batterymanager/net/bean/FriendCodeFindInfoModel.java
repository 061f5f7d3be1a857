/*
 * BaseModel subclass whose data describes one user found by code: number, name and avatar, all
 * strings.
 */
package com.ralbenex.batterymanager.net.bean;

import com.ralbenex.batterymanager.bean.BaseModel;

public class FriendCodeFindInfoModel extends BaseModel {

    public DataBean data;



    public static class DataBean {

        public String userNo;
        public String userName;
        public String userAvatar;



        /**
         * Prints the three user fields, each value quoted.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "userNo='" + userNo + '\'' +
                    ", userName='" + userName + '\'' +
                    ", userAvatar='" + userAvatar + '\'' +
                    '}';
        }
    }
}
