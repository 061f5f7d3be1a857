package com.ralbenex.batterymanager.Activity;

import android.app.AlertDialog;
import android.os.Handler;
import android.widget.EditText;

import base.BaseActivity;

public class WriteCardActivity extends BaseActivity {
    public EditText etData;
    public AlertDialog nfcDialog;
    public Handler handler;
}
