/*
 * Wraps one message so that a toast can be posted as a Runnable; run passes the message to
 * ApiHelper.showToast on whatever thread the poster chooses.
 */
package app.handlers;

import util.ApiHelper;

/**
 * Runnable to show toast message
 */
public final class LoginToastRunnable implements Runnable {
    
    public final String message;
    
    /**
     * Callers post this through runOnUiThread so the toast is shown on the main thread.
     */
    public LoginToastRunnable(String message) {
        this.message = message;
    }
    
    @Override
    public void run() {
        ApiHelper.showToast(message);
    }
}
