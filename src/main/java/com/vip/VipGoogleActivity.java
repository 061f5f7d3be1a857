package com.vip;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import base.BaseActivity;

public class VipGoogleActivity extends BaseActivity {
    public static final int STABLE = 0;
    public String tag = "VipGoogleActivity";
    public BillingClient billingClient;
    public int selectedPosition;

    public void handlePurchase(Purchase purchase) {
    }
}
