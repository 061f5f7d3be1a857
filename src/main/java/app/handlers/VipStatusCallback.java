/*
 * Handles the VIP status response that the login callbacks request. It copies the VIP flags into
 * MMKV, sets an activity result telling the caller to refresh, and broadcasts an EventBus update.
 */
package app.handlers;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.util.Log;

import com.ralbenex.batterymanager.Activity.PhoneLoginActivity;
import com.ralbenex.batterymanager.Utils.MMKVUtils;
import com.ralbenex.batterymanager.bean.BaseModel;
import com.ralbenex.batterymanager.bean.EventbusData;
import com.ralbenex.batterymanager.net.bean.VipStatusModel;

import org.greenrobot.eventbus.EventBus;

import logging.LogUtils;
import util.ApiCallback;

/**
 * VIP Status Callback - Handle VIP Status Response
 */
public final class VipStatusCallback extends ApiCallback {
    
    public final PhoneLoginActivity activity;
    
    public VipStatusCallback(PhoneLoginActivity activity) {
        this.activity = activity;
    }
    
    @SuppressLint({"StringFormatMatches", "SetTextI18n"})
    @Override
    public void onSuccess(BaseModel baseModel) {
        VipStatusModel vipStatusModel = (VipStatusModel) baseModel;
        VipStatusModel.DataBean dataBean = vipStatusModel.data;
        if (dataBean != null) {
            Log.e(activity.tag, LogUtils.builder("VIpdata dataBean==").append(dataBean.toString()).toString());
            // A full VIP sets both the VIP and sub-VIP flags to true, whatever isVip says.
            if (dataBean.isFVip) {
                MMKVUtils.setVip(true);
                MMKVUtils.setSubVip(true);
            } else {
                // Only the sub-VIP flag follows isVip here. The main VIP flag is left alone, so an
                // earlier true value stays.
                MMKVUtils.setSubVip(dataBean.isVip);
            }

            // Result code 564 with the "Refreshvip" extra is set whenever data exists, including
            // for non-VIP users.
            activity.setResult(564, new Intent().putExtra("Refreshvip", "VIP"));
        }
        // This is posted even when data is null, so subscribers get an update after every
        // successful response.
        EventBus.getDefault().post(new EventbusData("Update Vip Status"));
    }
}
