/*
 * Robolectric tests of the home tab's entries. Before each test, MainActivity is started against a
 * stub backend with the privacy flag set, and the test waits for TrailTimesAdUtils getHaveTry. The
 * first fragment is taken as home. open clicks an entry, drains the main looper and reports the
 * next started activity as its simple class name plus the cardType extra. The tests cover trials
 * left, no trials, either VIP flag, and the VIP badge.
 */
package app.cardhome;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.fullstack.mobilephonenfc.R;
import com.ralbenex.batterymanager.MainActivity;
import com.ralbenex.batterymanager.Utils.MMKVUtils;
import com.ralbenex.batterymanager.bean.EventbusGoogleVip;
import com.ralbenex.batterymanager.oss.TrailTimesAdUtils;
import com.tencent.mmkv.MMKV;

import org.greenrobot.eventbus.EventBus;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import backend.BackendStub;
import testutil.Wait;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    /**
     * One stub backend serves the whole class and is stopped only in stopBackend, after every
     * test.
     */
    static BackendStub backend = BackendStub.start();
    ActivityController<MainActivity> main;
    HomeFragment home;

    @Before
    public void startHome() {
        backend.pointAppAtMe();
        // The privacy flag is written before the activity is built, so setup reads it already set.
        MMKV.mmkvWithID("Permanent").putBoolean("privacy", true);
        main = Robolectric.buildActivity(MainActivity.class).setup();
        Wait.until(() -> TrailTimesAdUtils.Companion.getHaveTry());
        home = (HomeFragment) main.get().getSupportFragmentManager().getFragments().get(0);
    }

    @After
    public void tearDown() {
        main.pause().stop().destroy();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    private String open(View entry) {
        entry.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        String name = intent.getComponent().getClassName();
        // String concatenation turns an absent extra into "null", which the expectations use to
        // tell it apart from a set one.
        return name.substring(name.lastIndexOf('.') + 1) + "|" + intent.getStringExtra("cardType");
    }

    private static void noTrials() {
        for (String key : new String[] {"saveCountRead", "saveCountWrite", "saveCountView"}) {
            // Zeroing all three trial counters leaves only VIP status to open the guarded screens.
            TrailTimesAdUtils.Companion.setFunctionTrailTimes(key, 0);
        }
    }

    @Test
    public void trialsOrVipOpenTheScreens() {
        assertEquals("ReadCardActivity|", open(home.readCardLayout));
        assertEquals("WriteCardActivity|null", open(home.writeCardLayout));
        assertEquals("CardPackActivity|Access cards", open(home.accessCardsLayout));
        assertEquals("CardPackActivity|Bus cards", open(home.busCardsLayout));
        assertEquals("VipGoogleActivity|null", open(home.bankCardsLayout)); // both views used
        assertEquals("Subscribe to VIP to use this feature", ShadowToast.getTextOfLatestToast());
        assertEquals("ReadCardActivity|Bank cards", open(home.addBankCardsLayout));
        noTrials();
        // VIP alone opens a guarded entry once trials are gone. The next steps clear it and show
        // that subscription VIP does the same.
        MMKVUtils.setVip(true);
        assertEquals("CardPackActivity|Bus cards", open(home.busCardsLayout));
        MMKVUtils.setVip(false);
        MMKVUtils.setSubVip(true);
        assertEquals("ReadCardActivity|Credit cards", open(home.addCreditCardLayout));
    }

    @Test
    public void noTrialLeftShowsSubscribeAndVipPage() {
        noTrials();
        for (View entry : new View[] {home.readCardLayout, home.writeCardLayout, home.bankCardsLayout, home.addBusCardsLayout}) {
            ShadowToast.reset();
            assertEquals("VipGoogleActivity|null", open(entry));
            assertEquals("Subscribe to VIP to use this feature", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void vipBadgeFollowsEventAndOpensVipPage() {
        for (boolean vip : new boolean[] {true, false}) {
            MMKVUtils.setVip(vip);
            EventBus.getDefault().post(new EventbusGoogleVip("vip"));
            shadowOf(Looper.getMainLooper()).idle();
            // The badge is checked through the resource its background drawable was created from,
            // once for each VIP state after the event.
            assertEquals(vip ? R.mipmap.icon_isvip : R.mipmap.icon_notvip, shadowOf(home.binding.vipIcon.getBackground()).getCreatedFromResId());
        }
        assertEquals("VipGoogleActivity|null", open(home.binding.vipIcon));
    }
}
