/*
 * Turns the callback-based SKU detail query into a suspend call. The response listener completes a
 * CompletableDeferred, and invoke awaits it, returning a Pair of the BillingResult and the detail
 * list. When the client is not ready or the SKU type is empty, the same deferred is completed at
 * once with a built result, and no query is made.
 */
package vip

import android.text.TextUtils

import android.util.Log

import kotlinx.coroutines.CompletableDeferred

import java.util.ArrayList

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResponseListener

//查询商品
class QuerySkuDetailsCoroutine(val billingClient: BillingClient, val params: SkuDetailsParams) {


    suspend operator fun invoke(): Any? {


        // A null SKU type or SKU list throws before any listener or query exists.
        val skuType = params.skuType
            ?: throw IllegalArgumentException("SKU type must be set")
        val skusList =
            params.skusList ?: throw IllegalArgumentException("SKU list or SkuWithOffer list must be set")


        val deferred = CompletableDeferred<Any?>()
        // Each path calls this listener once, so the deferred is completed exactly once with the
        // first response.
        val listener = SkuDetailsResponseListener { result, list -> deferred.complete(Pair(result, list)) }

        // When the client isn't ready, SERVICE_DISCONNECTED is reported and no SKU query is sent.
        if (!billingClient.isReady) {
            listener.onSkuDetailsResponse(
                BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.SERVICE_DISCONNECTED).build(),
                null
            )
        } else if (!TextUtils.isEmpty(skuType)) {
            // Every SKU is checked before sending; one empty entry throws and no request is made.
            for (sku in skusList as ArrayList<String>) {
                if (TextUtils.isEmpty(sku)) {
                    throw IllegalArgumentException("SKU must be set.")
                }
            }
            billingClient.querySkuDetailsAsync(params, listener)


        } else {
            Log.w(
                "BillingClient",
                "Please fix the input params. SKU type can't be empty."
            )
            listener.onSkuDetailsResponse(
                BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.DEVELOPER_ERROR).build(),
                null
            )
        }

        // Suspends until the listener has run; the value is the Pair built above, typed as Any?,
        // so callers must cast it.
        return deferred.await()
    }
}
