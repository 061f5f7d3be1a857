package com.ralbenex.batterymanager.Activity;

import android.widget.Button;

import base.BaseActivity;

public class ForgetPasswordActivity extends BaseActivity {
    public static ForgetPasswordActivity instance;
    public Button getCodeButton;
    public boolean codeSent;
}
