/*
 * Drives the card reading and writing screens under Robolectric against BackendStub and a
 * MifareClassicCard, reaching them the way a user does from the home screen. Before each test NFC
 * is declared and switched on. fromHome opens MainActivity, waits for the trial config, clicks an
 * entry and rebuilds the target screen from the intent that click fired. tagIntent turns the card
 * into the intent a tag discovery delivers. The tests check what reads and writes record, how they
 * spend the per-function trial counts held by TrailTimesAdUtils, and the dialog shown when NFC is
 * off.
 */
package com.ralbenex.batterymanager.Activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.os.Looper;
import android.provider.Settings;

import com.fullstack.mobilephonenfc.R;
import com.ralbenex.batterymanager.MainActivity;
import com.ralbenex.batterymanager.Utils.MMKVUtils;
import com.ralbenex.batterymanager.beans.Card;
import com.ralbenex.batterymanager.beans.CardHistory;
import com.ralbenex.batterymanager.oss.TrailTimesAdUtils;
import com.tencent.mmkv.MMKV;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import backend.BackendStub;
import nfc.NfcCardUtil;
import nfc.stub.MifareClassicCard;
import testutil.Wait;

@RunWith(RobolectricTestRunner.class)
public class CardReadWriteTest {
    static BackendStub backend = BackendStub.start();
    /**
     * A fresh card per test instance, so key and block changes made in one test do not reach
     * another.
     */
    final MifareClassicCard card = new MifareClassicCard();

    @Before
    public void nfcOn() {
        backend.pointAppAtMe();
        // Clears the static NfcCardUtil instance so one built during an earlier test is not
        // reused.
        NfcCardUtil.instance = null;
        // NfcAdapter.getDefaultAdapter gives no adapter on a device without the NFC feature, so
        // the feature is declared before setNfc shadows the adapter.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        setNfc(true);
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    private static void setNfc(boolean on) {
        shadowOf(NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication())).setEnabled(on);
    }

    private static <T extends Activity> ActivityController<T> fromHome(Class<T> screen, int entry) {
        // Stores privacy consent first, so MainActivity starts past the consent dialog and goes on
        // to load its config.
        MMKV.mmkvWithID("Permanent").putBoolean("privacy", true);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // The entry is clicked only once the trial config has arrived, so the trial counts the
        // tests assert come from that config.
        Wait.until(() -> TrailTimesAdUtils.Companion.getHaveTry());
        main.get().findViewById(entry).performClick();
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        // Main is torn down before the target screen is built from the captured intent, leaving
        // one live activity.
        main.pause().stop().destroy();
        return Robolectric.buildActivity(screen, intent).setup();
    }

    private static Intent tagIntent(MifareClassicCard onCard) {
        // Carries both the Tag and its id, as the platform does when dispatching
        // ACTION_TECH_DISCOVERED; newIntent hands it to the screen that is already open.
        return new Intent(NfcAdapter.ACTION_TECH_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, onCard.tag()).putExtra(NfcAdapter.EXTRA_ID, onCard.uid());
    }

