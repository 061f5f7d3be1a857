/*
 * Feedback screen where the user types text and picks a category in the spinner. Back and send
 * both go to ContactClickListener, which gets this activity and an action number, 0 for back and 1
 * for send. The contact line goes through MultiClickListener. showContactInfo builds the contact
 * dialog, whose link and confirm buttons each get their own listener.
 */
package com.ralbenex.batterymanager.Activity;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.fullstack.mobilephonenfc.R;

import app.handlers.ContactClickListener;
import app.handlers.DialogClickListener;
import app.handlers.DismissDialogListener;
import app.handlers.MultiClickListener;
import base.BaseActivity;

/**
 * Feedback by mail (category and text); the contact details when no mail app answers or on
 * request.
 */
public class ContactCustomerServiceActivity extends BaseActivity {
    public EditText et_content;
    public Spinner sp_feedback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_customer_service);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.pk_contact_title);
        et_content = findViewById(R.id.et_content);
        sp_feedback = findViewById(R.id.sp_feedback);
        findViewById(R.id.tv_back).setOnClickListener(new ContactClickListener(this, 0));
        findViewById(R.id.bt_send).setOnClickListener(new ContactClickListener(this, 1));
        findViewById(R.id.tv_contact).setOnClickListener(new MultiClickListener(0, this));
    }

    /**
     * Each call inflates a new dialog from dialog_contact_info; only the confirm listener keeps a
     * reference, which it uses to dismiss it.
     */
    public void showContactInfo() {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(View.inflate(this, R.layout.dialog_contact_info, null));
        // Color 0 is fully transparent, so the layout's own background shows instead of the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.findViewById(R.id.tv_link).setOnClickListener(new DialogClickListener(this, 0));
        dialog.findViewById(R.id.bt_confirm).setOnClickListener(new DismissDialogListener(dialog));
        dialog.show();
    }
}
