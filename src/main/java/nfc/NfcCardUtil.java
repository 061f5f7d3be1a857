/*
 * Pairs a tag taken from an intent with a key that starts as MifareClassic.KEY_DEFAULT and can be
 * replaced, and converts between hex text and bytes for such keys.
 */
package nfc;

import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.MifareClassic;

/**
 * The card the system delivered, with the key A used to open its sectors.
 */
public final class NfcCardUtil {
    public static NfcCardUtil instance;
    public final Tag tag;
    public byte[] key = MifareClassic.KEY_DEFAULT;

    public NfcCardUtil(Intent intent) {
        this.tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
    }

    /**
     * "0a1B" gives {0x0a, 0x1b}; an odd last digit is dropped.
     */
    public static byte[] hexToBytes(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            // A non-hex pair makes parseInt throw NumberFormatException.
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    public static String bytesToHex(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        for (byte b : bytes) {
            // %02X prints each byte as two uppercase digits, read unsigned, so -1 gives FF and 10
            // gives 0A.
            builder.append(String.format("%02X", b));
        }
        return builder.toString();
    }
}
