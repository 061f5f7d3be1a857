/*
 * Adapter for the product rows. setProducts replaces the list and resets the selection to the
 * first row. Each bound row shows its title, its price formatted through vip_price, and the
 * selected or unselected background. A tap stores that row's position and redraws every row, so
 * exactly one row carries the chosen background. SubscribeActivity reads products and
 * selectedPosition directly to decide what to pay for.
 */
package com.ralbenex.batterymanager.Activity.vip;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fullstack.mobilephonenfc.R;
import com.ralbenex.batterymanager.net.bean.ProductListModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The VIP products of the Alipay page; a tap selects a row.
 */
public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.Holder> {
    public List<ProductListModel.DataBean> products = new ArrayList<>();
    /**
     * Index into products; it returns to 0 after every setProducts, so the first row is
     * preselected.
     */
    public int selectedPosition;

    public void setProducts(List<ProductListModel.DataBean> list) {
        // The given list is kept as is, not copied.
        products = list;
        selectedPosition = 0;
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_subscribe_product, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        ProductListModel.DataBean product = products.get(position);
        holder.title.setText(product.title);
        holder.price.setText(holder.itemView.getContext().getString(R.string.vip_price, product.price));
        // The selection is drawn only at bind time, so a change shows only after
        // notifyDataSetChanged.
        holder.itemView.setBackgroundResource(position == selectedPosition ? R.drawable.shape_choisevip : R.drawable.shape_notchoicevip);
        holder.itemView.setOnClickListener(v -> {
            // Uses the holder's current adapter position rather than the position it was bound at,
            // since rows can move between bind and tap.
            selectedPosition = holder.getAdapterPosition();
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final TextView price;

        public Holder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_product_title);
            price = itemView.findViewById(R.id.tv_product_price);
        }
    }
}
