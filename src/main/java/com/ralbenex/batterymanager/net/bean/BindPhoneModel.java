/*
 * Empty BaseModel subclass serving as a distinct type with no extra fields.
 */
package com.ralbenex.batterymanager.net.bean;

import com.ralbenex.batterymanager.bean.BaseModel;

public class BindPhoneModel extends BaseModel{
}
