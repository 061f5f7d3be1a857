package com.ralbenex.batterymanager.Activity;

import android.widget.Button;

import base.BaseActivity;

public class RegisterActivity extends BaseActivity {
    public String tag = "RegisterActivity";
    public Button getCodeButton;
}
