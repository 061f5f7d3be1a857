/*
 * Applies a VIP status reply. It stores the VIP flags, sets a result on the subscribe screen,
 * finishes the screen if asked to, and always posts an event so that other screens refresh.
 */
package app.vip.payment;

import android.annotation.SuppressLint;
import android.content.Intent;

import util.ApiCallback;

import com.ralbenex.batterymanager.Activity.vip.SubscribeActivity;
import com.ralbenex.batterymanager.Utils.MMKVUtils;
import com.ralbenex.batterymanager.bean.BaseModel;
import com.ralbenex.batterymanager.bean.EventbusData;
import com.ralbenex.batterymanager.net.bean.VipStatusModel;

import org.greenrobot.eventbus.EventBus;

public final class VipStatusCallback extends ApiCallback {
    public final SubscribeActivity activity;
    public final boolean finishOnSuccess;

    public VipStatusCallback(SubscribeActivity subscribeActivity, boolean finishOnSuccess) {
        this.activity = subscribeActivity;
        this.finishOnSuccess = finishOnSuccess;
    }

    @Override
    @SuppressLint({"StringFormatMatches", "SetTextI18n"})
    public final void onSuccess(BaseModel baseModel) {
        VipStatusModel.DataBean dataBean = ((VipStatusModel) baseModel).data;
        if (dataBean != null) {
            // When isFVip is set, both flags become true; otherwise only the sub-VIP flag follows
            // isVip and the stored VIP flag is left unchanged.
            if (dataBean.isFVip) {
                MMKVUtils.setVip(true);
                MMKVUtils.setSubVip(true);
            } else {
                MMKVUtils.setSubVip(dataBean.isVip);
            }
            Intent resultIntent = new Intent().putExtra("Refreshvip", "VIP");
            this.activity.setResult(564, resultIntent);
            if (this.finishOnSuccess) {
                this.activity.finish();
            }
        }
        // Posted even when data is null, so subscribers refresh whether or not the flags changed.
        EventBus.getDefault().post(new EventbusData("Update Vip Status"));
    }
}
