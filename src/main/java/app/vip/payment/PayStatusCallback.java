/*
 * Handles the server's reply after a one-off order is registered. It toasts the reply's message on
 * the UI thread, requests a fresh VIP status if a token is stored, and finishes the subscribe
 * screen.
 */
package app.vip.payment;

import android.text.TextUtils;

import util.ApiCallback;

import com.ralbenex.batterymanager.Activity.vip.SubscribeActivity;
import com.ralbenex.batterymanager.Utils.MMKVUtils;
import com.ralbenex.batterymanager.bean.BaseModel;
import com.ralbenex.batterymanager.net.bean.PayStatusModel;

import api.ApiClient;
import util.ApiHelper;

public final class PayStatusCallback extends ApiCallback {
    public final SubscribeActivity activity;

    public PayStatusCallback(SubscribeActivity subscribeActivity) {
        this.activity = subscribeActivity;
    }

    @Override
    public final void onSuccess(BaseModel baseModel) {
        PayStatusModel payStatusModel = (PayStatusModel) baseModel;
        String message = payStatusModel.msg;
        this.activity.runOnUiThread(new ToastRunnable(message));
        SubscribeActivity subscribeActivity = this.activity;
        if (!TextUtils.isEmpty(MMKVUtils.getToken())) {
            String token = MMKVUtils.getToken();
            // False because the finish call below runs either way, so the status callback does not
            // need to finish the screen itself.
            VipStatusCallback vipStatusCallback = new VipStatusCallback(subscribeActivity, false);
            ApiHelper.request(ApiClient.getInstance().getVipStatus(token), vipStatusCallback);
        }
        // finish runs right after the request is queued, without waiting for the status reply.
        this.activity.finish();
    }

    @Override
    public final void onFailure(int code, String message) {
        // Errors are not reported here.
    }
}
