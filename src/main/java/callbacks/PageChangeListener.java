/*
 * Keeps MainActivity's tab bar in step with ViewPager2: each page selection, whether by swipe or
 * set in code, calls selectTab with that page index.
 */
package callbacks;

import androidx.viewpager2.widget.ViewPager2;

import com.ralbenex.batterymanager.MainActivity;

/**
 * A swipe of the pager selects the matching tab icon.
 */
public final class PageChangeListener extends ViewPager2.OnPageChangeCallback {
    public final MainActivity activity;

    public PageChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.selectTab(position);
    }
}
