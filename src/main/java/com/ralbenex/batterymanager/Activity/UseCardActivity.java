/*
 * Shows one saved card from four string extras: cardId, cardName, cardType and addTime. The name
 * becomes the title, and the other three fill formatted string resources. The values stay in
 * public fields of this activity. Delete goes through DialogClickListener with action 2 and this
 * activity, while back simply finishes.
 */
package com.ralbenex.batterymanager.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.fullstack.mobilephonenfc.R;

import app.handlers.DialogClickListener;
import base.BaseActivity;

/**
 * One card of the card pack, as CardPackActivity's intent gives it; delete asks first.
 */
public class UseCardActivity extends BaseActivity {
    public String cardType;
    public String cardName;
    public String cardId;
    public String addTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_use_card);
        Intent intent = getIntent();
        // A missing extra gives null, which the formatted resources then display as the text null.
        cardId = intent.getStringExtra("cardId");
        cardName = intent.getStringExtra("cardName");
        cardType = intent.getStringExtra("cardType");
        addTime = intent.getStringExtra("addTime");
        ((TextView) findViewById(R.id.tv_title)).setText(cardName);
        ((TextView) findViewById(R.id.tv_cardId)).setText(getString(R.string.pk_card_id, cardId));
        ((TextView) findViewById(R.id.tv_cardType)).setText(getString(R.string.pk_card_type, cardType));
        ((TextView) findViewById(R.id.tv_addTime)).setText(getString(R.string.pk_add_time, addTime));
        findViewById(R.id.tv_back).setOnClickListener(v -> finish());
        findViewById(R.id.bt_delete).setOnClickListener(new DialogClickListener(this, 2));
    }
}
