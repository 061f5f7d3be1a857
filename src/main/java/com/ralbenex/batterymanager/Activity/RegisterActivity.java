/*
 * Registration form. Get-code sends the phone to ApiClient.sendCode with RegisterSendCodeCallback.
 * Register sends phone, code and password to ApiClient.register with RegisterCallback. Both
 * callbacks receive this activity, and RegisterCallback also gets the phone, the value that
 * PhoneLoginActivity puts back into its own phone field.
 */
package com.ralbenex.batterymanager.Activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.fullstack.mobilephonenfc.R;

import api.ApiClient;
import app.handlers.RegisterCallback;
import app.handlers.RegisterSendCodeCallback;
import base.BaseActivity;
import util.ApiHelper;

/**
 * Register with phone, SMS code and password; RegisterCallback returns result 333 with the phone.
 */
public class RegisterActivity extends BaseActivity {
    public String tag = "RegisterActivity";
    public Button getCodeButton;
    public EditText phoneEdit;
    public EditText codeEdit;
    public EditText passwordEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        phoneEdit = findViewById(R.id.et_phone);
        codeEdit = findViewById(R.id.et_code);
        passwordEdit = findViewById(R.id.et_password);
        getCodeButton = findViewById(R.id.bt_getCode);
        getCodeButton.setOnClickListener(v -> ApiHelper.request(ApiClient.getInstance().sendCode(phoneEdit.getText().toString()), new RegisterSendCodeCallback(this)));
        findViewById(R.id.bt_register).setOnClickListener(v -> {
            // Read once, so the request and the callback get the same string even if the field
            // changes while the request runs.
            String phone = phoneEdit.getText().toString();
            ApiHelper.request(ApiClient.getInstance().register(phone, codeEdit.getText().toString(), passwordEdit.getText().toString()), new RegisterCallback(this, phone));
        });
    }
}
