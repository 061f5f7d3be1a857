/*
 * Wraps one message string, fixed at construction and read through getMsg.
 */
package com.ralbenex.batterymanager.bean;

public class EventbusData {
    public String getMsg() {
        return mMsg;
    }

    private  String mMsg;
    public EventbusData(String msg){
        mMsg=msg;
    }
}
