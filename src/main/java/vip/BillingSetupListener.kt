package vip

import android.util.Log

import androidx.lifecycle.g0_2

import d7.h0_2
import d7.k1
import d7.y_2

import f2.b_2

import n3.e_2
import n3.g_2

//谷歌连接 监听
class BillingSetupListener(val viewModel: VipViewModel, val billingClient: androidx.activity.result.c) :
    e_2 {
    override fun b() {

    }

    override fun a(billingResult: g_2) {

        // Only response code 0 leads to the SKU query; every other code takes the failure branch.
        if (billingResult.a == 0) {

            // Look up the view model's coroutine scope, creating it on first use
            val model: g0_2 = viewModel
            val tags = model.a
            val scopeTag: Any? = if (tags == null) {
                null
            } else {
                // The tag map is read under its own lock. The scope is stored under the same key,
                // so later callbacks reuse one scope.
                synchronized(tags) {
                    model.a.get("androidx.lifecycle.ViewModelCoroutineScope.JOB_KEY")
                }
            }
            var scope = scopeTag as y_2?
            if (scope == null) {
                val context = o6.f_2.a_2.a(
                    k1(
                        null
                    ),
                    h7.j_2.a.r()
                )
                scope = model.c(
                    "androidx.lifecycle.ViewModelCoroutineScope.JOB_KEY",
                    androidx.lifecycle.c(context)
                )
            }


            b_2.O(scope, h0_2.b, {
                VipViewModel.querySkuDetails(viewModel, billingClient)
            }, 2)


        } else {
            // The failing response code is logged and then passed to b_2.U.
            Log.e(viewModel.tag, "获取商品列表失败 ==  ${billingResult.a}")

            b_2.U(billingResult.a)


        }


    }
}
