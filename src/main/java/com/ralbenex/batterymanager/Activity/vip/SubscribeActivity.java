package com.ralbenex.batterymanager.Activity.vip;

import app.vip.payment.PayTaskRunnable;
import base.BaseActivity;

public class SubscribeActivity extends BaseActivity {
    /**
     * Pays off the main thread; the result comes back on it.
     */
    public static void startPay(SubscribeActivity activity, String orderInfo, boolean isRenew, String subject, String tradeNo) {
        new Thread(new PayTaskRunnable(activity, orderInfo, isRenew, subject, tradeNo)).start();
    }
}
