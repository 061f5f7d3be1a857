/*
 * Exercises the subscription page against BackendStub: start logs in by phone when one is given,
 * opens the page and waits for its three products. PayTask is told whether a payment succeeds, so
 * each test chooses paid or unpaid, and tearDown resets that answer, the product cache and the
 * activity so nothing leaks into the next test. The tests cover an empty product answer, the
 * agreement link, a one-time order and a renewal.
 */
package com.ralbenex.batterymanager.Activity.vip;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.text.Spanned;

import com.alipay.sdk.app.PayTask;
import com.fullstack.mobilephonenfc.R;
import com.ralbenex.batterymanager.Activity.SubServiceAgreementActivity;
import com.ralbenex.batterymanager.Utils.MMKVUtils;
import com.ralbenex.batterymanager.net.bean.ProductListModel;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import api.ApiClient;
import app.briromex.*;
import app.vip.payment.AgreementSpan;
import backend.BackendStub;
import cache.CacheManager;
import testutil.Wait;

@RunWith(RobolectricTestRunner.class)
public class SubscribeActivityTest {
    static BackendStub stub;
    /**
     * Set by start and destroyed in tearDown, so every test has to call start.
     */
    ActivityController<SubscribeActivity> controller;

    @BeforeClass
    public static void startStub() {
        stub = BackendStub.start();
        stub.pointAppAtMe();
    }

    @AfterClass
    public static void stopStub() {
        stub.stop();
    }

    @After
    public void tearDown() {
        // Back to unpaid, the answer each test expects at its start.
        PayTask.answerPaid(false);
        // Emptied so the next test fetches the products again rather than reusing these.
        CacheManager.instance().cache.clear();
        controller.destroy();
    }

    SubscribeActivity start(String phone) throws Exception {
        if (phone != null) {
            // Asks the stub for a login code, logs in with the code it recorded for that phone and
            // stores the token before the page opens, so the page acts as that user; null leaves
            // the user logged out.
            ApiClient.getInstance().sendCode(phone).execute();
            MMKVUtils.getUserStore().putString("Token", ApiClient.getInstance().loginByCode(phone, stub.lastCode(phone)).execute().body().data.token);
        }
        controller = Robolectric.buildActivity(SubscribeActivity.class).setup();
        SubscribeActivity page = controller.get();
        // Products load in the background; three items mark a finished load.
        Wait.until(() -> page.adapter.getItemCount() == 3);
        return page;
    }

    @Test
    public void productsEmptyAnswerAndAgreement() throws Exception {
        SubscribeActivity page = start(null);
        // The product list does not scroll on its own.
        assertFalse(page.rvProduct.getLayoutManager().canScrollVertically());
        Object cached = BriroMex.INSTANCE.getCache();
        // A success carrying no products leaves the very same cached object in place.
        new BriroMexCallback(page).onSuccess(new ProductListModel());
        assertSame(cached, BriroMex.INSTANCE.getCache());

        Spanned text = (Spanned) page.tvAgreement.getText();
        // The first AgreementSpan in the agreement text opens the subscription service agreement.
        text.getSpans(0, text.length(), AgreementSpan.class)[0].onClick(page.tvAgreement);
        assertEquals(SubServiceAgreementActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void oneTimeOrderUnpaidThenPaid() throws Exception {
        SubscribeActivity page = start("13800000001");
        page.findViewById(R.id.bt_pay).performClick();
        // PayTask answers unpaid by default, so the first press ends in the failure toast.
        Wait.until(() -> "Payment failed".equals(ShadowToast.getTextOfLatestToast()));

        PayTask.answerPaid(true);
        page.findViewById(R.id.bt_pay).performClick();
        // Once paid, the user is marked as subscribed both locally and at the stub, and the page
        // closes.
        Wait.until(MMKVUtils::isSubVip);
        assertTrue(stub.isVip("13800000001"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void renewalPaysAndRefreshesVip() throws Exception {
        SubscribeActivity page = start("13800000002");
        // Selects the product at position 2 by clicking its row before paying.
        page.rvProduct.findViewHolderForAdapterPosition(2).itemView.performClick();
        PayTask.answerPaid(true);
        page.findViewById(R.id.bt_pay).performClick();
        Wait.until(page::isFinishing);
        // A paid renewal closes the page with result code 564.
        assertEquals(564, shadowOf(page).getResultCode());
        assertTrue(stub.isVip("13800000002")); // told by the payment service
        assertTrue(MMKVUtils.isSubVip());
    }
}
