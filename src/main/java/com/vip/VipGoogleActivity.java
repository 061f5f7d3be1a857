/*
 * Google Play subscription page. onCreate builds a BillingClient whose purchase updates go to a
 * BillingEventHandler of kind PAGE with this activity, then connects through BillingSetupListener,
 * which gets the view model. The view model's loaded data, observed for this activity's lifecycle,
 * refreshes the list through VipListUpdater. buy() launches the flow for the selected SkuDetails,
 * and handlePurchase acknowledges finished purchases.
 */
package com.vip;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.fullstack.mobilephonenfc.R;

import app.billing.BillingAcknowledgeHandler;
import app.billing.BillingEventHandler;
import app.handlers.DialogClickListener;
import base.BaseActivity;
import databinding.ActivityVipBinding;
import vip.BillingSetupListener;
import vip.VipListUpdater;
import vip.VipViewModel;

/**
 * The Google Play VIP page: the store's subscriptions, the buy button and the privacy link.
 */
public class VipGoogleActivity extends BaseActivity {
    public static final int STABLE = 0;
    /** BillingEventHandler kind whose callbacks run on this page (1 is BillingManager's). */
    public static final int PAGE = 2;
    public String tag = "VipGoogleActivity";
    public BillingClient billingClient;
    /**
     * Index into viewModel.getSkuDetails(); nothing in this class changes it, so here it stays 0.
     */
    public int selectedPosition;
    public ActivityVipBinding binding;
    public VipViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip);
        // The binding wraps the content view that setContentView has just filled, so it must come
        // after that call.
        binding = new ActivityVipBinding(findViewById(android.R.id.content));
        // The provider ties the model to this activity, so it outlives configuration changes; the
        // same instance goes to the observer and the setup listener.
        viewModel = new ViewModelProvider(this).get(VipViewModel.class);
        viewModel.getLoaded().observe(this, new BillingEventHandler(PAGE, new VipListUpdater(this, viewModel, binding)));
        findViewById(R.id.tv_privacy).setOnClickListener(new DialogClickListener(this, 3));
        findViewById(R.id.bt_buy).setOnClickListener(v -> buy());

        // The billing library requires enablePendingPurchases before build, and build throws
        // without it.
        billingClient = BillingClient.newBuilder(this).setListener(new BillingEventHandler(PAGE, this)).enablePendingPurchases().build();
        billingClient.startConnection(new BillingSetupListener(viewModel, billingClient));
    }

    /**
     * Launches the billing flow for the selected product, once the products are loaded.
     */
    public void buy() {
        // Null until the products are loaded, so a tap before then does nothing.
        if (viewModel.getSkuDetails() == null) {
            return;
        }
        // Example: selectedPosition 0 buys the first loaded product.
        BillingFlowParams params = BillingFlowParams.newBuilder().setSkuDetails(viewModel.getSkuDetails().get(selectedPosition)).build();
        billingClient.launchBillingFlow(this, params);
    }

    /**
     * Acknowledges a purchased purchase that isn't acknowledged yet; the answer queries the
     * purchases again.
     */
    public void handlePurchase(Purchase purchase) {
        // Pending purchases and purchases already acknowledged are skipped, so only completed
        // purchases not yet acknowledged are acknowledged.
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged()) {
            AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
            // A BillingAcknowledgeHandler of kind 1, holding this activity, receives the result.
            billingClient.acknowledgePurchase(params, new BillingAcknowledgeHandler(1, this));
        }
    }
}
