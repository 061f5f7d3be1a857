/*
 * Shows its stored message as a toast through ApiHelper; ResetPasswordCallback posts it with
 * runOnUiThread.
 */
package app.handlers;

import util.ApiHelper;

public final class ToastMessageRunnable implements Runnable {
    public final String message;

    public ToastMessageRunnable(String message) {
        this.message = message;
    }

    @Override
    public final void run() {
        ApiHelper.showToast(message);
    }
}
