/*
 * Runs with a success flag once product loading ends. On success it builds a horizontal,
 * hover-enabled list of SubBean rows from viewModel.products. It highlights the row whose position
 * equals activity.selectedPosition and updates that selection on click. On failure it shows a
 * centred network-error toast instead. A new layout manager and adapter are created on every
 * successful call.
 */
package vip

import android.util.Log
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.Toast

import com.drake.brv.BindingAdapter
import com.drake.brv.layoutmanager.HoverLinearLayoutManager
import com.fullstack.mobilephonenfc.R
import com.vip.VipGoogleActivity

import databinding.ActivityVipBinding

import com.ralbenex.batterymanager.view.AutoFitTextView

//更新商品
class VipListUpdater(
    val activity: VipGoogleActivity,
    val viewModel: VipViewModel,
    val binding: ActivityVipBinding,
) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {


        if (success) {

            // The log reads the first two products, so products must be non-null with at least two
            // entries or this line throws.
            Log.e(
                activity.tag, "获取到商品 ${viewModel.products!![0]}" + " -- " +
                        "${viewModel.products!![1]}"
            )


            with(binding.rvVip) {


                // Orientation 0 is horizontal in RecyclerView's layout manager constants, and
                // reverse layout is off.
                val manager = HoverLinearLayoutManager(
                    0,
                    false
                )
                manager.hoverEnabled = true
                layoutManager = manager

                val rvAdapter = BindingAdapter()
                // Every SubBean model is drawn with the item_vip_sub layout.
                rvAdapter.typePool.put(SubBean::class.java) { R.layout.item_vip_sub }
                // Row positions are offset by rvAdapter.headerCount, so they match
                // activity.selectedPosition, which only the selected row's background depends on.
                rvAdapter.onBind = {


                    var data = model as SubBean

                    var ll_bg: LinearLayout = itemView.findViewById(R.id.ll_vip_bg)


                    var tvVipType: AutoFitTextView = itemView.findViewById(R.id.tv_vipType)
                    var tvVipPrice: AutoFitTextView = itemView.findViewById(R.id.tv_vipPrice)

                    if (layoutPosition - rvAdapter.headerCount == activity.selectedPosition) {

                        ll_bg.setBackgroundResource(R.drawable.shape_choisevip)


                    } else {
                        ll_bg.setBackgroundResource(R.drawable.shape_notchoicevip)
                    }
                    tvVipType.text = data.sub_title
                    tvVipPrice.text = data.sub_price
                }
                // Only ll_vip_bg is registered, so clicks elsewhere in a row do not change the
                // selection.
                for (id in intArrayOf(R.id.ll_vip_bg)) {
                    rvAdapter.clickIds.put(id, false)
                }
                // A click stores the offset position as the selection, then calls
                // rvAdapter.notifyDataSetChanged() so every row's background is set again.
                rvAdapter.onClick = {


                    Log.d("onClick,ll_bg", (layoutPosition - rvAdapter.headerCount).toString())

                    activity.selectedPosition = layoutPosition - rvAdapter.headerCount
                    rvAdapter.notifyDataSetChanged()


                }
                adapter = rvAdapter

                var models: List<Any?>? = viewModel.products
                // BindingAdapter.flat is given a mutable list: an ArrayList is used as is, any
                // other List is copied first, and a null products value leaves models null.
                if (models is ArrayList) {
                    BindingAdapter.flat(models, null, 0)
                } else if (models is List) {
                    models = models.toMutableList()
                    BindingAdapter.flat(models, null, 0)
                } else {
                    models = null
                }
                // Assigning models is followed by one refresh here and a second one below unless
                // skipRefresh is set.
                rvAdapter.models = models
                rvAdapter.notifyDataSetChanged()
                // Clearing checkedPosition drops any checked state carried over from earlier
                // models.
                rvAdapter.checkedPosition.clear()
                // When skipRefresh is set, it is cleared and this update does not refresh again.
                if (rvAdapter.skipRefresh) {
                    rvAdapter.skipRefresh = false
                } else {
                    rvAdapter.notifyDataSetChanged()
                }


            }


        } else {


            // Any exception while building or showing the toast is caught and ignored, so the
            // failure path itself cannot propagate an error.
            try {
                // The previous toast is cancelled and the new one is kept in VipToast.lastToast,
                // so repeated failures show one toast, not a queue of them.
                VipToast.lastToast?.cancel()

                Toast.makeText(
                    activity,
                    R.string.net_error_no,
                    17
                ).apply {


                    this?.let {

                        VipToast.lastToast = this
                        this.setGravity(Gravity.CENTER, 0, 0)
                        this.show()
                    }


                }
            } catch (e: Exception) {
            }


        }


    }
}
