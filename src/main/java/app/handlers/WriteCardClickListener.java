/*
 * Writes one block of a MIFARE Classic card when the write button is clicked. The click uses the
 * shared NfcCardUtil for the tag and key, connects, checks the sector and block against the card
 * layout, authenticates with key A and writes the hex data. The local ResultReporter turns each
 * outcome into a message with what = 1 and a "data" string, sent to the activity's handler.
 */
package app.handlers;

import android.content.Intent;
import android.nfc.tech.MifareClassic;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.ralbenex.batterymanager.Activity.WriteCardActivity;
import com.ralbenex.batterymanager.oss.TrailTimesAdUtils;
import com.fullstack.mobilephonenfc.R;
import com.tencent.mmkv.MMKV;

import java.io.IOException;

import logging.LogUtils;
import nfc.NfcCardUtil;

public final class WriteCardClickListener implements View.OnClickListener {
    public final WriteCardActivity activity;

    public final Intent intent;

    /**
     * This hex text is converted by NfcCardUtil.hexToBytes. writeBlock needs exactly 16 bytes, and
     * any other length throws, which is reported as code 1.
     */
    public final String hexData;

    public final int sector;

    public final int block;

    public WriteCardClickListener(WriteCardActivity activity, Intent intent, String hexData, int sector, int block) {
        this.activity = activity;
        this.intent = intent;
        this.hexData = hexData;
        this.sector = sector;
        this.block = block;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = this.intent;
        String data = this.hexData;
        final int sectorIndex = this.sector;
        final int blockIndex = this.block;
        // The instance is built once, from the first click's intent; later clicks reuse it and its
        // tag even if this listener holds a newer intent.
        if (NfcCardUtil.instance == null) {
            NfcCardUtil.instance = new NfcCardUtil(intent);
        }

        final NfcCardUtil nfcCardUtil = NfcCardUtil.instance;
        // 0 = written, 1 = no card, 2 = bad sector, 3 = bad block
        final class ResultReporter {
            void showResult(int op) {
                Message msg = new Message();
                Bundle result = new Bundle();
                // Success also takes one use off the write trial counter, resets NFCTryTimes in
                // the NewTryTimes store to 0 and finishes the activity before the message is sent.
                if (op == 0) {
                    result.putString("data", LogUtils.builder("").append(activity.getResources().getString(R.string.WriteCardSuccess)).toString());
                    TrailTimesAdUtils.Companion.setFunctionTrailTimesDeclineOne("saveCountWrite");
                    MMKV kv = MMKV.mmkvWithID("NewTryTimes");
                    kv.encode("NFCTryTimes", 0);
                    activity.finish();
                } else if (op == 1) {
                    result.putString("data", LogUtils.builder("").append(activity.getResources().getString(R.string.NFCCardNotDetected)).toString());
                } else if (op == 2) {
                    result.putString("data", LogUtils.builder("").append(activity.getResources().getString(R.string.SectorAndBlockError)).toString());
                } else if (op == 3) {
                    result.putString("data", LogUtils.builder("").append(activity.getResources().getString(R.string.SectorAndBlockError)).toString());
                }
                msg.setData(result);
                msg.what = 1;
                activity.handler.sendMessage(msg);
            }
        }

        // get returns null when the tag is not MIFARE Classic; in that case nothing is reported.
        MifareClassic onCard = MifareClassic.get(nfcCardUtil.tag);
        if (onCard != null) {
            try {
                onCard.connect();
                if (sectorIndex <= onCard.getSectorCount() - 1 && sectorIndex >= 0) {
                    if (blockIndex <= onCard.getBlockCountInSector(sectorIndex) - 1 && blockIndex >= 0) {
                        if (onCard.authenticateSectorWithKeyA(sectorIndex, nfcCardUtil.key)) {
                            // sectorToBlock gives the sector's first absolute block; on a 1K card,
                            // sector 2 block 1 writes block 8 + 1 = 9.
                            onCard.writeBlock(onCard.sectorToBlock(sectorIndex) + blockIndex, NfcCardUtil.hexToBytes(data));
                            new ResultReporter().showResult(0);
                        } else {
                            // A failed key A check is reported with the same code as an absent
                            // card.
                            new ResultReporter().showResult(1);
                        }
                    } else {
                        new ResultReporter().showResult(3);
                    }
                } else {
                    new ResultReporter().showResult(2);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception, such as the tag leaving the field or data of the wrong length,
                // also maps to code 1.
                new ResultReporter().showResult(1);
            } finally {
                try {
                    onCard.close();
                } catch (IOException e4) {
                    e4.printStackTrace();
                }
            }
        }
    }
}
