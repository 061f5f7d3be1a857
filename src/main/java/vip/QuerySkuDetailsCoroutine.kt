package vip

import android.text.TextUtils

import d7.c1_2
import d7.j0_2
import d7.n_2
import d7.s0
import d7.w0_2

import f2.b_2

import java.util.ArrayList

import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

import n3.b0_2
import n3.m_2
import n3.v
import n3.x_2

//查询商品
class QuerySkuDetailsCoroutine(val billingClient: androidx.activity.result.c, val params: n3.j_2) {


    suspend operator fun invoke(): Any? {


        // A missing type or SKU list throws before any billing call; an empty type is handled
        // further down instead.
        val skuType = params.a
            ?: throw IllegalArgumentException("SKU type must be set")
        val skusList =
            params.b ?: throw IllegalArgumentException("SKU list or SkuWithOffer list must be set")


        val deferred = n_2<Any?>(null)
        val billingResult = n3.d_2(deferred)
        val client = billingClient as n3.c

        // When client.D() is false, v.k is reported and no SKU query is sent.
        if (!client.D()) {
            billingResult.a(
                v.k,
                null
            )
        } else if (!TextUtils.isEmpty(skuType)) {
            val list: MutableList<x_2> = ArrayList()
            for (sku in skusList as ArrayList<String>) {
                // One empty SKU throws for the whole call, even if earlier entries were already
                // added.
                if (TextUtils.isEmpty(sku)) {
                    throw IllegalArgumentException("SKU must be set.")
                }
                list.add(
                    x_2(sku)
                )
            }
            // 30000L gives the query a 30 second limit.
            var queryFuture = client.J(
                b0_2(client, skuType, list, billingResult),
                30000L,
                m_2(0, billingResult),
                client.G()
            )
            // A null future means the query never started, so client.I() is reported instead.
            if (queryFuture == null) {
                billingResult.a(
                    client.I(),
                    null
                )
            }


        } else {
            l4.i_2.f(
                "BillingClient",
                "Please fix the input params. SKU type can't be empty."
            )
            billingResult.a(
                v.e,
                null
            )
        }

        // Return the result right away if the deferred is already complete, else suspend until it is
        while (true) {
            val state = deferred.C()
            // Any state other than s0 means the deferred has finished: a p_2 state rethrows its
            // error, and any other state is returned as the value.
            if (state !is s0) {
                if (state is d7.p_2) {
                    throw state.a
                }
                return h2.d_2.D(state)
            }
            // Repeats until O accepts the state; only then does the call suspend and wait.
            if (deferred.O(state) >= 0) {
                break
            }
        }
        return suspendCoroutineUninterceptedOrReturn { continuation ->
            val awaitContinuation = c1_2.a_2<Any?>(b_2.L(continuation), deferred)
            awaitContinuation.k()
            awaitContinuation.m(j0_2(deferred.i(false, true, w0_2(1, awaitContinuation))))
            awaitContinuation.j()
        }


    }
}
