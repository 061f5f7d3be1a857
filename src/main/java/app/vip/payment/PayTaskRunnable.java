/*
 * Runs one payment through the Alipay SDK's PayTask with the given order string. It then hands the
 * result map, along with the renewal flag, subject and trade number, to a PayResultRunnable on the
 * UI thread.
 */
package app.vip.payment;

import com.alipay.sdk.app.PayTask;
import com.ralbenex.batterymanager.Activity.vip.SubscribeActivity;

import java.util.Map;

public final class PayTaskRunnable implements Runnable {
    public final SubscribeActivity activity;
    public final String orderInfo;
    public final boolean isRenew;
    public final String subject;
    public final String tradeNo;

    public PayTaskRunnable(SubscribeActivity subscribeActivity, String orderInfo, boolean isRenew, String subject, String tradeNo) {
        this.activity = subscribeActivity;
        this.orderInfo = orderInfo;
        this.isRenew = isRenew;
        this.subject = subject;
        this.tradeNo = tradeNo;
    }

    @Override
    public final void run() {
        SubscribeActivity subscribeActivity = this.activity;
        String orderInfo = this.orderInfo;
        boolean isRenew = this.isRenew;
        String subject = this.subject;
        String tradeNo = this.tradeNo;
        // payV2 returns only when the payment flow ends, and true asks the SDK to show its loading
        // indicator.
        Map<String, String> payResult = new PayTask(subscribeActivity).payV2(orderInfo, true);
        try {
            Thread.sleep(300L);
        } catch (InterruptedException e) {
            e.printStackTrace();
            // If the thread is interrupted during the pause, the result is dropped and no result
            // runnable is posted.
            return;
        }
        subscribeActivity.runOnUiThread(new PayResultRunnable(subscribeActivity, payResult, isRenew, subject, tradeNo));
    }
}
