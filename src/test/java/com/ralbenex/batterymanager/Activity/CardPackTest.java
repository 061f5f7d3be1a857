/*
 * Robolectric tests of the stored card list and card history, through MMKVUtils and the screens
 * that show them. They cover the access card pack, deleting after a confirm dialog, the history
 * tab's per-row delete, and the store's removal rules. name drains the main looper first, so
 * pending list updates are drawn.
 */
package com.ralbenex.batterymanager.Activity;

import static org.junit.Assert.*;
import static org.robolectric.Robolectric.buildActivity;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.fullstack.mobilephonenfc.R;
import com.ralbenex.batterymanager.MainActivity;
import com.ralbenex.batterymanager.Utils.MMKVUtils;
import com.ralbenex.batterymanager.beans.Card;
import com.ralbenex.batterymanager.beans.CardHistory;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.function.Function;

import app.cardhome.HistoryFragment;

@RunWith(RobolectricTestRunner.class)
public class CardPackTest {
    private static String name(View row) {
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) row.findViewById(R.id.tv_cardName)).getText().toString();
    }

    private static String names(List<Card> cards, Function<Card, String> field) {
        // Maps each card to one field and prints the list, so "[Bus, Office]" shows the names in
        // stored order.
        return cards.stream().map(field).toList().toString();
    }

    @Test
    public void cardPackOpensCardAndDeletesItAfterConfirm() {
        // With VIP set, clicking the access card entry is expected to start the pack screen.
        MMKVUtils.setVip(true);
        MMKVUtils.addCard(new Card("01", "Office", "Access cards", "t1"));
        MMKVUtils.addCard(new Card("02", "Bus", "Bus cards", "t2"));
        MMKVUtils.addCard(new Card("03", "Home", "Access cards", "t3"));
        var main = buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.rl_AccessCards).performClick();
        CardPackActivity pack = buildActivity(CardPackActivity.class, shadowOf(main.get()).getNextStartedActivity()).setup().get();
        // Only the two access cards are listed, and Home, the last one added, comes first.
        assertEquals("Home", name(pack.rv_cards.getChildAt(0)));
        assertEquals(2, pack.rv_cards.getChildCount());

        pack.rv_cards.getChildAt(0).performClick();
        UseCardActivity use = buildActivity(UseCardActivity.class, shadowOf(pack).getNextStartedActivity()).setup().get();
        use.findViewById(R.id.bt_delete).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.bt_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(3, MMKVUtils.getCardList().size());

        use.findViewById(R.id.bt_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_confirm).performClick();
        assertEquals("Card deleted", ShadowToast.getTextOfLatestToast());
        assertTrue(use.isFinishing());
        // Only Home was removed, and the rest keep newest-first order, so Bus comes before Office.
        assertEquals("[Bus, Office]", names(MMKVUtils.getCardList(), Card::getCardName));
        main.pause().stop().destroy();
    }

    @Test
    public void historyTabListsNewestFirstAndDeletesOne() {
        MMKVUtils.addCardHistory(new CardHistory("Office", "09:00"));
        MMKVUtils.addCardHistory(new CardHistory("Home", "10:00"));
        var main = buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.id_tab_history).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After the tab switch, the history fragment is expected as the manager's second fragment.
        HistoryFragment history = (HistoryFragment) main.get().getSupportFragmentManager().getFragments().get(1);
        assertEquals("Home", name(history.ll_history.getChildAt(0)));

        // Deleting the top row removes it at once and leaves Office alone.
        history.ll_history.getChildAt(0).findViewById(R.id.bt_delete).performClick();
        assertEquals(1, history.ll_history.getChildCount());
        assertEquals("Office", name(history.ll_history.getChildAt(0)));
        main.pause().stop().destroy();
    }

    @Test
    public void cardStoreRemovesOnlyTheFirstExactMatchAndStartsEmpty() {
        // On an empty store, removal returns false and still leaves an empty JSON array under
        // cardList, while removing history index 0 throws.
        assertFalse(MMKVUtils.removeCard("01", "Office", "t1"));
        assertEquals("[]", MMKV.defaultMMKV().decodeString("cardList"));
        assertThrows(IndexOutOfBoundsException.class, () -> MMKVUtils.removeCardHistory(0));

        MMKVUtils.addCard(new Card("01", "Office", "Access cards", "t1"));
        MMKVUtils.addCard(new Card("01", "Office", "Access cards", "t1"));
        MMKVUtils.addCard(new Card("01", "Office", "Access cards", "t2"));
        // A match needs the number, the name and the add time, so t9 matches nothing.
        assertFalse(MMKVUtils.removeCard("01", "Office", "t9"));
        assertTrue(MMKVUtils.removeCard("01", "Office", "t1"));
        // The three cards were stored newest first as t2, t1, t1. Removal takes out only the first
        // t1, so one duplicate stays.
        assertEquals("[t2, t1]", names(MMKVUtils.getCardList(), Card::getAddTime));
    }
}
