package com.ralbenex.batterymanager.Activity;

import base.BaseActivity;

public class PurchaseAgreementActivity extends BaseActivity {
}
