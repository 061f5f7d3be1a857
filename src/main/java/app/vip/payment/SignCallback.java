/*
 * Routes a signing-order response by its sign_type. "sign-to-pay" opens a deep link in the Alipay
 * app that carries the URL-encoded sign_info. "pay-to-sign" starts payment with sign_info as the
 * order string and the renewal flag set. Any other type starts an ordinary payment from payInfo
 * and the order numbers.
 */
package app.vip.payment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import util.ApiCallback;

import com.ralbenex.batterymanager.Activity.vip.SubscribeActivity;
import com.ralbenex.batterymanager.bean.BaseModel;
import com.ralbenex.batterymanager.net.bean.PayOrderModel;

import util.ApiHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public final class SignCallback extends ApiCallback {
    public final SubscribeActivity activity;

    public SignCallback(SubscribeActivity subscribeActivity) {
        this.activity = subscribeActivity;
    }

    @Override
    public final void onSuccess(BaseModel baseModel) {
        PayOrderModel payOrderModel = (PayOrderModel) baseModel;
        // Assumes that data and sign_type are non-null, since a null in either throws before any
        // branch runs.
        if (payOrderModel.data.sign_type.equals("sign-to-pay")) {
            try {
                // Encoding lets sign_info travel as one query value; for example, an "&" in it
                // becomes "%26" instead of splitting the parameters.
                String signParams = URLEncoder.encode(payOrderModel.data.sign_info, "utf-8");
                StringBuilder urlBuilder = new StringBuilder("alipays://platformapi/startapp?appId=60000157&appClearTop=false&startMultApp=YES&sign_params=");
                urlBuilder.append(signParams);
                Uri uri = Uri.parse(urlBuilder.toString());
                Intent intent = new Intent("android.intent.action.VIEW", uri);
                this.activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
                ApiHelper.showToast("未安装支付宝");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else if (payOrderModel.data.sign_type.equals("pay-to-sign")) {
            SubscribeActivity.startPay(this.activity, payOrderModel.data.sign_info, true, null, null);
        } else {
            SubscribeActivity subscribeActivity = this.activity;
            PayOrderModel.DataBean dataBean = payOrderModel.data;
            SubscribeActivity.startPay(subscribeActivity, dataBean.payInfo, false, dataBean.orderNo, dataBean.outTradeNo);
        }
    }
}
