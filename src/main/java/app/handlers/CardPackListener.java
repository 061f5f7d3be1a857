/*
 * Binds a CardAdapter listener to the card pack activity it was built with, holding that
 * reference.
 */
package app.handlers;

import com.ralbenex.batterymanager.Activity.CardPackActivity;

import adapter.CardAdapter;

public final class CardPackListener implements CardAdapter.Listener {
    public final CardPackActivity activity;

    public CardPackListener(CardPackActivity activity) {
        this.activity = activity;
    }
}
