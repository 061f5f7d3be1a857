package com.ralbenex.batterymanager.Activity;

import android.widget.EditText;
import android.widget.Spinner;

import base.BaseActivity;

public class ContactCustomerServiceActivity extends BaseActivity {
    public EditText et_content;
    public Spinner sp_feedback;

    public void showContactInfo() {
    }
}
