/*
 * Checks a plain first start: the application class, the three-page pager with the home tab
 * selected and HomeFragment first, and the consent dialog whose text depends on the locale flag
 * BaseApp sets.
 */
package com.ralbenex.batterymanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.fullstack.mobilephonenfc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.cardhome.HomeFragment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void firstStartShowsTabsHomeAndPrivacyDialog() {
        // Robolectric builds the application class the manifest names.
        assertTrue(RuntimeEnvironment.getApplication() instanceof BaseApp);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // Lets posted work run so the consent dialog is showing.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(3, activity.viewPager.getAdapter().getItemCount());
        assertNotNull(activity.findViewById(R.id.id_tab_history));
        assertTrue(activity.homeTabIcon.isSelected());
        // The pager's first fragment is the home page, which holds the read card entry.
        assertTrue(activity.getSupportFragmentManager().getFragments().get(0) instanceof HomeFragment);
        assertNotNull(activity.findViewById(R.id.ll_readCard));

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView content = dialog.findViewById(R.id.content);
        // The expected text follows BaseApp.isChineseLocale, so the assertion holds under either
        // locale.
        String expected = activity.getString(BaseApp.isChineseLocale ? R.string.str_user_agree : R.string.str_user_agree_huawei);
        assertEquals(expected, content.getText().toString());
        // Torn down so the activity does not outlive the test.
        controller.pause().stop().destroy();
    }
}
