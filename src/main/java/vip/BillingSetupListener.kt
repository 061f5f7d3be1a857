/*
 * Handles the result of a billing client connection attempt. On success it queries product details
 * for the view model on the IO dispatcher; otherwise it logs the response code and shows an error.
 * A disconnection is ignored here.
 */
package vip

import android.util.Log

import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult

//谷歌连接 监听
class BillingSetupListener(val viewModel: VipViewModel, val billingClient: BillingClient) :
    BillingClientStateListener {
    override fun onBillingServiceDisconnected() {

    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {

        // Response code 0 is BillingResponseCode.OK in the billing library.
        if (billingResult.responseCode == 0) {

            // Launching in viewModelScope cancels the query if the view model is cleared first.
            viewModel.viewModelScope.launch(Dispatchers.IO) {
                VipViewModel.querySkuDetails(viewModel, billingClient)
            }


        } else {
            // The failing response code is logged and then passed to VipToast.showBillingError.
            Log.e(viewModel.tag, "获取商品列表失败 ==  ${billingResult.responseCode}")

            VipToast.showBillingError(billingResult.responseCode)


        }


    }
}
