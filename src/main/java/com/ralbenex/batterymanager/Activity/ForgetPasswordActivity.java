/*
 * Collects the phone number and SMS code for a password reset. The get-code button sends the phone
 * to ApiClient.sendCode, and ForgetPasswordCallback receives the answer along with this activity.
 * Next proceeds only while codeSent is true, passing phone and code to ResetPasswordActivity as
 * extras. The static instance lets the later screen reach this one.
 */
package com.ralbenex.batterymanager.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.fullstack.mobilephonenfc.R;

import api.ApiClient;
import app.handlers.ForgetPasswordCallback;
import base.BaseActivity;
import util.ApiHelper;

/**
 * First step of a password reset: phone and SMS code. Once ForgetPasswordCallback has sent the
 * code, "next" opens ResetPasswordActivity, whose callback closes this screen through instance.
 */
public class ForgetPasswordActivity extends BaseActivity {
    public static ForgetPasswordActivity instance;
    public Button getCodeButton;
    /**
     * Gates the next button; nothing in this class sets it, so it stays false until the send-code
     * answer sets it.
     */
    public boolean codeSent;
    public EditText phoneEdit;
    public EditText codeEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the layout loads and overwritten by each new screen, so it always refers to
        // the most recently created one.
        instance = this;
        setContentView(R.layout.activity_forget_password);
        phoneEdit = findViewById(R.id.et_phone);
        codeEdit = findViewById(R.id.et_code);
        getCodeButton = findViewById(R.id.bt_getCode);
        getCodeButton.setOnClickListener(v -> ApiHelper.request(ApiClient.getInstance().sendCode(phoneEdit.getText().toString()), new ForgetPasswordCallback(this)));
        findViewById(R.id.bt_next).setOnClickListener(v -> {
            if (codeSent) {
                // Both fields are read at click time, so a phone number edited after the code was
                // sent is the one passed on.
                startActivity(new Intent(this, ResetPasswordActivity.class)
                        .putExtra("phone", phoneEdit.getText().toString())
                        .putExtra("code", codeEdit.getText().toString()));
            }
        });
    }
}
