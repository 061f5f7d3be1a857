/*
 * Reads the result map from the payment SDK on the UI thread and picks the follow-up server call.
 * Only a resultStatus of "9000" counts as success: it shows the be_vip toast, then either
 * refreshes VIP status for a renewal or registers a one-off order with the server. Any other
 * status, including the one left by a null map, shows the pay_error toast instead.
 */
package app.vip.payment;

import android.text.TextUtils;

import com.ralbenex.batterymanager.Activity.vip.SubscribeActivity;
import com.ralbenex.batterymanager.Utils.MMKVUtils;
import com.blankj.utilcode.util.LogUtils;
import com.fullstack.mobilephonenfc.R;

import api.ApiClient;
import util.ApiHelper;

import java.util.Map;
import java.util.Set;

public final class PayResultRunnable implements Runnable {
    public final SubscribeActivity activity;
    public final Map payResult;
    public final boolean isRenew;
    public final String subject;
    public final String tradeNo;

    public PayResultRunnable(SubscribeActivity subscribeActivity, Map map, boolean isRenew, String subject, String tradeNo) {
        this.activity = subscribeActivity;
        this.payResult = map;
        this.isRenew = isRenew;
        this.subject = subject;
        this.tradeNo = tradeNo;
    }

    @Override
    public final void run() {
        SubscribeActivity subscribeActivity = this.activity;
        Map map = this.payResult;
        boolean isRenew = this.isRenew;
        String subject = this.subject;
        String tradeNo = this.tradeNo;
        String resultStatus = null;
        String result = null;
        String memo = null;
        // Keys are matched one by one, so a missing key leaves its value null, and a null status
        // then fails the "9000" check.
        if (map != null) {
            for (String key : (Set<String>) map.keySet()) {
                if (TextUtils.equals(key, "resultStatus")) {
                    resultStatus = (String) map.get(key);
                } else if (TextUtils.equals(key, "result")) {
                    result = (String) map.get(key);
                } else if (TextUtils.equals(key, "memo")) {
                    memo = (String) map.get(key);
                }
            }
        }
        LogUtils.d(resultStatus, result, memo, String.valueOf(map));
        LogUtils.d("resultStatus: ", resultStatus, result, memo);
        if ("9000".equals(resultStatus)) {
            ApiHelper.showToast(subscribeActivity.getString(R.string.be_vip));
            if (isRenew) {
                // A renewal with no stored token stops after the toast, and no status refresh is
                // requested.
                if (TextUtils.isEmpty(MMKVUtils.getToken())) {
                    return;
                }
                String token = MMKVUtils.getToken();
                // True tells the callback to finish this screen once the status reply arrives.
                VipStatusCallback vipStatusCallback = new VipStatusCallback(subscribeActivity, true);
                ApiHelper.request(ApiClient.getInstance().getVipStatus(token), vipStatusCallback);
                return;
            }
            String token = MMKVUtils.getToken();
            // The signature covers subject and tradeNo joined with no separator, so "A1" and "T9"
            // are signed as "A1T9". tradeNo reaches the server only through this signature.
            String sign = ApiHelper.sign(subject + tradeNo);
            PayStatusCallback payStatusCallback = new PayStatusCallback(subscribeActivity);
            ApiHelper.request(ApiClient.getInstance().createOrder(token, subject, sign), payStatusCallback);
            return;
        }
        ApiHelper.showToast(subscribeActivity.getString(R.string.pay_error));
    }
}
