/*
 * Keeps the VIP layout's root view and looks up its product list once, in the constructor, so
 * callers reuse the found RecyclerView.
 */
package databinding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fullstack.mobilephonenfc.R;

/**
 * The views of activity_vip that the VIP page binds.
 */
public final class ActivityVipBinding {
    public final View root;
    public final RecyclerView rvVip;

    public ActivityVipBinding(View root) {
        this.root = root;
        this.rvVip = root.findViewById(R.id.rv_vip);
    }
}
