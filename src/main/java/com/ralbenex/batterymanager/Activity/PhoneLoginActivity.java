/*
 * Offers three requests on one phone field: send an SMS code, log in with that code, or log in
 * with a password. Each request is built by ApiClient and run through ApiHelper.request with its
 * own callback, which receives this activity. Register is started for a result; forget password is
 * started plainly. phone() reads the field anew on each click, so every request uses the current
 * text.
 */
package com.ralbenex.batterymanager.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.fullstack.mobilephonenfc.R;

import api.ApiClient;
import app.handlers.LoginCallback;
import app.handlers.PhoneLoginCallback;
import app.handlers.SendCodeCallback;
import base.BaseActivity;
import util.ApiHelper;

/**
 * Login by SMS code or by password. Register comes back with result 333 and the phone under
 * "phoneResult"; a login sets result 564 through VipStatusCallback.
 */
public class PhoneLoginActivity extends BaseActivity {
    public String tag = "PhoneLoginActivity";
    public Button getCodeButton;
    public EditText phoneEdit;
    public EditText codeEdit;
    public EditText passwordEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_login);
        phoneEdit = findViewById(R.id.et_phone);
        codeEdit = findViewById(R.id.et_code);
        passwordEdit = findViewById(R.id.et_password);
        getCodeButton = findViewById(R.id.bt_getCode);
        getCodeButton.setOnClickListener(v -> ApiHelper.request(ApiClient.getInstance().sendCode(phone()), new SendCodeCallback(this)));
        // phone() is read twice per click, once for the request and once for the callback; both
        // reads see the same text because the click runs in one pass on the main thread.
        findViewById(R.id.bt_codeLogin).setOnClickListener(v -> ApiHelper.request(ApiClient.getInstance().loginByCode(phone(), codeEdit.getText().toString()), new PhoneLoginCallback(this, phone())));
        findViewById(R.id.bt_passwordLogin).setOnClickListener(v -> ApiHelper.request(ApiClient.getInstance().login(phone(), passwordEdit.getText().toString()), new LoginCallback(this, phone())));
        // Request code 1 is not checked on return; only the result code decides.
        findViewById(R.id.tv_register).setOnClickListener(v -> startActivityForResult(new Intent(this, RegisterActivity.class), 1));
        findViewById(R.id.tv_forget).setOnClickListener(v -> startActivity(new Intent(this, ForgetPasswordActivity.class)));
    }

    public String phone() {
        return phoneEdit.getText().toString();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 333 with data is the register screen's success; the registered phone replaces whatever
        // was typed. A cancelled register, without data, leaves the field as it was.
        if (resultCode == 333 && data != null) {
            phoneEdit.setText(data.getStringExtra("phoneResult"));
        }
    }
}
