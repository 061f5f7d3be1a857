/*
 * BaseModel subclass whose data holds a subscription status string; both levels override toString,
 * so printing the model shows the status.
 */
package com.ralbenex.batterymanager.net.bean;

import com.ralbenex.batterymanager.bean.BaseModel;

public class PayStatusModel extends BaseModel {

    public DataBean data;

    /**
     * Relies on DataBean.toString; when data is null, string concatenation prints "null" instead.
     */
    @Override
    public String toString() {
        return "PayStatusModel{" +
                "data=" + data +
                '}';
    }

    public static class DataBean {

        public String subStatus;

        @Override
        public String toString() {
            return "DataBean{" +
                    "subStatus='" + subStatus + '\'' +
                    '}';
        }
    }
}
