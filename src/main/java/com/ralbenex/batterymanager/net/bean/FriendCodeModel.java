/*
 * BaseModel subclass whose data carries a single user_token string.
 */
package com.ralbenex.batterymanager.net.bean;

import com.ralbenex.batterymanager.bean.BaseModel;

public class FriendCodeModel extends BaseModel {

    public DataBean data;



    public static class DataBean {

        public String user_token;



        /**
         * Prints user_token under the label token.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "token='" + user_token;
        }
    }
}
