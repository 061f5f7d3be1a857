/*
 * Handles the registration response for RegisterActivity. On success it toasts, returns the
 * registered phone number to the launching screen as an activity result, and closes the screen. On
 * failure it toasts the raw message and logs it, leaving the screen open.
 */
package app.handlers;

import android.content.Intent;
import android.util.Log;

import com.ralbenex.batterymanager.Activity.RegisterActivity;
import com.ralbenex.batterymanager.bean.BaseModel;
import com.ralbenex.batterymanager.net.bean.RegisterModel;
import com.fullstack.mobilephonenfc.R;

import util.ApiHelper;
import logging.LogUtils;
import util.ApiCallback;

/**
 * Register Callback - Handle Registration Response
 */
public final class RegisterCallback extends ApiCallback {
    
    public final RegisterActivity activity;
    
    public final String phone;
    
    public RegisterCallback(RegisterActivity activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }
    
    @Override
    public void onSuccess(BaseModel baseModel) {
        RegisterModel model = (RegisterModel) baseModel;
        Log.e("", LogUtils.builder("注册成功===").append(model.data).toString());
        ApiHelper.showToast(activity.getResources().getString(R.string.RegisterSuccessReturnHome));
        
        Intent intent = new Intent();
        // The phone number is the one passed to the constructor, not one read from the response.
        intent.putExtra("phoneResult", phone);
        // The launching activity must check for result code 333 and read the "phoneResult" extra
        // to pick up the number.
        activity.setResult(333, intent);
        activity.finish();
    }
    
    @Override
    public void onFailure(int code, String msg) {
        // The raw msg is shown as is. The send-code callbacks instead extract a "msg" field from a
        // JSON body first.
        activity.runOnUiThread(new ToastRunnable(msg));
        Log.e(activity.tag, "注册失败==" + msg + code);
    }
}