    @Test
    public void readShowsIdRecordsItAndSavesThroughAddCard() {
        ActivityController<ReadCardActivity> read = fromHome(ReadCardActivity.class, R.id.ll_add_AccessCards);
        read.newIntent(tagIntent(card));
        assertEquals("C17A553E", read.get().tvCardId.getText().toString());
        // Each read adds a history entry named after the card id, with the newest at index 0.
        assertEquals("C17A553E", MMKVUtils.getCardHistoryList().get(0).getCardName());
        // Kept to show later that naming the card through AddCardActivity keeps the original read
        // time.
        String readTime = MMKVUtils.getCardHistoryList().get(0).getReadTime();
        // After one read the saveCountRead trial stands at 1; setting it to 0 next leaves no read
        // for the second tag.
        assertEquals(1, TrailTimesAdUtils.Companion.getFunctionTrailTimes("saveCountRead"));
        TrailTimesAdUtils.Companion.setFunctionTrailTimes("saveCountRead", 0);
        read.newIntent(tagIntent(card)); // no read left on the open screen
        assertEquals("com.vip.VipGoogleActivity", shadowOf(read.get()).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Subscribe to VIP to use this feature", ShadowToast.getTextOfLatestToast());
        // With no read left, the second tag opens the VIP screen and shows the toast, but adds no
        // history entry and leaves the count at 0.
        assertEquals(1, MMKVUtils.getCardHistoryList().size());
        assertEquals(0, TrailTimesAdUtils.Companion.getFunctionTrailTimes("saveCountRead"));

        read.get().btSave.performClick();
        Intent toAdd = shadowOf(read.get()).getNextStartedActivity();
        // The type comes from the entry the screen was opened through, here the access cards
        // entry.
        assertEquals("Access cards", toAdd.getStringExtra("cardType"));
        AddCardActivity add = Robolectric.buildActivity(AddCardActivity.class, toAdd).setup().get();
        add.findViewById(R.id.radioButton_BusCards).performClick();
        add.etCardName.setText("Office");
        add.findViewById(R.id.bt_save).performClick();
        Card saved = MMKVUtils.getCardList().get(0);
        // Joins the four fields into one string so a single assertion shows them all; the last
        // part only checks that an add time was set, and the bus cards radio button overrides the
        // type the intent passed.
        assertEquals("C17A553E|Office|Bus cards|true", saved.getCardId() + "|" + saved.getCardName() + "|" + saved.getCardType() + "|" + (saved.getAddTime() != null));
        CardHistory named = MMKVUtils.getCardHistoryList().get(0);
        // Naming the card also renames its history entry, while the read time stays as it was
        // read.
        assertEquals("Office|" + readTime, named.getCardName() + "|" + named.getReadTime());
        assertTrue(add.isFinishing());
    }

    @Test
    public void nfcOffOffersSettingsOrCancel() {
        setNfc(false);
        // Two screens times two buttons gives four fresh activities, each opened with NFC off.
        for (Class<? extends Activity> screen : new Class[] {ReadCardActivity.class, WriteCardActivity.class}) {
            for (int button : new int[] {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE}) {
                Activity activity = Robolectric.buildActivity(screen).setup().get();
                // The NFC-off dialog appears while the activity is set up, so it is the latest
                // alert dialog.
                AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
                dialog.getButton(button).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                assertFalse(dialog.isShowing());
                Intent started = shadowOf(activity).getNextStartedActivity();
                // Only the positive button may start the NFC settings screen; for the negative one
                // either nothing starts or something else does.
                assertEquals(button == AlertDialog.BUTTON_POSITIVE, started != null && Settings.ACTION_NFC_SETTINGS.equals(started.getAction()));
            }
        }
    }

    /**
     * Fills in sector and block, delivers the tag, presses write and checks the resulting toast;
     * etData keeps whatever the test set before.
     */
    private void write(ActivityController<WriteCardActivity> screen, MifareClassicCard onCard, String sector, String block, String message) {
        screen.get().etSector.setText(sector);
        screen.get().etBlock.setText(block);
        screen.newIntent(tagIntent(onCard));
        screen.get().btWrite.performClick();
        // The toast is read only after the main looper has run what the click posted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(message, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void writeFailuresKeepTheTrialSuccessUsesOneAndCloses() {
        ActivityController<WriteCardActivity> screen = fromHome(WriteCardActivity.class, R.id.ll_writeCard);
        screen.get().etData.setText("00 11 22 33 44 55 66 77 88 99 aa bb cc dd ee ff");
        // Sector 16 and block 4 each lie past the end of the card and are rejected with the same
        // message.
        write(screen, card, "16", "0", "Sector or block out of range");
        write(screen, card, "1", "4", "Sector or block out of range");
        // With sector 2's key A changed, the write to that sector fails and is reported as no card
        // detected.
        card.setKeyA(2, new byte[6]);
        write(screen, card, "2", "0", "No NFC card detected");
        // Block 8 is sector 2's block 0 (2 × 4 + 0); it stays all zeros, so the failed write
        // changed nothing.
        assertArrayEquals(new byte[16], card.block(8));
        MifareClassicCard lost = new MifareClassicCard();
        // A card that has been removed makes the write fail with the same message as the changed
        // key.
        lost.remove();
        write(screen, lost, "1", "2", "No NFC card detected");
        // The count stands at 2 after all four failures and the screen stays open.
        assertEquals(2, TrailTimesAdUtils.Companion.getFunctionTrailTimes("saveCountWrite"));
        assertFalse(screen.get().isFinishing());

        write(screen, card, "1", "2", "Card written");
        // Sector 1, block 2 is absolute block 6 (1 × 4 + 2), which now holds the sixteen bytes
        // typed with spaces.
        assertArrayEquals(NfcCardUtil.hexToBytes("00112233445566778899aabbccddeeff"), card.block(6));
        // Only the successful write spends a trial, taking the count from 2 to 1, and the screen
        // then closes.
        assertEquals(1, TrailTimesAdUtils.Companion.getFunctionTrailTimes("saveCountWrite"));
        assertTrue(screen.get().isFinishing());
    }
}
