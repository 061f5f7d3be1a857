package vip

import android.util.Log

import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import f2.b_2

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult

//谷歌连接 监听
class BillingSetupListener(val viewModel: VipViewModel, val billingClient: BillingClient) :
    BillingClientStateListener {
    override fun onBillingServiceDisconnected() {

    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {

        // Only response code 0 leads to the SKU query; every other code takes the failure branch.
        if (billingResult.responseCode == 0) {

            viewModel.viewModelScope.launch(Dispatchers.IO) {
                VipViewModel.querySkuDetails(viewModel, billingClient)
            }


        } else {
            // The failing response code is logged and then passed to b_2.U.
            Log.e(viewModel.tag, "获取商品列表失败 ==  ${billingResult.responseCode}")

            b_2.U(billingResult.responseCode)


        }


    }
}
