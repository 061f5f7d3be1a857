/*
 * Event holding one immutable message string, set at construction and read through getMsg.
 */
package com.ralbenex.batterymanager.bean;

/**
 * Posted when the Google Play VIP state changes.
 */
public class EventbusGoogleVip {
    private final String msg;

    public EventbusGoogleVip(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
