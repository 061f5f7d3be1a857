/*
 * Drives VipGoogleActivity and the app's BillingManager under Robolectric. Results are checked
 * through log lines, toasts, started activities, the activity finishing, MMKVUtils.isVip and
 * EventbusGoogleVip events. Both tests open the page with startPage, which waits until the
 * store-unavailable toast has appeared, so every later step runs with no store connected.
 * Purchases and product details are built straight from JSON text, and BillingEventHandler passes
 * those results to either the page or the manager.
 */
package com.vip;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.billingclient.api.*;
import com.fullstack.mobilephonenfc.R;
import com.ralbenex.batterymanager.Activity.UserAgreeActivity;
import com.ralbenex.batterymanager.BaseApp;
import com.ralbenex.batterymanager.Utils.MMKVUtils;
import com.ralbenex.batterymanager.bean.EventbusGoogleVip;

import org.greenrobot.eventbus.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.util.*;

import app.billing.*;
import testutil.Wait;

@RunWith(RobolectricTestRunner.class)
public class VipGoogleActivityTest {
    /**
     * Response code 0 is the billing library's OK code, so every handler below is given a
     * successful result.
     */
    static final BillingResult OK = BillingResult.newBuilder().setResponseCode(0).build();
    /**
     * Counted by onVip. The test registers only around the query loop, so its four query responses
     * (two handlers, two calls each) must post exactly one event each.
     */
    int vipEvents;

    @Subscribe
    public void onVip(EventbusGoogleVip event) {
        vipEvents++;
    }

    /**
     * The state number and the acknowledged flag go into the JSON as given. The tests pair state 4
     * with the PENDING log line.
     */
    static Purchase purchase(int state, boolean acked) throws Exception {
        return new Purchase("{\"purchaseState\":" + state + ",\"acknowledged\":" + acked + ",\"productIds\":[\"fullstack_nfc_month\"],\"purchaseToken\":\"t\"}", "s");
    }

    static SkuDetails sku(String id) throws Exception {
        return new SkuDetails("{\"productId\":\"" + id + "\",\"type\":\"subs\",\"title\":\"VIP\",\"price\":\"$1\"}");
    }

    /**
     * Passes if any message under the tag contains the text. The text also serves as the failure
     * message.
     */
    static void logged(String tag, String text) {
        assertTrue(text, ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.contains(text)));
    }

    VipGoogleActivity startPage() {
        VipGoogleActivity page = Robolectric.buildActivity(VipGoogleActivity.class).setup().get();
        // Runs the main looper until the toast shows, so the billing setup has already failed
        // before the test acts.
        Wait.until(() -> "Store unavailable (3)".equals(ShadowToast.getTextOfLatestToast()));
        return page;
    }

    @Test
    public void pageListsSelectsBuysAndLinksPrivacy() throws Exception {
        VipGoogleActivity page = startPage();
        page.viewModel.setDetails(Arrays.asList(sku("fullstack_nfc_month"), sku("fullstack_nfc_year")));
        page.viewModel.getLoaded().setValue(true);
        // Idling lets the adapter bind its rows. Without it the view holder at position 1 would
        // not exist yet.
        shadowOf(Looper.getMainLooper()).idle();
        page.binding.rvVip.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(1, page.selectedPosition);
        page.findViewById(R.id.bt_buy).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With no store connection, buying ends in this logged response code.
        logged(page.tag, "responseCode == -1");

        page.findViewById(R.id.tv_privacy).performClick();
        assertEquals(UserAgreeActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void purchasesOnBothTargets() throws Exception {
        List<Purchase> updates = Arrays.asList(purchase(0, false), purchase(4, false));
        VipGoogleActivity page = startPage();
        // One update list with states 0 and 4 goes to the page. The page acknowledges, queries,
        // logs the pending purchase and then finishes.
        new BillingEventHandler(VipGoogleActivity.PAGE, page).onPurchasesUpdated(OK, updates);
        logged(page.tag, "onAcknowledgePurchaseResponse==> -1");
        logged(page.tag, "查询订阅会员----：-1");
        logged("test__", "PENDING");
        assertTrue(page.isFinishing());

        // The manager is the application's adController and must be initialized with the
        // application before it handles updates.
        BillingManager manager = (BillingManager) BaseApp.instance.adController;
        manager.initialize(BaseApp.instance);
        new BillingEventHandler(1, manager).onPurchasesUpdated(OK, updates);
        logged(manager.tag, "onAcknowledgePurchaseResponse==> -1");
        // Answering the acknowledge callback with success makes the manager query subscriptions,
        // which logs the -1 query result.
        manager.getPurchaseListener().onAcknowledgePurchaseResponse(OK);
        logged(manager.tag, "查询订阅会员----：-1");

        EventBus.getDefault().register(this);
        // For either target, an acknowledged purchase in the query result sets VIP, and an empty
        // result clears it again.
        for (BillingEventHandler handler : new BillingEventHandler[]{new BillingEventHandler(0, manager), new BillingEventHandler(1, page)}) {
            handler.onQueryPurchasesResponse(OK, Arrays.asList(purchase(0, true)));
            assertTrue(MMKVUtils.isVip());
            handler.onQueryPurchasesResponse(OK, new ArrayList<>());
            assertFalse(MMKVUtils.isVip());
        }
        EventBus.getDefault().unregister(this);
        assertEquals(4, vipEvents);
    }
}
