/*
 * BaseModel subclass whose data is a list of works. Each entry pairs the author's UserInfo with a
 * Works entry, which nests a list of Interacts, each carrying a user, an operation type, a time
 * and a description.
 */
package com.ralbenex.batterymanager.net.bean;

import com.ralbenex.batterymanager.bean.BaseModel;

import java.util.List;

public class WorksItemModel extends BaseModel {

    public List<DataBean> data;



    public static class DataBean {

        public UserInfo userInfo;
        public Works works;



        public static class UserInfo {

            public String userName;
            public String userNo;
            public String userAvatar;


        }

        public static class Works {

            public String create_time;
            public String desc;
            public int works_type;
            public String title;
            /**
             * id and works_type are ints; the other scalar fields, including works_url, are
             * strings.
             */
            public int id;
            public String works_name;
            public String works_url;
            /**
             * like is a boolean, while each interact records its kind as the int operation_type.
             */
            public boolean like;
            public List<Interacts> interacts;

            public static class Interacts {

                public String userName;
                public String userNo;
                public int operation_type;
                public String create_time;
                public String desc;
                public String userAvatar;

            }
        }
    }
}
