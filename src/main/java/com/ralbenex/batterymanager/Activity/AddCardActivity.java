/*
 * Saves a card that was just read. onCreate takes the id and the preset type from the intent,
 * gives the four radio buttons and this activity to CardTypeListener for radio changes, and checks
 * the button whose label matches the preset. The save button stores a new Card stamped with the
 * current time and renames the first record of the history list, which it expects to be that read.
 */
package com.ralbenex.batterymanager.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.fullstack.mobilephonenfc.R;
import com.ralbenex.batterymanager.Utils.MMKVUtils;
import com.ralbenex.batterymanager.beans.Card;
import com.ralbenex.batterymanager.beans.CardHistory;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.handlers.CardTypeListener;
import base.BaseActivity;

/**
 * Names a card read by ReadCardActivity ("cardId" extra), picks its type (preset from the
 * "cardType" extra) and stores it in the card pack; the newest history record, that read, takes
 * the name.
 */
public class AddCardActivity extends BaseActivity {
    /**
     * Starts as the intent's type and is the value that save stores; getStringExtra gives null
     * when the extra is absent.
     */
    public String cardType;
    public TextView selectedButton;
    public String cardId;
    public EditText etCardName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_card);
        cardId = getIntent().getStringExtra("cardId");
        cardType = getIntent().getStringExtra("cardType");
        ((TextView) findViewById(R.id.tv_cardId)).setText(cardId);
        etCardName = findViewById(R.id.et_cardName);

        RadioButton bus = findViewById(R.id.radioButton_BusCards);
        RadioButton access = findViewById(R.id.radioButton_AccessCards);
        RadioButton bank = findViewById(R.id.radioButton_BankCards);
        RadioButton credit = findViewById(R.id.radioButton_CreditCard);
        RadioGroup group = findViewById(R.id.rg_cardType);
        // The listener is set before the preset check below, so checking a matching button also
        // passes through it.
        group.setOnCheckedChangeListener(new CardTypeListener(this, bus, access, bank, credit));
        for (RadioButton button : new RadioButton[] {access, bus, bank, credit}) {
            // Compares against the trimmed label text, so cardType must equal a button's visible
            // text; when nothing matches, no button is checked.
            if (button.getText().toString().trim().equals(cardType)) {
                button.setChecked(true);
            }
        }

        findViewById(R.id.bt_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pattern gives second precision, formatted in the device's default locale.
                String addTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
                MMKVUtils.addCard(new Card(cardId, etCardName.getText().toString(), cardType, addTime));
                // Index 0 is the newest record; the list must not be empty here, because get(0) on
                // an empty list throws after the card has already been added.
                CardHistory latest = MMKVUtils.getCardHistoryList().get(0);
                latest.setCardName(etCardName.getText().toString());
                // The renamed record is written back explicitly after setCardName.
                MMKVUtils.replaceLatestCardHistory(latest);
                // finish runs only after both writes, so the previous screen sees the new card and
                // the renamed record.
                finish();
            }
        });
    }
}
