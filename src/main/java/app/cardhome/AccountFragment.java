/*
 * Builds the account tab and keeps it in step with the stored login and VIP flags. onCreateView
 * wires every button, registers with the default EventBus and calls refresh once; onDestroyView
 * unregisters. refresh reads the user store each time it runs, so the labels and the visibility of
 * logout and delete follow whatever was stored last. Logout and delete share one confirm dialog
 * layout, and listener classes defined elsewhere handle its buttons.
 */
package app.cardhome;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.fullstack.mobilephonenfc.R;
import com.ralbenex.batterymanager.Activity.ContactCustomerServiceActivity;
import com.ralbenex.batterymanager.Activity.PhoneLoginActivity;
import com.ralbenex.batterymanager.Activity.UserAgreeActivity;
import com.ralbenex.batterymanager.Activity.vip.SubscribeActivity;
import com.ralbenex.batterymanager.BaseApp;
import com.ralbenex.batterymanager.Utils.MMKVUtils;
import com.ralbenex.batterymanager.bean.EventbusData;
import com.ralbenex.batterymanager.bean.EventbusGoogleVip;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The mine tab: login state and VIP status, the VIP page, contact, the agreements, logout and
 * account deletion. A login (result 564), an EventbusData or an EventbusGoogleVip refreshes it.
 */
public class AccountFragment extends Fragment {
    /**
     * Kept as fields because refresh updates them after the view is built; they are null before
     * onCreateView, so refresh must not run earlier.
     */
    public TextView userNameText;
    public TextView vipStatusText;
    public View logoutView;
    public View deleteAccountView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_account, container, false);
        userNameText = view.findViewById(R.id.tv_userName);
        vipStatusText = view.findViewById(R.id.tv_vipStatus);
        logoutView = view.findViewById(R.id.tv_logout);
        deleteAccountView = view.findViewById(R.id.tv_deleteAccount);
        userNameText.setOnClickListener(v -> {
            // The tap opens login only when nobody is signed in, and a signed-in name does
            // nothing; request code 1 is never checked in onActivityResult.
            if (!MMKVUtils.getUserStore().decodeBool("login", false)) {
                startActivityForResult(new Intent(requireContext(), PhoneLoginActivity.class), 1);
            }
        });
        view.findViewById(R.id.tv_vip).setOnClickListener(v -> {
            // The VIP entry depends on the locale flag: a Chinese locale gets the subscription
            // screen, any other locale gets the ad controller's VIP page.
            if (BaseApp.isChineseLocale) {
                startActivity(new Intent(requireContext(), SubscribeActivity.class));
            } else {
                BaseApp.instance.adController.openVipPage(requireActivity());
            }
        });
        view.findViewById(R.id.tv_contact).setOnClickListener(v -> startActivity(new Intent(requireContext(), ContactCustomerServiceActivity.class)));
        view.findViewById(R.id.tv_userAgreement).setOnClickListener(v -> openAgreement(true));
        view.findViewById(R.id.tv_privacyPolicy).setOnClickListener(v -> openAgreement(false));
        logoutView.setOnClickListener(v -> {
            Dialog dialog = askDialog(R.string.acc_logout, R.string.acc_logout_ask);
            // The two dialogs use different listener classes for cancel and confirm, so what
            // confirm clears is decided by those classes.
            dialog.findViewById(R.id.bt_cancel).setOnClickListener(new CancelDialogListener(dialog));
            dialog.findViewById(R.id.bt_confirm).setOnClickListener(new ClearAndRestartListener(dialog));
            dialog.show();
        });
        deleteAccountView.setOnClickListener(v -> {
            Dialog dialog = askDialog(R.string.acc_delete_account, R.string.acc_delete_account_ask);
            dialog.findViewById(R.id.bt_cancel).setOnClickListener(new DismissDialogListener(dialog));
            dialog.findViewById(R.id.bt_confirm).setOnClickListener(new ConfirmClearListener(this, dialog));
            dialog.show();
        });
        // Registers only after the fields are set, because an event calls refresh, which touches
        // them; unregistering in onDestroyView ties the pair to the view's lifetime rather than
        // the fragment's.
        EventBus.getDefault().register(this);
        refresh();
        return view;
    }

    /**
     * Both agreement entries open UserAgreeActivity. A flag inside a bundle under the "bun" extra
     * picks the text: true for the user agreement, false for the privacy policy.
     */
    public void openAgreement(boolean isAgreement) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isAgreement", isAgreement);
        startActivity(new Intent(requireContext(), UserAgreeActivity.class).putExtra("bun", bundle));
    }

    /**
     * Returns the dialog before it is displayed so the caller can attach button listeners first;
     * title and content are string resource ids.
     */
    public Dialog askDialog(int title, int content) {
        Dialog dialog = new Dialog(requireContext());
        dialog.setContentView(R.layout.dialog_delete_card);
        ((TextView) dialog.findViewById(R.id.tv_title)).setText(title);
        ((TextView) dialog.findViewById(R.id.tv_content)).setText(content);
        return dialog;
    }

    public void refresh() {
        // A missing login flag counts as logged out, and VIP reads as yes when either isVip or
        // isSubVip is true.
        boolean login = MMKVUtils.getUserStore().decodeBool("login", false);
        userNameText.setText(login ? MMKVUtils.getUserStore().decodeString("loginname") : getString(R.string.acc_not_logged_in));
        vipStatusText.setText(MMKVUtils.isVip() || MMKVUtils.isSubVip() ? R.string.acc_vip_yes : R.string.acc_vip_no);
        logoutView.setVisibility(login ? View.VISIBLE : View.GONE);
        deleteAccountView.setVisibility(login ? View.VISIBLE : View.GONE);
    }

    /**
     * MAIN thread mode delivers the event on the UI thread, which refresh needs because it changes
     * views; the event's content is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventbusData data) {
        refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGoogleVip(EventbusGoogleVip event) {
        refresh();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 564 triggers a refresh, whatever the request code; any other result
        // leaves the labels as they were.
        if (resultCode == 564) {
            refresh();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
