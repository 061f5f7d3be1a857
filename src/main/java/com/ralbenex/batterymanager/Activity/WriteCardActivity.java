package com.ralbenex.batterymanager.Activity;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.fullstack.mobilephonenfc.R;

import app.handlers.CancelDialogListener;
import app.handlers.CardNumberFormatWatcher;
import app.handlers.NfcSettingsDialogListener;
import app.handlers.WriteCardClickListener;
import base.BaseActivity;
import nfc.NfcCardUtil;

/**
 * Writes the entered hex data to a block of the card the system delivers; the write button is
 * armed once a card arrived and the handler shows the outcome.
 */
public class WriteCardActivity extends BaseActivity {
    public EditText etData;
    public EditText etSector;
    public EditText etBlock;
    public Button btWrite;
    public AlertDialog nfcDialog;
    public NfcAdapter nfcAdapter;
    public Intent tagIntent;
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            Toast.makeText(WriteCardActivity.this, msg.getData().getString("data"), Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write_card);
        etSector = findViewById(R.id.et_sector);
        etBlock = findViewById(R.id.et_block);
        etData = findViewById(R.id.et_data);
        btWrite = findViewById(R.id.bt_write);
        etData.addTextChangedListener(new CardNumberFormatWatcher(this));

        nfcAdapter = NfcAdapter.getDefaultAdapter(this);
        if (nfcAdapter == null || !nfcAdapter.isEnabled()) {
            nfcDialog = new AlertDialog.Builder(this)
                    .setMessage(R.string.NfcNotEnabled)
                    .setPositiveButton(R.string.NfcGoToSettings, new NfcSettingsDialogListener(this))
                    .setNegativeButton(R.string.NfcCancel, new CancelDialogListener(this))
                    .create();
            nfcDialog.show();
        }
        onTag(getIntent());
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
        onTag(intent);
    }

    /**
     * On a TECH/TAG_DISCOVERED intent the card becomes the shared NfcCardUtil and the write button
     * writes the sector, block and data entered by then. Other intents are ignored.
     */
    public void onTag(Intent intent) {
        String action = intent.getAction();
        if (!NfcAdapter.ACTION_TECH_DISCOVERED.equals(action) && !NfcAdapter.ACTION_TAG_DISCOVERED.equals(action)) {
            return;
        }
        tagIntent = intent;
        NfcCardUtil.instance = new NfcCardUtil(intent);
        btWrite.setOnClickListener(new WriteCardClickListener(this, tagIntent, etData.getText().toString(),
                toNumber(etSector), toNumber(etBlock)));
    }

    // An empty field gives -1, which the write reports as out of range.
    private static int toNumber(EditText editText) {
        String text = editText.getText().toString();
        return text.isEmpty() ? -1 : Integer.parseInt(text);
    }
}
