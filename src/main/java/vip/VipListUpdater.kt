package vip

import android.util.Log
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.Toast

import com.drake.brv.layoutmanager.HoverLinearLayoutManager
import com.fullstack.mobilephonenfc.R
import com.vip.VipGoogleActivity

import databinding.ActivityVipBinding

import f2.b_2

import com.ralbenex.batterymanager.view.AutoFitTextView

//更新商品
class VipListUpdater(
    val activity: VipGoogleActivity,
    val viewModel: VipViewModel,
    val binding: ActivityVipBinding,
) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {


        if (success) {

            // Expects products to hold at least two entries; with fewer, this indexing throws.
            Log.e(
                activity.tag, "获取到商品 ${viewModel.products!![0]}" + " -- " +
                        "${viewModel.products!![1]}"
            )


            with(binding.rvVip) {


                val manager = HoverLinearLayoutManager(
                    0,
                    false
                )
                manager.L = true
                layoutManager = manager

                val rvAdapter = g4.a_2()
                rvAdapter.i.put(SubBean::class.java) { R.layout.item_vip_sub }
                // Row positions are offset by rvAdapter.r(), so they match
                // activity.selectedPosition, which only the selected row's background depends on.
                rvAdapter.f = {


                    var data = a as SubBean

                    var ll_bg: LinearLayout = itemView.findViewById(R.id.ll_vip_bg)


                    var tvVipType: AutoFitTextView = itemView.findViewById(R.id.tv_vipType)
                    var tvVipPrice: AutoFitTextView = itemView.findViewById(R.id.tv_vipPrice)

                    if (layoutPosition - rvAdapter.r() == activity.selectedPosition) {

                        ll_bg.setBackgroundResource(R.drawable.shape_choisevip)


                    } else {
                        ll_bg.setBackgroundResource(R.drawable.shape_notchoicevip)
                    }
                    tvVipType.text = data.sub_title
                    tvVipPrice.text = data.sub_price
                }
                for (id in intArrayOf(R.id.ll_vip_bg)) {
                    rvAdapter.j.put(id, false)
                }
                // A click stores the offset position as the selection, then calls rvAdapter.f() so
                // every row's background is set again.
                rvAdapter.g = {


                    Log.d("onClick,ll_bg", (layoutPosition - rvAdapter.r()).toString())

                    activity.selectedPosition = layoutPosition - rvAdapter.r()
                    rvAdapter.f()


                }
                adapter = rvAdapter

                var models: List<Any?>? = viewModel.products
                // An ArrayList is used as is, any other List is first copied into a mutable list,
                // and anything else becomes null.
                if (models is ArrayList) {
                    g4.a_2.q(models, null, 0)
                } else if (models is List) {
                    models = models.toMutableList()
                    g4.a_2.q(models, null, 0)
                } else {
                    models = null
                }
                rvAdapter.q = models
                rvAdapter.f()
                rvAdapter.r.clear()
                // When n is set, it is cleared and c() is skipped for this update.
                if (rvAdapter.n) {
                    rvAdapter.n = false
                } else {
                    rvAdapter.c()
                }


            }


        } else {


            try {
                // The previous toast is cancelled and the new one is kept in b_2.D, so repeated
                // failures show one toast, not a queue of them.
                b_2.D?.cancel()

                Toast.makeText(
                    activity,
                    R.string.net_error_no,
                    17
                ).apply {


                    this?.let {

                        b_2.D = this
                        this.setGravity(Gravity.CENTER, 0, 0)
                        this.show()
                    }


                }
            } catch (e: Exception) {
            }


        }


    }
}
