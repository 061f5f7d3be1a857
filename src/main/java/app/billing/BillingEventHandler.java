package app.billing;

import android.content.ClipData;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputContentInfo;

import androidx.lifecycle.u_2;

import c7.m_2;

import com.android.billingclient.api.Purchase;
import com.ralbenex.batterymanager.Utils.MMKVUtils;
import com.ralbenex.batterymanager.bean.EventbusGoogleVip;
import com.vip.VipGoogleActivity;

import h0.z_2;

import java.util.Iterator;
import java.util.List;

import k0.e_2;

import k7.EventBus;

import n3.BillingResult;
import n3.h_2;
import n3.i_2;

import u6.l_2;

public final class BillingEventHandler implements h_2, k0.d_2, i_2, u_2 {
    // Selects which callback body runs for the captured target
    public final int kind;
    public final Object target;

    public BillingEventHandler(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override // n3.i_2
    public final void c(BillingResult billingResult, List list) {
        switch (this.kind) {
            case 1:
                GoogleBillingManager manager = (GoogleBillingManager) this.target;
                v6.i_2.f("this$0", manager);
                v6.i_2.f("billingResult", billingResult);
                if (billingResult.a != 0 || list == null) {
                    return;
                }
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    Purchase purchase = (Purchase) it.next();
                    int state = purchase.a();
                    if (state != 0) {
                        if (state != 1) {
                            if (state == 2) {
                                Log.e(manager.tag, "PurchasesUpdatedListener: PENDING");
                            }
                        } else {
                            Log.e(manager.tag, "PurchasesUpdatedListener: PURCHASED");
                            manager.handlePurchase(purchase);
                        }
                    } else {
                        Log.e(manager.tag, "PurchasesUpdatedListener: UNSPECIFIED_STATE");
                    }
                }
                return;
            default:
                VipGoogleActivity activity = (VipGoogleActivity) this.target;
                int i = VipGoogleActivity.STABLE;
                v6.i_2.f("this$0", activity);
                v6.i_2.f("billingResult", billingResult);
                Log.e(activity.tag, "PurchasesUpdatedListener: ==== 支付结果回调 ===");
                Log.e(activity.tag, "PurchasesUpdatedListener: billingResult.responseCode == " + billingResult.a);
                Log.e(activity.tag, "PurchasesUpdatedListener: billingResult.debugMessage == " + billingResult.b);
                Log.e(activity.tag, "PurchasesUpdatedListener: (purchases != null) == " + (list != null));
                if (billingResult.a != 0 || list == null) {
                    return;
                }
                Iterator it2 = list.iterator();
                while (it2.hasNext()) {
                    Purchase purchase2 = (Purchase) it2.next();
                    int state2 = purchase2.a();
                    if (state2 != 0) {
                        if (state2 != 1) {
                            if (state2 == 2) {
                                Log.e("test__", "PurchasesUpdatedListener: PENDING");
                            }
                        } else {
                            Log.e("test__", "PurchasesUpdatedListener: PURCHASED");
                            activity.handlePurchase(purchase2);
                        }
                    } else {
                        Log.e("test__", "PurchasesUpdatedListener: UNSPECIFIED_STATE");
                    }
                }
                activity.finish();
                return;
        }
    }

