/*
 * Dispatches several unrelated callbacks through one class, with kind choosing whether the billing
 * callbacks treat the target as a BillingManager or a VipGoogleActivity. A purchase update passes
 * each completed purchase on for verification or handling. A purchase query sends unacknowledged
 * purchases the same way. For acknowledged purchases whose product id contains fullstack_nfc, it
 * stores VIP status in MMKVUtils and posts an EventbusGoogleVip event. The Observer and
 * content-commit callbacks ignore kind and treat the target as a Kotlin function or a View.
 */
package app.billing;

import android.content.ClipData;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputContentInfo;

import androidx.core.view.ContentInfoCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;
import androidx.lifecycle.Observer;


import com.android.billingclient.api.Purchase;
import com.ralbenex.batterymanager.Utils.MMKVUtils;
import com.ralbenex.batterymanager.bean.EventbusGoogleVip;
import com.vip.VipGoogleActivity;


import java.util.Iterator;
import java.util.List;


import org.greenrobot.eventbus.EventBus;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class BillingEventHandler implements PurchasesResponseListener, InputConnectionCompat.OnCommitContentListener, PurchasesUpdatedListener, Observer {
    // Selects which callback body runs for the captured target
    public final int kind;
    /**
     * Its runtime type depends on which callback fires and on kind; a mismatch throws
     * ClassCastException at the cast.
     */
    public final Object target;

    public BillingEventHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onPurchasesUpdated(BillingResult billingResult, List list) {
        // Here kind 1 selects the BillingManager, whereas in onQueryPurchasesResponse kind 0 does,
        // so the same handler object maps kind to a target type differently per callback.
        switch (this.kind) {
            case 1:
                BillingManager manager = (BillingManager) this.target;
                Intrinsics.checkNotNullParameter(manager, "this$0");
                Intrinsics.checkNotNullParameter(billingResult, "billingResult");
                // A non-OK code such as a user cancel, or a null list, ends the callback without
                // examining any purchase.
                if (billingResult.getResponseCode() != 0 || list == null) {
                    return;
                }
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    Purchase purchase = (Purchase) it.next();
                    // States follow Purchase.PurchaseState: 0 unspecified, 1 purchased, 2 pending;
                    // only purchased entries go to verifyPurchase, the others are just logged.
                    int state = purchase.getPurchaseState();
                    if (state != 0) {
                        if (state != 1) {
                            if (state == 2) {
                                Log.e(manager.tag, "PurchasesUpdatedListener: PENDING");
                            }
                        } else {
                            Log.e(manager.tag, "PurchasesUpdatedListener: PURCHASED");
                            manager.verifyPurchase(purchase);
                        }
                    } else {
                        Log.e(manager.tag, "PurchasesUpdatedListener: UNSPECIFIED_STATE");
                    }
                }
                return;
            default:
                VipGoogleActivity activity = (VipGoogleActivity) this.target;
                int i = VipGoogleActivity.STABLE;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(billingResult, "billingResult");
                Log.e(activity.tag, "PurchasesUpdatedListener: ==== 支付结果回调 ===");
                Log.e(activity.tag, "PurchasesUpdatedListener: billingResult.responseCode == " + billingResult.getResponseCode());
                Log.e(activity.tag, "PurchasesUpdatedListener: billingResult.debugMessage == " + billingResult.getDebugMessage());
                Log.e(activity.tag, "PurchasesUpdatedListener: (purchases != null) == " + (list != null));
                // Returning early on a non-OK code also skips the finish call below, so the
                // activity stays open after a cancelled or failed purchase.
                if (billingResult.getResponseCode() != 0 || list == null) {
                    return;
                }
                Iterator it2 = list.iterator();
                while (it2.hasNext()) {
                    Purchase purchase2 = (Purchase) it2.next();
                    int state2 = purchase2.getPurchaseState();
                    if (state2 != 0) {
                        if (state2 != 1) {
                            if (state2 == 2) {
                                Log.e("test__", "PurchasesUpdatedListener: PENDING");
                            }
                        } else {
                            Log.e("test__", "PurchasesUpdatedListener: PURCHASED");
                            // Every purchased entry is handled, so a list holding two purchased
                            // items calls handlePurchase twice before finishing.
                            activity.handlePurchase(purchase2);
                        }
                    } else {
                        Log.e("test__", "PurchasesUpdatedListener: UNSPECIFIED_STATE");
                    }
                }
                // Runs after any OK result, even when no purchase in the list was in the purchased
                // state.
                activity.finish();
                return;
        }
    }

    @Override
    public final void onQueryPurchasesResponse(BillingResult billingResult, List list) {
        // kind 0 means BillingManager here, and every other kind, including the 1 used by
        // BillingAcknowledgeHandler, means VipGoogleActivity.
        switch (this.kind) {
            case 0:
                BillingManager manager = (BillingManager) this.target;
                Intrinsics.checkNotNullParameter(manager, "this$0");
                Intrinsics.checkNotNullParameter(billingResult, "billingResult");
                // A null list makes Intrinsics throw before anything is logged.
                Intrinsics.checkNotNullParameter(list, "list");
                Log.e(manager.tag, "查询订阅会员----：" + billingResult.getResponseCode());
                Log.e(manager.tag, "查询订阅----：" + billingResult.getDebugMessage());
                if (billingResult.getResponseCode() != 0) {
                    return;
                }
                Log.e(manager.tag, "查询订阅list.size == " + list.size());
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    Purchase purchase = (Purchase) it.next();
                    // Only purchased entries count; pending ones are skipped, and unacknowledged
                    // ones go back through verifyPurchase instead of granting VIP here.
                    if (purchase.getPurchaseState() == 1) {
                        if (!purchase.isAcknowledged()) {
                            manager.verifyPurchase(purchase);
                        } else {
                            Iterator<String> it2 = purchase.getProducts().iterator();
                            while (it2.hasNext()) {
                                String next = it2.next();
                                Log.e(manager.tag, "订阅商品id" + next);
                                Intrinsics.checkNotNullExpressionValue(next, "s");
                                // A substring match, so any product id containing fullstack_nfc
                                // grants VIP; the first match returns at once and leaves the
                                // remaining purchases unexamined.
                                if (next.contains("fullstack_nfc")) {
                                    MMKVUtils.setVip(true);
                                    Log.e(manager.tag, "MMKVUtils.getIsVip()" + MMKVUtils.isVip());
                                    Log.e(manager.tag, "是订阅会员");
                                    // Subscribers are told to refresh after the stored flag has
                                    // already been written.
                                    EventBus.getDefault().post(new EventbusGoogleVip("updateGoogleVIP"));
                                    return;
                                }
                            }
                            continue;
                        }
                    }
                }
                // VIP is cleared only for an empty list: for example, one acknowledged purchase of
                // a product without fullstack_nfc gives size 1, so the stored flag stays as it was
                // and no event is posted.
                if (list.size() == 0) {
                    MMKVUtils.setVip(false);
                    EventBus.getDefault().post(new EventbusGoogleVip("updateGoogleVIP"));
                    Log.e(manager.tag, "MMKVUtils.setIsVip()" + MMKVUtils.isVip());
                    return;
                }
                return;
            default:
                VipGoogleActivity activity = (VipGoogleActivity) this.target;
                int i = VipGoogleActivity.STABLE;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(billingResult, "billingResult");
                Intrinsics.checkNotNullParameter(list, "list");
                Log.e(activity.tag, "查询订阅会员----：" + billingResult.getResponseCode());
                Log.e(activity.tag, "查询订阅----：" + billingResult.getDebugMessage());
                if (billingResult.getResponseCode() != 0) {
                    return;
                }
                Log.e(activity.tag, "查询订阅list.size == " + list.size());
                Iterator it3 = list.iterator();
                while (it3.hasNext()) {
                    Purchase purchase2 = (Purchase) it3.next();
                    // Mirrors the manager branch, except unacknowledged purchases go to
                    // handlePurchase on the activity.
                    if (purchase2.getPurchaseState() == 1) {
                        if (!purchase2.isAcknowledged()) {
                            activity.handlePurchase(purchase2);
                        } else {
                            Iterator<String> it4 = purchase2.getProducts().iterator();
                            while (it4.hasNext()) {
                                String next2 = it4.next();
                                Log.e(activity.tag, "订阅商品id" + next2);
                                Intrinsics.checkNotNullExpressionValue(next2, "s");
                                if (next2.contains("fullstack_nfc")) {
                                    MMKVUtils.setVip(true);
                                    Log.e(activity.tag, "MMKVUtils.getIsVip()" + MMKVUtils.isVip());
                                    Log.e(activity.tag, "是订阅会员");
                                    EventBus.getDefault().post(new EventbusGoogleVip("updateGoogleVIP"));
                                    return;
                                }
                            }
                            continue;
                        }
                    }
                }
                // As above, only an empty result clears VIP; a non-empty list with no matching
                // product changes nothing.
                if (list.size() == 0) {
                    MMKVUtils.setVip(false);
                    EventBus.getDefault().post(new EventbusGoogleVip("updateGoogleVIP"));
                    Log.e(activity.tag, "MMKVUtils.setIsVip()" + MMKVUtils.isVip());
                    return;
                }
                return;
        }
    }

    @Override
    public final void onChanged(Object value) {
        // Forwards each observed value unchanged to the wrapped Kotlin function.
        Function1 function = (Function1) this.target;
        Intrinsics.checkNotNullParameter(function, "$tmp0");
        function.invoke(value);
    }

    @Override
    public final boolean onCommitContent(InputContentInfoCompat inputContentInfo, int flags, Bundle bundle) {
        View view = (View) this.target;
        // From API 25, when the IME grants read permission, that permission must be obtained
        // before the content URI is read; a failure rejects the commit by returning false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1 && (flags & InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0) {
            try {
                inputContentInfo.requestPermission();
            } catch (Exception e) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                return false;
            }
            InputContentInfo contentInfo = (InputContentInfo) inputContentInfo.unwrap();
            // Copies the caller's bundle instead of mutating it, then stores the platform
            // InputContentInfo under the extra key so receivers can reach it.
            Bundle bundle2 = bundle == null ? new Bundle() : new Bundle(bundle);
            bundle2.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", contentInfo);
            bundle = bundle2;
        }
        // Wraps the single content URI in ClipData and tags it with SOURCE_INPUT_METHOD, so the
        // view's receive-content handling sees it as IME input.
        ClipData clipData = new ClipData(inputContentInfo.getDescription(), new ClipData.Item(inputContentInfo.getContentUri()));
        ContentInfoCompat.Builder builder = new ContentInfoCompat.Builder(clipData, ContentInfoCompat.SOURCE_INPUT_METHOD);
        builder.setLinkUri(inputContentInfo.getLinkUri());
        builder.setExtras(bundle);
        // performReceiveContent returns the part not consumed, so true is reported only when the
        // view consumed everything.
        return ViewCompat.performReceiveContent(view, builder.build()) == null;
    }
}
