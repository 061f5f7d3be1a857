/*
 * Holds the root layout and the VIP icon of the home layout. Both are set once in the constructor
 * and are final, so the pair never changes after binding.
 */
package app.databinding;

import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * The views of fragment_home that HomeFragment keeps.
 */
public final class HomeBinding {
    public final RelativeLayout root;
    public final ImageView vipIcon;

    public HomeBinding(RelativeLayout root, ImageView vipIcon) {
        this.root = root;
        this.vipIcon = vipIcon;
    }
}
