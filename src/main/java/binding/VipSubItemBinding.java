/*
 * Looks up the background layout and the type and price labels of one VIP subscription row once,
 * in the constructor, so that an adapter can set them through these final fields without searching
 * the row again.
 */
package binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.fullstack.mobilephonenfc.R;
import com.ralbenex.batterymanager.view.AutoFitTextView;

/**
 * The views of one item_vip_sub row.
 */
public final class VipSubItemBinding extends ViewDataBinding {
    public final LinearLayout llVipBg;
    public final AutoFitTextView tvVipType;
    public final AutoFitTextView tvVipPrice;

    public VipSubItemBinding(View root) {
        super(root);
        llVipBg = root.findViewById(R.id.ll_vip_bg);
        tvVipType = root.findViewById(R.id.tv_vipType);
        tvVipPrice = root.findViewById(R.id.tv_vipPrice);
    }
}
