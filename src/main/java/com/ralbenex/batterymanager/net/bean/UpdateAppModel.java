/*
 * Update check result: a BaseModel subclass whose data gives the download location, the latest and
 * minimum versions, flags for a forced and an available update, and a description.
 */
package com.ralbenex.batterymanager.net.bean;

import com.ralbenex.batterymanager.bean.BaseModel;

public class UpdateAppModel extends BaseModel {

    public DataBean data;

    /**
     * Also prints code and msg, which this class reaches from BaseModel.
     */
    @Override
    public String toString() {
        return "UpdateAppModel{" +
                "data=" + data +
                ", code=" + code +
                ", msg='" + msg + '\'' +
                '}';
    }

    public static class DataBean {

        public String updateUrl;
        public String lastVersion;
        public String minVersion;
        /**
         * forceUpdate and isUpdate are int flags, not booleans; this class gives their values no
         * meaning.
         */
        public int forceUpdate;
        public int isUpdate;
        public String updateDesc;

        @Override
        public String toString() {
            return "DataBean{" +
                    "updateUrl='" + updateUrl + '\'' +
                    ", lastVersion='" + lastVersion + '\'' +
                    ", minVersion='" + minVersion + '\'' +
                    ", forceUpdate=" + forceUpdate +
                    ", isUpdate=" + isUpdate +
                    ", updateDesc='" + updateDesc + '\'' +
                    '}';
        }
    }
}
