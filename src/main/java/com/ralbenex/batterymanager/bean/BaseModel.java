/*
 * Common header of backend answers, a numeric result code and a message; subclasses add their
 * payload.
 */
package com.ralbenex.batterymanager.bean;

/**
 * Every backend answer carries code and msg; the models of net/bean add their data.
 */
public class BaseModel {
    public int code;
    public String msg;
}
