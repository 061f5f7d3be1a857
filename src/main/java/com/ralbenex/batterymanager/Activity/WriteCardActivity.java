/*
 * Writes hex data to a chosen sector and block of an NFC card. setUpNfc gets the listeners for the
 * settings and cancel dialogs. Each delivered tag replaces NfcCardUtil.instance and rebinds the
 * write button to a WriteCardClickListener. The handler runs on the main looper and toasts the
 * data string of any message it gets, so results sent from other threads reach the UI.
 */
package com.ralbenex.batterymanager.Activity;

import android.content.Intent;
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
import nfc.NfcActivity;
import nfc.NfcCardUtil;

/**
 * Writes the entered hex data to a block of the card the system delivers; the write button is
 * armed once a card arrived and the handler shows the outcome.
 */
public class WriteCardActivity extends NfcActivity {
    public EditText etData;
    public EditText etSector;
    public EditText etBlock;
    public Button btWrite;
    public Intent tagIntent;
    /**
     * Bound to the main looper when the activity object is built, so handleMessage runs on the UI
     * thread whichever thread sends the message.
     */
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
        // CardNumberFormatWatcher receives every edit of the data field and gets this activity.
        etData.addTextChangedListener(new CardNumberFormatWatcher(this));

        setUpNfc(new NfcSettingsDialogListener(this), new CancelDialogListener(this));
    }

    /**
     * The card becomes the shared NfcCardUtil and the write button writes the sector, block and
     * data entered by then.
     */
    @Override
    public void onTag(Intent intent) {
        tagIntent = intent;
        NfcCardUtil.instance = new NfcCardUtil(intent);
        // Data, sector and block are read when the tag arrives, not on the click. Example: sector
        // 1 and block 2 typed before the card touches are bound in, but a later edit is only used
        // once another tag arrives.
        btWrite.setOnClickListener(new WriteCardClickListener(this, tagIntent, etData.getText().toString(),
                toNumber(etSector), toNumber(etBlock)));
    }

    // An empty field gives -1, which the write reports as out of range.
    private static int toNumber(EditText editText) {
        String text = editText.getText().toString();
        // Example: "4" gives 4 and "" gives -1.
        return text.isEmpty() ? -1 : Integer.parseInt(text);
    }
}
