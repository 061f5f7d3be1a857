/*
 * Handles the phone-login response for PhoneLoginActivity. On success it saves the token, user
 * name, avatar, user number, login flag and caller-supplied phone number to the MMKV user store.
 * It then requests the VIP status with the stored token through VipStatusCallback and finishes the
 * activity. On failure it toasts the message and marks the user as logged out.
 */
package app.handlers;

import android.util.Log;

import com.ralbenex.batterymanager.Activity.PhoneLoginActivity;
import com.ralbenex.batterymanager.Utils.MMKVUtils;
import com.ralbenex.batterymanager.bean.BaseModel;
import com.ralbenex.batterymanager.net.bean.LoginModel;
import com.fullstack.mobilephonenfc.R;

import util.ApiHelper;
import api.ApiClient;
import logging.LogUtils;
import util.ApiCallback;

/**
 * Phone Login Callback - Handle Phone Login Response
 */
public final class PhoneLoginCallback extends ApiCallback {
    
    public final PhoneLoginActivity activity;
    
    public final String phone;
 
    public PhoneLoginCallback(PhoneLoginActivity activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }
    
    @Override
    public void onSuccess(BaseModel baseModel) {
        // Handle successful phone login
        LoginModel loginModel = (LoginModel) baseModel;
        Log.e("", LogUtils.builder("登录成功===").append(loginModel.data).toString());
        ApiHelper.showToast(activity.getResources().getString(R.string.LoginSucceeded));
        
        // A null payload skips every write, but the success toast, VIP request and finish still
        // happen.
        if (loginModel.data != null) {
            // Save user information to MMKV
            String token = loginModel.data.token;
            MMKVUtils.getUserStore().putString("Token", token);
            
            String memberName = loginModel.data.userName;
            MMKVUtils.getUserStore().putString("loginname", memberName);
            
            String userAvatar = loginModel.data.userAvatar;
            MMKVUtils.getUserStore().putString("Avatar", userAvatar);
            
            String userNo = loginModel.data.userNo;
            MMKVUtils.getUserStore().putString("MemberId", userNo);
            
            // The login flag is set only after the other fields. Its position in this block does
            // not matter, because every put here runs before the VIP request.
            MMKVUtils.getUserStore().putBoolean("login", true);
            MMKVUtils.getUserStore().putString("Phone", this.phone);
        }
        
        // Get VIP status
        ApiHelper.request(ApiClient.getInstance().getVipStatus(MMKVUtils.getToken()), new VipStatusCallback(activity));
        // Reached after any success, even when data was null.
        activity.finish();
    }
    
    @Override
    public void onFailure(int code, String failure) {
        Log.e("", "登录失败===" + failure + " " + code);
        activity.runOnUiThread(new LoginToastRunnable(failure));
        // Unlike LoginCallback, a failed attempt also sets "login" to false, so the flag reads
        // false afterwards even if an earlier login had set it to true.
        MMKVUtils.getUserStore().putBoolean("login", false);
    }
}
