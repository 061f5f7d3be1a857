/*
 * Handles the response to a login request for PhoneLoginActivity. On success it stores the
 * returned session fields and the caller's phone number in the MMKV user store, requests the VIP
 * status with the stored token, and closes the activity. VipStatusCallback handles that VIP
 * response. On failure it only shows the message and logs it.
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
 * User Login Callback - Handle Login Response
 */
public final class LoginCallback extends ApiCallback {
    
    public final PhoneLoginActivity activity;
    
    public final String phone;
    
    public LoginCallback(PhoneLoginActivity activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }
    
    @Override
    public void onSuccess(BaseModel baseModel) {
        // Handle successful login
        LoginModel loginModel = (LoginModel) baseModel;
        // Logs the whole data object before it is checked for null, so a null payload still gets
        // this log line and the success toast.
        Log.e("", LogUtils.builder("登录成功===").append(loginModel.data).toString());
        ApiHelper.showToast(activity.getResources().getString(R.string.LoginSucceeded));
        
        // When data is null nothing is written, so any earlier values under these keys stay. The
        // VIP request and finish below still run.
        if (loginModel.data != null) {
            // Save user information to MMKV
            MMKVUtils.getUserStore().putBoolean("login", true);
            
            String userName = loginModel.data.userName;
            MMKVUtils.getUserStore().putString("loginname", userName);
            
            String token = loginModel.data.token;
            MMKVUtils.getUserStore().putString("Token", token);
            
            String userAvatar = loginModel.data.userAvatar;
            MMKVUtils.getUserStore().putString("Avatar", userAvatar);
            
            String userNo = loginModel.data.userNo;
            MMKVUtils.getUserStore().putString("MemberId", userNo);
            
            // The phone number comes from the constructor, not from the response payload.
            MMKVUtils.getUserStore().putString("Phone", phone);
        }
        
        // Get VIP status
        ApiHelper.request(ApiClient.getInstance().getVipStatus(MMKVUtils.getToken()), new VipStatusCallback(activity));
        // The activity finishes after the VIP request is issued, whether or not any user data was
        // stored.
        activity.finish();
    }
    
    @Override
    public void onFailure(int code, String msg) {
        // The toast goes through runOnUiThread, so the callback may arrive off the UI thread.
        // Unlike PhoneLoginCallback, a failure here leaves the stored "login" flag as it was.
        activity.runOnUiThread(new LoginToastRunnable(msg));
        Log.e(activity.tag, "登录失败==" + msg + code);
    }
}
