/*
 * Reacts to the billing connection setup by logging the debug message and, when the response code
 * is 0 (OK), asking the manager to query existing subscription purchases.
 */
package app.billing

import android.util.Log
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult

class BillingConnectListener(val manager: BillingManager) : BillingClientStateListener {
    override fun onBillingServiceDisconnected() {

    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        Log.e(manager.tag, "连接谷歌商店==${billingResult.debugMessage}")
        if (billingResult.responseCode == 0) {
            Log.e(manager.tag, "连接谷歌商店 === 成功")
            manager.queryPurchases()
        }
    }
}
