/*
 * Connects Google Play Billing to the app's ad controller. initialize builds the client with a
 * purchase-update handler and starts the connection; once setup succeeds, the connect listener
 * calls queryPurchases. verifyPurchase acknowledges purchases that are not yet acknowledged and
 * reports to the shared purchaseListener. initialize must run before queryPurchases or
 * verifyPurchase, because both dereference billingClient with !!.
 */
package app.billing

import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.fragment.app.FragmentActivity
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.vip.VipGoogleActivity
import controller.AdController

class BillingManager : AdController {

    var billingClient: BillingClient? = null

    @JvmField
    var tag = "Google订阅"

    /**
     * This one handler instance is passed to every acknowledgePurchase call made by
     * verifyPurchase.
     */
    val purchaseListener = BillingAcknowledgeHandler(0, this)

    override fun initialize(context: Context) {
        billingClient = BillingClient.newBuilder(context).setListener(BillingEventHandler(1, this)).enablePendingPurchases().build()
        billingClient?.startConnection(BillingConnectListener(this))
    }

    /**
     * 确认尚未确认过的订单
     */
    fun verifyPurchase(purchase: Purchase) {
        Log.e(tag, "是否确认过账单-》》 ${purchase.isAcknowledged}------${purchase.originalJson}")
        if (!purchase.isAcknowledged) {
            // 创建AcknowledgePurchaseParams.Builder()对象，参数为令牌
            val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
            // 根据订单对象中包含的相关信息获取到对应的令牌
            val getPurchaseTokenFromReceiptStr = purchase.purchaseToken
            acknowledgePurchaseParams.setPurchaseToken(getPurchaseTokenFromReceiptStr)
            billingClient!!.acknowledgePurchase(acknowledgePurchaseParams.build(), purchaseListener)


        }
    }

    override fun openVipPage(activity: FragmentActivity) {
        val intent = Intent(activity, VipGoogleActivity::class.java)
        activity.startActivity(intent)
    }


    fun queryPurchases() {
        // Queries subscription purchases only. Results go to a separate BillingEventHandler built
        // with 0, not to the instance built with 1 that receives purchase updates.
        billingClient!!.queryPurchasesAsync(BillingClient.SkuType.SUBS, BillingEventHandler(0, this))
    }


}
