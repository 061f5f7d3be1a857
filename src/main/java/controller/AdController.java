/*
 * Implementations supply initialize and openVipPage, while showAd needs no override, since its
 * default opens a one-button dialog.
 */
package controller;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

/**
 * What BaseApp hands the screens: store setup, the VIP page and the ad slot.
 */
public interface AdController {
    void initialize(Context context);

    void openVipPage(FragmentActivity activity);

    /**
     * No ad network runs here: a plain placeholder stands in for the ad.
     */
    default void showAd(Activity activity) {
        // The null listener makes OK just dismiss the dialog.
        new AlertDialog.Builder(activity).setMessage("Ad placeholder (stands in for an ad network)").setPositiveButton(android.R.string.ok, null).show();
    }
}
