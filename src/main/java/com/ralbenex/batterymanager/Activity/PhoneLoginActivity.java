package com.ralbenex.batterymanager.Activity;

import android.widget.Button;

import base.BaseActivity;

public class PhoneLoginActivity extends BaseActivity {
    public String tag = "PhoneLoginActivity";
    public Button getCodeButton;
}
