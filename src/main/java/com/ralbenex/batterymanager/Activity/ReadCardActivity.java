/*
 * Reads an NFC card's id. setUpNfc from NfcActivity gets the listeners for the settings and cancel
 * dialogs, and each delivered tag arrives in onTag. onTag is gated by VIP status or a remaining
 * free read. It then fills cardId, shows it, reveals the save button and stores a CardHistory with
 * the local time. The save button passes the latest cardId and the cardType extra to
 * AddCardActivity.
 */
package com.ralbenex.batterymanager.Activity;

import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.fullstack.mobilephonenfc.R;
import com.ralbenex.batterymanager.BaseApp;
import com.ralbenex.batterymanager.Utils.MMKVUtils;
import com.ralbenex.batterymanager.beans.CardHistory;
import com.ralbenex.batterymanager.oss.TrailTimesAdUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.handlers.ReadCardCancelDialogListener;
import app.handlers.ReadCardNfcSettingsDialogListener;
import nfc.NfcActivity;
import nfc.NfcCardUtil;

/**
 * Shows the id of the card the system delivers, records it in the history and offers to save it
 * (through AddCardActivity) under the cardType extra.
 */
public class ReadCardActivity extends NfcActivity {
    public TextView tvCardId;
    public Button btSave;
    public String cardType;
    public String cardId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_card);
        tvCardId = findViewById(R.id.tv_cardId);
        btSave = findViewById(R.id.bt_save);
        // Null when the launcher gives no type; it is passed on to AddCardActivity unchanged.
        cardType = getIntent().getStringExtra("cardType");
        btSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cardId is read at click time, so the card saved is always the one read last.
                Intent intent = new Intent(ReadCardActivity.this, AddCardActivity.class);
                intent.putExtra("cardId", cardId);
                intent.putExtra("cardType", cardType);
                startActivity(intent);
            }
        });

        setUpNfc(new ReadCardNfcSettingsDialogListener(this), new ReadCardCancelDialogListener(this));
    }

    /**
     * Shows the card's id, adds a history record and uses one read trial. A free user with no read
     * left gets the subscribe hint and the VIP page instead, as at the home gate.
     */
    @Override
    public void onTag(Intent intent) {
        // Either VIP flag lets every read through; otherwise the free-trial check under the key
        // saveCountRead decides. Example: not VIP and a false check gives the toast and the VIP
        // page, and nothing is shown or recorded.
        if (!(MMKVUtils.isVip() || MMKVUtils.isSubVip()) && !TrailTimesAdUtils.Companion.getFunctionTrailTimesBoolean("saveCountRead")) {
            Toast.makeText(this, getResources().getString(R.string.PleaseSubToGetFunction), Toast.LENGTH_SHORT).show();
            BaseApp.instance.adController.openVipPage(this);
            return;
        }
        Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        // The raw id bytes become hex text through NfcCardUtil.bytesToHex; that one string is
        // shown, saved and recorded in the history.
        cardId = NfcCardUtil.bytesToHex(tag.getId());
        tvCardId.setText(cardId);
        btSave.setVisibility(View.VISIBLE);
        // The pattern gives second precision in the device's default time zone, with digits
        // formatted for the default locale.
        String readTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
        MMKVUtils.addCardHistory(new CardHistory(cardId, readTime));
        // This line is outside the gate, so it runs after every recorded read, for VIP users as
        // well.
        TrailTimesAdUtils.Companion.setFunctionTrailTimesDeclineOne("saveCountRead");
    }
}
