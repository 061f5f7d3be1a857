/*
 * Sets a new password. Confirm sends the phone and code extras, together with the typed password,
 * to ApiClient.resetPassword. ResetPasswordCallback receives the answer along with this activity.
 */
package com.ralbenex.batterymanager.Activity;

import android.os.Bundle;
import android.widget.EditText;

import com.fullstack.mobilephonenfc.R;

import api.ApiClient;
import app.handlers.ResetPasswordCallback;
import base.BaseActivity;
import util.ApiHelper;

/**
 * Second step of a password reset: the new password for the phone and code of
 * ForgetPasswordActivity; ResetPasswordCallback closes both screens.
 */
public class ResetPasswordActivity extends BaseActivity {
    public EditText passwordEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        passwordEdit = findViewById(R.id.et_password);
        // The extras are read on each click; a missing extra reads as null and goes into the
        // request as null.
        findViewById(R.id.bt_confirm).setOnClickListener(v -> ApiHelper.request(ApiClient.getInstance().resetPassword(
                getIntent().getStringExtra("phone"), getIntent().getStringExtra("code"), passwordEdit.getText().toString()), new ResetPasswordCallback(this)));
    }
}
