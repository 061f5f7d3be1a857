package com.ralbenex.batterymanager.Activity;

import android.app.AlertDialog;

import base.BaseActivity;

public class ReadCardActivity extends BaseActivity {
    public AlertDialog nfcDialog;
}
