/*
 * Holds one message so that a toast can be posted through runOnUiThread.
 */
package app.vip.payment;

import util.ApiHelper;

public final class ToastRunnable implements Runnable {
    public final String message;

    public ToastRunnable(String message) {
        this.message = message;
    }

    @Override
    public final void run() {
        ApiHelper.showToast(this.message);
    }
}
