/*
 * Carries a message into a Runnable, for example for runOnUiThread, which shows it as a toast.
 */
package app.cardhome;

import util.ApiHelper;

public final class ShowMessageRunnable implements Runnable {
  public final  String msg;

  public ShowMessageRunnable(String msg) {
    this.msg = msg;
  }

  @Override
  public void run() {
    ApiHelper.showToast(msg);
  }
}
