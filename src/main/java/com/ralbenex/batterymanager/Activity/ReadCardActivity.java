package com.ralbenex.batterymanager.Activity;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fullstack.mobilephonenfc.R;
import com.ralbenex.batterymanager.Utils.MMKVUtils;
import com.ralbenex.batterymanager.beans.CardHistory;
import com.ralbenex.batterymanager.oss.TrailTimesAdUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.handlers.CancelDialogListener2;
import app.handlers.NfcSettingsDialogListener2;
import base.BaseActivity;
import nfc.NfcCardUtil;

/**
 * Shows the id of the card the system delivers, records it in the history and offers to save it
 * (through AddCardActivity) under the cardType extra.
 */
public class ReadCardActivity extends BaseActivity {
    public AlertDialog nfcDialog;
    public NfcAdapter nfcAdapter;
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
        cardType = getIntent().getStringExtra("cardType");
        btSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ReadCardActivity.this, AddCardActivity.class);
                intent.putExtra("cardId", cardId);
                intent.putExtra("cardType", cardType);
                startActivity(intent);
            }
        });

        nfcAdapter = NfcAdapter.getDefaultAdapter(this);
        if (nfcAdapter == null || !nfcAdapter.isEnabled()) {
            nfcDialog = new AlertDialog.Builder(this)
                    .setMessage(R.string.NfcNotEnabled)
                    .setPositiveButton(R.string.NfcGoToSettings, new NfcSettingsDialogListener2(this))
                    .setNegativeButton(R.string.NfcCancel, new CancelDialogListener2(this))
                    .create();
            nfcDialog.show();
        }
        readCard(getIntent());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Tags seen while this screen is in front come back to it through onNewIntent.
        if (nfcAdapter != null) {
            Intent intent = new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            nfcAdapter.enableForegroundDispatch(this, PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_MUTABLE), null, null);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (nfcAdapter != null) {
            nfcAdapter.disableForegroundDispatch(this);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        readCard(intent);
    }

    /**
     * Reads the card of a TECH/TAG_DISCOVERED intent: shows its id, adds a history record and uses
     * one read trial. Other intents are ignored.
     */
    public void readCard(Intent intent) {
        String action = intent.getAction();
        if (!NfcAdapter.ACTION_TECH_DISCOVERED.equals(action) && !NfcAdapter.ACTION_TAG_DISCOVERED.equals(action)) {
            return;
        }
        Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        cardId = NfcCardUtil.bytesToHex(tag.getId());
        tvCardId.setText(cardId);
        btSave.setVisibility(View.VISIBLE);
        String readTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
        MMKVUtils.addCardHistory(new CardHistory(cardId, readTime));
        TrailTimesAdUtils.Companion.setFunctionTrailTimesDeclineOne("saveCountRead");
    }
}
