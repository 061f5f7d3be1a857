// Stand-in for a physical MIFARE Classic 1K card (a device), used for runs and tests.
package nfc.stub;

import android.nfc.INfcTag;
import android.nfc.NdefMessage;
import android.nfc.Tag;
import android.nfc.TransceiveResult;
import android.nfc.tech.MifareClassic;
import android.nfc.tech.TagTechnology;
import android.os.Bundle;

import java.io.IOException;
import java.util.Arrays;

/**
 * Plays the NFC service side ({@link INfcTag}) of one MIFARE Classic 1K card, so that the framework's own
 * {@link MifareClassic} runs against it unchanged: {@code MifareClassic.get(card.tag())}.
 * 16 sectors x 4 blocks x 16 bytes; block 3 of each sector is the trailer (key A | access bits | key B).
 * Commands answered: auth 0x60/0x61 + block + uid(4) + key(6), read 0x30 + block, write 0xA0 + block + 16 bytes
 * (or 0xA0 + block, then the 16 bytes in a second transceive). Read/write need the block's sector authenticated;
 * a failed auth drops the authentication; block 0 (manufacturer block) is read-only; access bits are not enforced;
 * a trailer reads back with key A as zeros, like a real card. Value-block commands are refused.
 */
public class MifareClassicCard extends INfcTag.Stub {
    private static final byte[] DEFAULT_KEY = {(byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF};
    private static final byte[] TRANSPORT_ACCESS_BITS = {(byte) 0xFF, 0x07, (byte) 0x80, 0x69};
    private static final int SECTORS = 16, BLOCKS = 64, SAK = 0x08, HANDLE = 1;
    private static final byte[] ATQA = {0x04, 0x00};
    private static final long COOKIE = 0x4D43314BL;
    private static final int[] TECHS = {TagTechnology.NFC_A, TagTechnology.MIFARE_CLASSIC};
    private static final int ERROR_DISCONNECT = -5; // android.nfc.ErrorCodes.ERROR_DISCONNECT

    private final byte[][] blocks = new byte[BLOCKS][16];
    private final byte[] uid;
    private boolean present = true;
    private int authenticatedSector = -1;
    private int pendingWriteBlock = -1;
    private int timeout = 0;

    public MifareClassicCard() {
        this(new byte[] {(byte) 0xC1, 0x7A, 0x55, 0x3E});
    }

    public MifareClassicCard(byte[] uid) {
        if (uid == null || uid.length != 4) throw new IllegalArgumentException("UID must be 4 bytes");
        this.uid = uid.clone();
        byte[] b0 = blocks[0];
        System.arraycopy(uid, 0, b0, 0, 4);
        b0[4] = (byte) (uid[0] ^ uid[1] ^ uid[2] ^ uid[3]); // BCC
        b0[5] = SAK;
        b0[6] = ATQA[0];
        b0[7] = ATQA[1];
        for (int s = 0; s < SECTORS; s++) {
            byte[] t = blocks[s * 4 + 3];
            System.arraycopy(DEFAULT_KEY, 0, t, 0, 6);
            System.arraycopy(TRANSPORT_ACCESS_BITS, 0, t, 6, 4);
            System.arraycopy(DEFAULT_KEY, 0, t, 10, 6);
        }
    }

    /** A freshly discovered {@link Tag} (NfcA + MifareClassic, SAK 0x08, ATQA 04 00) served by this card. */
    public Tag tag() {
        Bundle nfcA = new Bundle();
        nfcA.putShort("sak", (short) SAK);   // NfcA.EXTRA_SAK
        nfcA.putByteArray("atqa", ATQA.clone()); // NfcA.EXTRA_ATQA
        Tag tag = new Tag(uid.clone(), TECHS.clone(), new Bundle[] {nfcA, new Bundle()}, HANDLE, COOKIE, this);
        synchronized (this) { // a new discovery: nothing authenticated yet
            authenticatedSector = -1;
            pendingWriteBlock = -1;
        }
        markConnectedIfShadowed(tag);
        return tag;
    }

    /**
     * Robolectric's ShadowBasicTagTechnology makes connect()/close()/isConnected() a mere flag that never reaches the
     * Tag or this card, so the framework's checkConnected() would refuse every MifareClassic command. A probe connect
     * tells the two apart; when shadowed, the Tag is marked connected to MifareClassic up front (then a removed card
     * fails at its first command with TagLostException, not at connect(); a parceled copy of the Tag loses the mark).
     * A test wanting the framework's own connect/close registers an empty shadow over it:
     * {@code @Implements(className = "android.nfc.tech.BasicTagTechnology", isInAndroidSdk = false)} in its @Config.
     */
    private static void markConnectedIfShadowed(Tag tag) {
        MifareClassic probe = MifareClassic.get(tag);
        try {
            probe.connect();
            boolean shadowed = tag.getConnectedTechnology() == -1;
            probe.close();
            if (shadowed) tag.setConnectedTechnology(TagTechnology.MIFARE_CLASSIC);
        } catch (IOException removed) {
            // real connect path and the card is gone: the app's connect() fails the same way
        }
    }

    /** Takes the card out of the field: later connect/transceive fail as a lost tag. */
    public synchronized void remove() {
        present = false;
        authenticatedSector = -1;
        pendingWriteBlock = -1;
    }

    /** Sets key A of a sector (0..15): bytes 0..5 of its trailer block. */
    public synchronized void setKeyA(int sector, byte[] key) {
        if (key == null || key.length != 6) throw new IllegalArgumentException("key must be 6 bytes");
        System.arraycopy(key, 0, blocks[sector * 4 + 3], 0, 6);
    }

    /** A copy of the stored 16 bytes of an absolute block (0..63), trailers unmasked. */
    public synchronized byte[] block(int absoluteBlock) {
        return blocks[absoluteBlock].clone();
    }

    public byte[] uid() {
        return uid.clone();
    }

    /**
     * The handle is ignored here, so any handle reaches this card, while the NFC service looks the
     * handle up among the tags it has found.
     */
    @Override
    public synchronized TransceiveResult transceive(int handle, byte[] data, boolean raw) {
        if (!present) return new TransceiveResult(TransceiveResult.RESULT_TAGLOST, null);
        if (data == null || data.length == 0) return fail();
        if (pendingWriteBlock >= 0) { // second half of a two-step write
            int block = pendingWriteBlock;
            pendingWriteBlock = -1;
            return data.length == 16 ? store(block, data, 0) : fail();
        }
        int cmd = data[0] & 0xFF;
        int block = data.length > 1 ? data[1] & 0xFF : -1;
        if (block < 0 || block >= BLOCKS) return fail();
        int sector = block / 4;
        switch (cmd) {
            // Key B authenticates whenever it matches, though with the transport access bits set
            // in the constructor a real card keeps key B readable and then refuses to authenticate
            // with it.
            case 0x60: case 0x61: {
                if (data.length != 12 || !Arrays.equals(Arrays.copyOfRange(data, 2, 6), uid)) return authFail();
                int k = cmd == 0x60 ? 0 : 10; // key A or key B of the trailer
                if (!Arrays.equals(Arrays.copyOfRange(data, 6, 12), Arrays.copyOfRange(blocks[sector * 4 + 3], k, k + 6))) {
                    return authFail();
                }
                authenticatedSector = sector;
                return ok(new byte[0]);
            }
            case 0x30: {
                if (data.length != 2 || sector != authenticatedSector) return fail();
                byte[] out = blocks[block].clone();
                if (block % 4 == 3) Arrays.fill(out, 0, 6, (byte) 0); // key A is never readable
                return ok(out);
            }
            case 0xA0: {
                if (sector != authenticatedSector || block == 0) return fail();
                if (data.length == 2) {
                    pendingWriteBlock = block;
                    return ok(new byte[] {0x0A}); // ACK
                }
                return data.length == 18 ? store(block, data, 2) : fail();
            }
            default:
                return fail();
        }
    }

    private TransceiveResult store(int block, byte[] data, int offset) {
        System.arraycopy(data, offset, blocks[block], 0, 16);
        return ok(new byte[0]);
    }

    private TransceiveResult authFail() {
        authenticatedSector = -1; // a real card halts after a failed authentication
        return fail();
    }

    private static TransceiveResult ok(byte[] data) {
        return new TransceiveResult(TransceiveResult.RESULT_SUCCESS, data);
    }

    private static TransceiveResult fail() {
        return new TransceiveResult(TransceiveResult.RESULT_FAILURE, null);
    }

    @Override
    public synchronized int connect(int handle, int technology) {
        if (!present) return ERROR_DISCONNECT;
        if (technology != TagTechnology.NFC_A && technology != TagTechnology.MIFARE_CLASSIC) return -21; // NOT_SUPPORTED
        authenticatedSector = -1;
        pendingWriteBlock = -1;
        return 0;
    }

    @Override
    public synchronized int reconnect(int handle) {
        authenticatedSector = -1;
        pendingWriteBlock = -1;
        return present ? 0 : ERROR_DISCONNECT;
    }

    @Override public int[] getTechList(int handle) { return TECHS.clone(); }
    @Override public synchronized boolean isPresent(int handle) { return present; }
    @Override public boolean isTagUpToDate(long cookie) { return cookie == COOKIE; }
    @Override public boolean isNdef(int handle) { return false; }
    @Override public NdefMessage ndefRead(int handle) { return null; }
    @Override public int ndefWrite(int handle, NdefMessage msg) { return -21; }
    @Override public int ndefMakeReadOnly(int handle) { return -21; }
    @Override public boolean ndefIsWritable(int handle) { return false; }
    @Override public int formatNdef(int handle, byte[] key) { return -21; }
    @Override public Tag rediscover(int handle) { return present ? tag() : null; }
    /**
     * One timeout is kept for all technologies and nothing here waits on it, while the NFC service
     * keeps one per technology and applies it to transceive.
     */
    @Override public synchronized int setTimeout(int technology, int timeout) { this.timeout = timeout; return 0; }
    @Override public synchronized int getTimeout(int technology) { return timeout; }
    /**
     * Goes back to 0 rather than to each technology's default timeout, as the NFC service does.
     */
    @Override public synchronized void resetTimeouts() { timeout = 0; }
    @Override public boolean canMakeReadOnly(int ndefType) { return false; }
    /**
     * A fixed 253 for every technology; on a device the limit comes from the NFC controller.
     */
    @Override public int getMaxTransceiveLength(int technology) { return 253; }
    @Override public boolean getExtendedLengthApdusSupported() { return false; }
}
