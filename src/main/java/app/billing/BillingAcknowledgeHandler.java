package app.billing;

import android.util.Log;

import com.vip.VipGoogleActivity;

import n3.BillingResult;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.internal.Util;

import v6.i_2;

public final class BillingAcknowledgeHandler implements n3.b_2, EventListener.Factory {
    // Selects which callback body runs for the captured target
    public final int kind;
    public final Object target;

    public BillingAcknowledgeHandler(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override // n3.b_2
    public final void a(BillingResult billingResult) {
        switch (this.kind) {
            case 0:
                GoogleBillingManager manager = (GoogleBillingManager) this.target;
                i_2.f("this$0", manager);
                i_2.f("it", billingResult);
                Log.e(manager.tag, "onAcknowledgePurchaseResponse==> " + billingResult.a + "  " + billingResult.b);
                if (billingResult.a == 0) {
                    manager.queryPurchases();
                    return;
                }
                return;
            default:
                VipGoogleActivity activity = (VipGoogleActivity) this.target;
                int i = VipGoogleActivity.STABLE;
                i_2.f("this$0", activity);
                i_2.f("billingResult", billingResult);
                Log.e(activity.tag, "onAcknowledgePurchaseResponse==> " + billingResult.a + "  " + billingResult.b);
                n3.c client = activity.billingClient;
                if (client != null) {
                    client.E(new BillingEventHandler(1, activity));
                    return;
                } else {
                    i_2.l("billingClient");
                    throw null;
                }
        }
    }

    @Override // okhttp3.EventListener.Factory
    public final EventListener create(Call call) {
        return Util.b((EventListener) this.target, call);
    }
}
