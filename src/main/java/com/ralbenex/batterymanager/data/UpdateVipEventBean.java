/*
 * Immutable event with one outcome; SubscribeActivity reloads its products on any such event,
 * whatever the status.
 */
package com.ralbenex.batterymanager.data;

/**
 * Posted when the product list behind the VIP page has been refreshed.
 */
public class UpdateVipEventBean {
    public final StatusEnum status;

    public UpdateVipEventBean(StatusEnum status) {
        this.status = status;
    }
}
