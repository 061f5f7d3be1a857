/*
 * Handles the response to a payment order request. A successful response with order data starts
 * payment on the subscribe screen as a non-renewal, and a failure shows the server's message as a
 * toast on the UI thread.
 */
package app.vip.payment;

import util.ApiCallback;

import com.ralbenex.batterymanager.Activity.vip.SubscribeActivity;
import com.ralbenex.batterymanager.bean.BaseModel;
import com.ralbenex.batterymanager.net.bean.PayOrderModel;

public final class PayOrderCallback extends ApiCallback {
    public final SubscribeActivity activity;

    public PayOrderCallback(SubscribeActivity subscribeActivity) {
        this.activity = subscribeActivity;
    }

    @Override
    public final void onSuccess(BaseModel baseModel) {
        PayOrderModel.DataBean dataBean;
        PayOrderModel payOrderModel = (PayOrderModel) baseModel;
        // A response without data is dropped silently, with no toast.
        if ((dataBean = payOrderModel.data) == null) {
            return;
        }
        SubscribeActivity.startPay(this.activity, dataBean.payInfo, false, dataBean.orderNo, dataBean.outTradeNo);
    }

    @Override
    public final void onFailure(int code, String message) {
        this.activity.runOnUiThread(new ToastRunnable(message));
    }
}
