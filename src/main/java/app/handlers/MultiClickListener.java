/*
 * One click handler shared by three places, with kind choosing the action and target cast to
 * match. Kind 0 shows customer-service contact info, 1 closes the purchase agreement, and any
 * other kind opens the VIP page through the app's ad controller from a home fragment.
 */
package app.handlers;

import android.view.View;

import com.ralbenex.batterymanager.Activity.ContactCustomerServiceActivity;
import com.ralbenex.batterymanager.Activity.PurchaseAgreementActivity;
import com.ralbenex.batterymanager.BaseApp;

import app.cardhome.HomeFragment;

public final class MultiClickListener implements View.OnClickListener {
    public final int kind;

    public final Object target;

    public MultiClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                ContactCustomerServiceActivity activity = (ContactCustomerServiceActivity) this.target;
                activity.showContactInfo();
                return;
            }
            case 1: {
                PurchaseAgreementActivity activity = (PurchaseAgreementActivity) this.target;
                activity.finish();
                return;
            }
            default: {
                HomeFragment fragment = (HomeFragment) target;
                // requireActivity throws IllegalStateException if the fragment is not attached
                // when the click arrives.
                BaseApp.instance.adController.openVipPage(fragment.requireActivity());
            }
        }
    }
}
