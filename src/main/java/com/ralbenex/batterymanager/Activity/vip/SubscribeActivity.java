/*
 * VIP purchase screen. Products come from the cache of BriroMex.INSTANCE: they show at once and
 * again whenever an UpdateVipEventBean arrives, while onCreate sends a product-list request
 * answered by BriroMexCallback. The agreement text gets a clickable AgreementSpan. pay() chooses
 * sign or payOrder by the selected product's productType, and the matching callbacks receive this
 * activity. startPay runs a PayTaskRunnable on a new thread.
 */
package com.ralbenex.batterymanager.Activity.vip;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fullstack.mobilephonenfc.R;
import com.ralbenex.batterymanager.Utils.MMKVUtils;
import com.ralbenex.batterymanager.data.UpdateVipEventBean;
import com.ralbenex.batterymanager.net.bean.ProductListModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

import api.ApiClient;
import app.briromex.BriroMex;
import app.briromex.BriroMexCallback;
import app.handlers.NonScrollableLayoutManager;
import app.vip.payment.AgreementSpan;
import app.vip.payment.PayOrderCallback;
import app.vip.payment.PayTaskRunnable;
import app.vip.payment.SignCallback;
import base.BaseActivity;
import util.ApiHelper;

/**
 * The Alipay VIP page: the backend's products, the agreement and the pay button.
 */
public class SubscribeActivity extends BaseActivity {
    /** productType of a renewal (signed, auto-renewing) product. */
    public static final int RENEWAL = 2;

    public RecyclerView rvProduct;
    public ProductAdapter adapter;
    public TextView tvAgreement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscribe);
        rvProduct = findViewById(R.id.rv_product);
        rvProduct.setLayoutManager(new NonScrollableLayoutManager(this));
        adapter = new ProductAdapter();
        rvProduct.setAdapter(adapter);
        // Shows whatever the cache already holds, before the request sent at the end of onCreate
        // answers.
        showProducts();

        tvAgreement = findViewById(R.id.tv_sub_agreement);
        String text = getString(R.string.vip_sub_agreement);
        // The span runs from where the link text starts to the end of the full string; e.g. a link
        // found at index 20 of a 30-character text makes characters 20 to 29 clickable.
        int start = text.indexOf(getString(R.string.vip_sub_agreement_link));
        SpannableString agreement = new SpannableString(text);
        agreement.setSpan(new AgreementSpan(this), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvAgreement.setText(agreement);
        // Without LinkMovementMethod the TextView does not pass taps on to the span.
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());

        findViewById(R.id.bt_pay).setOnClickListener(v -> pay());

        // Registered before the product request starts, so an event posted while that request runs
        // is still received.
        EventBus.getDefault().register(this);
        ApiHelper.request(ApiClient.getInstance().getProductList(), new BriroMexCallback(this));
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops events reaching a destroyed screen and
        // releases the bus's reference to it.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Delivered on the main thread because the handler updates the adapter; the event's status is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateVip(UpdateVipEventBean event) {
        showProducts();
    }

    public void showProducts() {
        // A null cache leaves the rows already shown unchanged.
        List<ProductListModel.DataBean> products = BriroMex.INSTANCE.getCache();
        if (products != null) {
            adapter.setProducts(products);
        }
    }

    /**
     * Orders the selected product, or signs for it when it renews.
     */
    public void pay() {
        if (adapter.products.isEmpty()) {
            return;
        }
        // selectedPosition indexes the adapter's current list, and setProducts resets it to 0.
        ProductListModel.DataBean product = adapter.products.get(adapter.selectedPosition);
        String token = MMKVUtils.getToken();
        // Example: productType 2 sends sign with the token and productId; any other value, such as
        // 1, sends payOrder.
        if (product.productType == RENEWAL) {
            ApiHelper.request(ApiClient.getInstance().sign(token, product.productId), new SignCallback(this));
        } else {
            ApiHelper.request(ApiClient.getInstance().payOrder(token, product.productId), new PayOrderCallback(this));
        }
    }

    /**
     * Pays off the main thread; the result comes back on it.
     */
    public static void startPay(SubscribeActivity activity, String orderInfo, boolean isRenew, String subject, String tradeNo) {
        // Each call starts a separate thread that holds the activity until the runnable returns.
        new Thread(new PayTaskRunnable(activity, orderInfo, isRenew, subject, tradeNo)).start();
    }
}
