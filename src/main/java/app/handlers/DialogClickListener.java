/*
 * Routes clicks from several screens by kind, casting owner to the activity that kind expects.
 * Kind 0 opens the purchase agreement from customer service, 1 closes the sub-service agreement, 2
 * asks before deleting a card, and any other kind opens the user agreement from the VIP page.
 * Passing an owner of another type for a kind throws ClassCastException.
 */
package app.handlers;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ralbenex.batterymanager.Activity.ContactCustomerServiceActivity;
import com.ralbenex.batterymanager.Activity.PurchaseAgreementActivity;
import com.ralbenex.batterymanager.Activity.SubServiceAgreementActivity;
import com.ralbenex.batterymanager.Activity.UseCardActivity;
import com.ralbenex.batterymanager.Activity.UserAgreeActivity;
import com.fullstack.mobilephonenfc.R;
import com.vip.VipGoogleActivity;

import base.BaseActivity;

public final class DialogClickListener implements View.OnClickListener {
    public final int kind;

    public final BaseActivity owner;

    public DialogClickListener(BaseActivity owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                ContactCustomerServiceActivity activity = (ContactCustomerServiceActivity) this.owner;
                activity.startActivity(new Intent(activity, PurchaseAgreementActivity.class));
                return;
            }
            case 1: {
                SubServiceAgreementActivity activity = (SubServiceAgreementActivity) this.owner;
                activity.finish();
                return;
            }
            case 2: {
                UseCardActivity activity = (UseCardActivity) this.owner;
                // ask for confirmation before removing the card
                Dialog dialog = new Dialog(activity);
                dialog.setContentView(View.inflate(activity, R.layout.dialog_delete_card, null));
                // The transparent window background means only what the inflated layout draws is
                // visible, not the default dialog backdrop.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                TextView tv_title = dialog.findViewById(R.id.tv_title);
                TextView tv_content = dialog.findViewById(R.id.tv_content);
                Button btn_cancel = dialog.findViewById(R.id.bt_cancel);
                Button btn_confirm = dialog.findViewById(R.id.bt_confirm);
                tv_title.setText(activity.getString(R.string.RemoveCardTitle));
                tv_content.setText(activity.getString(R.string.ConfirmDeleteThisCard));
                // Confirm deletes the card and closes both the dialog and the card screen through
                // DeleteConfirmListener; cancel only dismisses the dialog and leaves the card
                // untouched.
                btn_confirm.setOnClickListener(new DeleteConfirmListener(activity, dialog));
                btn_cancel.setOnClickListener(new DismissDialogListener(dialog));
                dialog.show();
                return;
            }
            default: {
                VipGoogleActivity activity = (VipGoogleActivity) this.owner;
                Intent intent = new Intent(activity, UserAgreeActivity.class);
                Bundle bundle = new Bundle();
                // The flag, set to false here, sits inside a Bundle stored under the key "bun",
                // not directly in the intent extras.
                bundle.putBoolean("isAgreement", false);
                intent.putExtra("bun", bundle);
                activity.startActivity(intent);
            }
        }
    }
}
