package com.ralbenex.batterymanager.Activity;

import android.widget.TextView;

import base.BaseActivity;

public class AddCardActivity extends BaseActivity {
    public String cardType;
    public TextView selectedButton;
}
