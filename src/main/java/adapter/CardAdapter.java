/*
 * Binds a list of Card beans to item_card rows in a RecyclerView. onCreateViewHolder inflates a
 * row, and Holder looks up its three text views once. onBindViewHolder fills those views for the
 * card at a position and sends a tap on the row to the Listener. The adapter keeps the list
 * reference it was given, so a change to that list shows only after the owner notifies the
 * adapter.
 */
package adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fullstack.mobilephonenfc.R;
import com.ralbenex.batterymanager.Activity.UseCardActivity;
import com.ralbenex.batterymanager.beans.Card;

import java.util.List;

/**
 * The card pack's rows: name, id and add time of each card; a tap goes to the listener.
 */
public class CardAdapter extends RecyclerView.Adapter<CardAdapter.Holder> {
    /**
     * The only method has a default body, so an empty implementation already opens
     * UseCardActivity; an implementation can override it to handle taps some other way.
     */
    public interface Listener {
        /**
         * Opens UseCardActivity with the card's id, name, type and add time.
         */
        default void onCardClick(Context context, Card card) {
            // The four extras are keyed cardId, cardName, cardType and addTime, so the receiving
            // screen must read the same keys.
            Intent intent = new Intent(context, UseCardActivity.class);
            intent.putExtra("cardId", card.getCardId());
            intent.putExtra("cardName", card.getCardName());
            intent.putExtra("cardType", card.getCardType());
            intent.putExtra("addTime", card.getAddTime());
            context.startActivity(intent);
        }
    }

    /**
     * Public and not final, so it can be replaced; getItemCount and onBindViewHolder read it on
     * every call.
     */
    public List<Card> cards;
    public final Listener listener;

    public CardAdapter(List<Card> cards, Listener listener) {
        this.cards = cards;
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself, but the parent is
        // still passed so that item_card's layout params apply.
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_card, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        Card card = cards.get(position);
        Context context = holder.itemView.getContext();
        holder.tv_cardName.setText(card.getCardName());
        // pk_card_id is a format string that takes the card id as its argument; pk_add_time below
        // works the same way.
        holder.tv_cardId.setText(context.getString(R.string.pk_card_id, card.getCardId()));
        holder.tv_addTime.setText(context.getString(R.string.pk_add_time, card.getAddTime()));
        // A fresh listener is set on every bind because rows are recycled; the lambda captures
        // this position's card, so a reused row never opens the card it showed before.
        holder.itemView.setOnClickListener(v -> listener.onCardClick(context, card));
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }

    /**
     * Caches the row's three views so that binding does not call findViewById again for each row.
     */
    public static class Holder extends RecyclerView.ViewHolder {
        public final TextView tv_cardName;
        public final TextView tv_cardId;
        public final TextView tv_addTime;

        public Holder(View itemView) {
            super(itemView);
            tv_cardName = itemView.findViewById(R.id.tv_cardName);
            tv_cardId = itemView.findViewById(R.id.tv_cardId);
            tv_addTime = itemView.findViewById(R.id.tv_addTime);
        }
    }
}
