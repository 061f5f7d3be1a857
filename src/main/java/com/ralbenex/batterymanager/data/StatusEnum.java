/*
 * Two-valued outcome carried by UpdateVipEventBean: success or failure.
 */
package com.ralbenex.batterymanager.data;

public enum StatusEnum {
    SUCCESS, FAILURE
}
