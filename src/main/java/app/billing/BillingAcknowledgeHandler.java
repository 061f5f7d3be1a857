/*
 * Routes a Play Billing acknowledgement result back to an owner chosen by kind. With kind 0 the
 * target is a BillingManager, which re-queries purchases only after a successful acknowledgement.
 * Any other kind treats the target as a VipGoogleActivity, which starts an async subscription
 * query whose results arrive in a BillingEventHandler of kind 1. As an OkHttp
 * EventListener.Factory it returns the same target for every call.
 */
package app.billing;

import android.util.Log;

import com.vip.VipGoogleActivity;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;

import okhttp3.Call;
import okhttp3.EventListener;

import kotlin.jvm.internal.Intrinsics;

public final class BillingAcknowledgeHandler implements AcknowledgePurchaseResponseListener, EventListener.Factory {
    // Selects which callback body runs for the captured target
    public final int kind;
    /**
     * The owner the callbacks act on; its runtime type must match kind, or the casts below throw
     * ClassCastException.
     */
    public final Object target;

    public BillingAcknowledgeHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        switch (this.kind) {
            case 0:
                BillingManager manager = (BillingManager) this.target;
                Intrinsics.checkNotNullParameter(manager, "this$0");
                Intrinsics.checkNotNullParameter(billingResult, "it");
                Log.e(manager.tag, "onAcknowledgePurchaseResponse==> " + billingResult.getResponseCode() + "  " + billingResult.getDebugMessage());
                // Response code 0 is BillingResponseCode.OK; on any other code the result is only
                // logged and no re-query happens.
                if (billingResult.getResponseCode() == 0) {
                    manager.queryPurchases();
                    return;
                }
                return;
            default:
                VipGoogleActivity activity = (VipGoogleActivity) this.target;
                int i = VipGoogleActivity.STABLE;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(billingResult, "billingResult");
                Log.e(activity.tag, "onAcknowledgePurchaseResponse==> " + billingResult.getResponseCode() + "  " + billingResult.getDebugMessage());
                BillingClient client = activity.billingClient;
                // Unlike case 0, this path re-queries subscriptions whatever the response code
                // was.
                if (client != null) {
                    client.queryPurchasesAsync(BillingClient.SkuType.SUBS, new BillingEventHandler(1, activity));
                    return;
                } else {
                    // A null client raises an uninitialized-property exception, so the throw that
                    // follows is never reached.
                    Intrinsics.throwUninitializedPropertyAccessException("billingClient");
                    throw null;
                }
        }
    }

    @Override
    public final EventListener create(Call call) {
        // The call argument is ignored, so every call shares the one target listener; target must
        // be an EventListener.
        return (EventListener) this.target;
    }
}