    @Override // n3.h_2
    public final void d(BillingResult billingResult, List list) {
        switch (this.kind) {
            case 0:
                GoogleBillingManager manager = (GoogleBillingManager) this.target;
                v6.i_2.f("this$0", manager);
                v6.i_2.f("billingResult", billingResult);
                v6.i_2.f("list", list);
                Log.e(manager.tag, "查询订阅会员----：" + billingResult.a);
                Log.e(manager.tag, "查询订阅----：" + billingResult.b);
                if (billingResult.a != 0) {
                    return;
                }
                Log.e(manager.tag, "查询订阅list.size == " + list.size());
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    Purchase purchase = (Purchase) it.next();
                    if (purchase.a() == 1) {
                        if (!purchase.c()) {
                            manager.handlePurchase(purchase);
                        } else {
                            Iterator<String> it2 = purchase.b().iterator();
                            while (it2.hasNext()) {
                                String next = it2.next();
                                Log.e(manager.tag, "订阅商品id" + next);
                                v6.i_2.e("s", next);
                                if (m_2.l0(next, "fullstack_nfc")) {
                                    MMKVUtils.setVip(true);
                                    Log.e(manager.tag, "MMKVUtils.getIsVip()" + MMKVUtils.isVip());
                                    Log.e(manager.tag, "是订阅会员");
                                    EventBus.b().e(new EventbusGoogleVip("updateGoogleVIP"));
                                    return;
                                }
                            }
                            continue;
                        }
                    }
                }
                if (list.size() == 0) {
                    MMKVUtils.setVip(false);
                    EventBus.b().e(new EventbusGoogleVip("updateGoogleVIP"));
                    Log.e(manager.tag, "MMKVUtils.setIsVip()" + MMKVUtils.isVip());
                    return;
                }
                return;
            default:
                VipGoogleActivity activity = (VipGoogleActivity) this.target;
                int i = VipGoogleActivity.STABLE;
                v6.i_2.f("this$0", activity);
                v6.i_2.f("billingResult", billingResult);
                v6.i_2.f("list", list);
                Log.e(activity.tag, "查询订阅会员----：" + billingResult.a);
                Log.e(activity.tag, "查询订阅----：" + billingResult.b);
                if (billingResult.a != 0) {
                    return;
                }
                Log.e(activity.tag, "查询订阅list.size == " + list.size());
                Iterator it3 = list.iterator();
                while (it3.hasNext()) {
                    Purchase purchase2 = (Purchase) it3.next();
                    if (purchase2.a() == 1) {
                        if (!purchase2.c()) {
                            activity.handlePurchase(purchase2);
                        } else {
                            Iterator<String> it4 = purchase2.b().iterator();
                            while (it4.hasNext()) {
                                String next2 = it4.next();
                                Log.e(activity.tag, "订阅商品id" + next2);
                                v6.i_2.e("s", next2);
                                if (m_2.l0(next2, "fullstack_nfc")) {
                                    MMKVUtils.setVip(true);
                                    Log.e(activity.tag, "MMKVUtils.getIsVip()" + MMKVUtils.isVip());
                                    Log.e(activity.tag, "是订阅会员");
                                    EventBus.b().e(new EventbusGoogleVip("updateGoogleVIP"));
                                    return;
                                }
                            }
                            continue;
                        }
                    }
                }
                if (list.size() == 0) {
                    MMKVUtils.setVip(false);
                    EventBus.b().e(new EventbusGoogleVip("updateGoogleVIP"));
                    Log.e(activity.tag, "MMKVUtils.setIsVip()" + MMKVUtils.isVip());
                    return;
                }
                return;
        }
    }

    @Override // androidx.lifecycle.u_2
    public final void a(Object obj) {
        l_2 function = (l_2) this.target;
        int i = VipGoogleActivity.STABLE;
        v6.i_2.f("$tmp0", function);
        function.invoke(obj);
    }

    @Override // k0.d_2
    public final boolean b(e_2 inputContentInfo, int i, Bundle bundle) {
        boolean z = false;
        View view = (View) this.target;
        boolean z2 = true;
        if (Build.VERSION.SDK_INT >= 25 && (i & 1) != 0) {
            try {
                inputContentInfo.a.d();
            } catch (Exception e) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                return z;
            }
            InputContentInfo contentInfo = (InputContentInfo) inputContentInfo.a.b();
            Bundle bundle2 = bundle == null ? new Bundle() : new Bundle(bundle);
            bundle2.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", contentInfo);
            bundle = bundle2;
        }
        ClipData clipData = new ClipData(inputContentInfo.a.a(), new ClipData.Item(inputContentInfo.a.c()));
        h0.c.b_2 builder = Build.VERSION.SDK_INT >= 31 ? new h0.c.a_2(clipData, 2) : new h0.c.c_2(clipData, 2);
        builder.a(inputContentInfo.a.e());
        builder.setExtras(bundle);
        if (z_2.j(view, builder.build()) != null) {
            z2 = false;
        }
        return z2;
    }
}
