/*
 * Holds a code and a message plus a nested configuration whose main entry carries an open flag and
 * a probability; in the JSON that entry sits under the key "HAO". The getters and setters only
 * move values in and out, and the toString methods print the whole nested structure.
 */
package com.ralbenex.batterymanager.bean;

import com.google.gson.annotations.SerializedName;

public class CommentData {

    private String code;
    private String msg;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        return "CommentData{" +
                "code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }

    public static class DataBean {

        /**
         * Gson fills main from the JSON key "HAO" rather than from the field name, so renaming
         * main in code keeps the mapping.
         */
        @SerializedName("HAO")
        private MainBean main;

        public MainBean getMain() {
            return main;
        }

        public void setMain(MainBean main) {
            this.main = main;
        }

        @Override
        public String toString() {
            return "DataBean{" +
                    "main=" + main +
                    '}';
        }

        public static class MainBean {

            /**
             * Boxed Boolean and Integer stay null when the JSON omits them, so callers can tell
             * "absent" from false or 0, but must check for null before unboxing.
             */
            private Boolean open;
            private Integer probability;

            public Boolean getOpen() {
                return open;
            }

            public Integer getProbability() {
                return probability;
            }

            public void setOpen(Boolean open) {
                this.open = open;
            }

            public void setProbability(Integer probability) {
                this.probability = probability;
            }

            @Override
            public String toString() {
                return "MainBean{" +
                        "open=" + open +
                        ", probability=" + probability +
                        '}';
            }
        }
    }
}
