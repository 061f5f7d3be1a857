/*
 * Lists the saved cards whose type equals the type named by the launching intent. onCreate wires
 * an empty adapter once. onResume refills it from MMKVUtils.getCardList each time the screen
 * shows, so the list is current after a card is added or removed on another screen.
 * CardPackListener receives the row taps. The empty-state text shows exactly when the filtered
 * list has no card.
 */
package com.ralbenex.batterymanager.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fullstack.mobilephonenfc.R;
import com.ralbenex.batterymanager.Utils.MMKVUtils;
import com.ralbenex.batterymanager.beans.Card;

import java.util.ArrayList;
import java.util.List;

import adapter.CardAdapter;
import app.handlers.CardPackListener;
import base.BaseActivity;

/**
 * The stored cards of one type (the "cardType" extra), newest first; a card opens UseCardActivity.
 */
public class CardPackActivity extends BaseActivity {
    public String cardType;
    public RecyclerView rv_cards;
    public TextView tv_empty;
    public CardAdapter cardAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_pack);
        // The launching intent must carry extras with cardType; the value is both the title and
        // the filter applied in onResume.
        cardType = getIntent().getExtras().getString("cardType");
        ((TextView) findViewById(R.id.tv_title)).setText(cardType);
        findViewById(R.id.tv_back).setOnClickListener(v -> finish());
        tv_empty = findViewById(R.id.tv_empty);
        rv_cards = findViewById(R.id.rv_cards);
        rv_cards.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts empty; onResume, which follows onCreate on every start, hands it the
        // real list.
        cardAdapter = new CardAdapter(new ArrayList<>(), new CardPackListener(this));
        rv_cards.setAdapter(cardAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read again on every return, so a card deleted in UseCardActivity is gone.
        List<Card> cards = new ArrayList<>();
        for (Card card : MMKVUtils.getCardList()) {
            // cardType is the receiver of equals, so cards with a null type are skipped rather
            // than matched; the stored order of getCardList is kept.
            if (cardType.equals(card.getCardType())) {
                cards.add(card);
            }
        }
        // The list is swapped whole and every row redrawn; e.g. two stored cards of which one
        // matches give one row and hide tv_empty.
        cardAdapter.cards = cards;
        cardAdapter.notifyDataSetChanged();
        tv_empty.setVisibility(cards.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
