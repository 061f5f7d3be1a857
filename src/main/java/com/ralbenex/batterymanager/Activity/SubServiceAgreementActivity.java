package com.ralbenex.batterymanager.Activity;

import base.BaseActivity;

public class SubServiceAgreementActivity extends BaseActivity {
}
