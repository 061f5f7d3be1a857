/*
 * Loads the subscription products for the VIP screen. querySkuDetails requests both product ids as
 * subscriptions. On an OK result with a list, it fills skuDetails and products and then posts true
 * to loaded. Otherwise it posts false and leaves both lists as they were.
 */
package vip

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams

//商品列表
class VipViewModel : ViewModel() {
    @JvmField
    var tag = "VipViewModel"
    var products: List<SubBean>? = null

    /** The store's details of the products, in the same order, for the billing flow. */
    var skuDetails: List<SkuDetails>? = null

    /** true once the products are loaded, false when the query failed. */
    val loaded = MutableLiveData<Boolean>()

    /** Keeps the details and the products made from them. */
    fun setDetails(details: List<SkuDetails>) {
        skuDetails = details
        // Each product copies the id, title and price of the detail at the same index.
        products = details.map { SubBean(1, it.sku, it.title, it.price) }
    }

    companion object {
        val productIds = arrayListOf("fullstack_nfc_month", "fullstack_nfc_year")

        suspend fun querySkuDetails(viewModel: VipViewModel, billingClient: BillingClient) {
            val params = SkuDetailsParams.newBuilder().setSkusList(productIds).setType(BillingClient.SkuType.SUBS).build()
            val (result, details) = QuerySkuDetailsCoroutine(billingClient, params)() as Pair<BillingResult, List<SkuDetails>?>
            if (result.responseCode == BillingClient.BillingResponseCode.OK && details != null) {
                viewModel.setDetails(details)
                // postValue works from any thread, and observers receive the value on the main
                // thread.
                viewModel.loaded.postValue(true)
            } else {
                viewModel.loaded.postValue(false)
            }
        }
    }
}
