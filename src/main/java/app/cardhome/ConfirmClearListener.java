/*
 * Click handler that asks the server to delete the account for the stored token and reacts through
 * an ApiCallback. On failure it shows the message and closes the dialog. On success it wipes the
 * local user store, resets the saved card list to empty and restarts MainActivity in a fresh task.
 * The fragment and dialog are fixed at construction.
 */
package app.cardhome;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.ralbenex.batterymanager.BaseApp;
import com.ralbenex.batterymanager.MainActivity;
import com.ralbenex.batterymanager.Utils.MMKVUtils;
import com.ralbenex.batterymanager.bean.BaseModel;
import com.google.gson.Gson;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;

import api.ApiClient;
import util.ApiHelper;
import util.ApiCallback;

public final class ConfirmClearListener implements View.OnClickListener{
public final AccountFragment fragment;

public final Dialog dialog;

public ConfirmClearListener(AccountFragment fragment, Dialog dialog) {
    this.fragment = fragment;
    this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
    String token = MMKVUtils.getToken();
        ApiCallback callback = new ApiCallback() {
            @Override
            public void onFailure( int code,  String msg) {
                // msg is shown through runOnUiThread on the fragment's activity. The dialog closes
                // in both callback bodies.
                fragment.requireActivity().runOnUiThread(new ShowMessageRunnable(msg));
                dialog.dismiss();
            }
            @Override
            public void onSuccess(BaseModel data) {

                ApiHelper.showToast(data.msg);

                MMKVUtils.getUserStore().clearAll();

                ArrayList cardlist =new ArrayList();

                Gson gson = new Gson();

                // An empty ArrayList serializes to "[]", so the stored card list reads back as an
                // empty list rather than as a missing key.
                MMKV.defaultMMKV().encode("cardList",gson.toJson(cardlist));

                Intent intent = new Intent(BaseApp.instance, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                BaseApp.instance.startActivity(intent);
                dialog.dismiss();
            }
        };
        // The request is only started here; the fragment and dialog are used later, when the
        // callback runs.
        ApiHelper.request(ApiClient.getInstance().deleteAccount(token), callback);
    }
    }
