/*
 * Lists the stored card read records as rows in a plain LinearLayout. showHistory clears the
 * layout, reads the list from storage and inflates one row per record, and onResume calls it so
 * that returning to the tab shows changes made elsewhere. A delete removes that index from storage
 * and rebuilds every row, so the remaining positions stay matched to their rows.
 */
package app.cardhome;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.fullstack.mobilephonenfc.R;
import com.ralbenex.batterymanager.Utils.MMKVUtils;
import com.ralbenex.batterymanager.beans.CardHistory;

import java.util.List;

/**
 * The history tab: the read records as stored, newest first; each row's delete removes that
 * record.
 */
public class HistoryFragment extends Fragment {
    public LinearLayout ll_history;
    public TextView tv_empty;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_history, container, false);
        ll_history = view.findViewById(R.id.ll_history);
        tv_empty = view.findViewById(R.id.tv_empty);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        showHistory();
    }

    public void showHistory() {
        // Clearing first keeps rows from doubling when showHistory runs again on resume or after a
        // delete.
        ll_history.removeAllViews();
        List<CardHistory> list = MMKVUtils.getCardHistoryList();
        for (int i = 0; i < list.size(); i++) {
            View row = getLayoutInflater().inflate(R.layout.item_history, ll_history, false);
            ((TextView) row.findViewById(R.id.tv_cardName)).setText(list.get(i).getCardName());
            ((TextView) row.findViewById(R.id.tv_readTime)).setText(getString(R.string.pk_read_time, list.get(i).getReadTime()));
            // Copied into an effectively final local so the lambda can capture it. After a delete,
            // the full rebuild gives every row its new index: deleting index 0 of three records
            // turns the old index 2 into index 1.
            int position = i;
            row.findViewById(R.id.bt_delete).setOnClickListener(v -> {
                MMKVUtils.removeCardHistory(position);
                showHistory();
            });
            ll_history.addView(row);
        }
        // The empty label shows only when the stored list holds no records.
        tv_empty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
