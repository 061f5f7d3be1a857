// Stand-in for the BRV RecyclerView adapter (com.drake.brv), not the library's code; written from the app's calls.
package com.drake.brv

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/** Adapter: [models] holds the models, [typePool] gives each model class its layout, [onBind] binds a row, [onClick] handles clicks. */
class BindingAdapter : RecyclerView.Adapter<BindingAdapter.BindingViewHolder>() {

    /** Model class -> block (model as receiver, position) giving the row's layout id. */
    val typePool: MutableMap<Class<*>, Any.(Int) -> Int> = LinkedHashMap()

    /** Bind block, run for each bound row. */
    var onBind: BindingViewHolder.() -> Unit = {}

    /** Ids of views that get a click listener (the Boolean is kept but not used here). */
    val clickIds: MutableMap<Int, Boolean> = LinkedHashMap()

    /** Click block, called with the clicked view's id. */
    var onClick: BindingViewHolder.(Int) -> Unit = {}

    /** Checked positions. */
    val checkedPosition: MutableList<Int> = ArrayList()

    /** Models; setting them does not notify. */
    var models: List<Any?>? = null

    /** Flag the caller reads and clears to skip one refresh; it does nothing here. */
    var skipRefresh: Boolean = false

    /** Header count: headers are not supported, so always 0. */
    val headerCount: Int get() = 0

    override fun getItemCount(): Int = models?.size ?: 0

    /** The view type is the layout id found through [typePool]. */
    override fun getItemViewType(position: Int): Int {
        val model: Any = models?.get(position) ?: throw IllegalStateException("no model at position $position")
        val block = typePool[model.javaClass]
            ?: typePool.entries.firstOrNull { it.key.isInstance(model) }?.value
            ?: throw IllegalStateException("no layout for model class ${model.javaClass.name}")
        return model.block(position)
    }

    /**
     * The row is only inflated and gets no data binding, whereas BRV binds the inflated layout
     * with data binding.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder =
        BindingViewHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false))

    /**
     * Only the model is set before onBind; nothing here fills checkedPosition, which BRV keeps up
     * to date through its check calls.
     */
    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        holder.model = models?.get(position)
        onBind.invoke(holder)
    }

    /** Row holder: [model] is the row's model; clicks on views whose ids are in [clickIds] call [onClick]. */
    inner class BindingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var model: Any? = null

        init {
            for (id in clickIds.keys) {
                itemView.findViewById<View>(id)?.setOnClickListener { onClick.invoke(this, id) }
            }
        }
    }

    companion object {
        /** Flattening step: nesting is not supported, so the list comes back as is. */
        @JvmStatic
        fun flat(list: List<Any?>?, expand: Boolean?, depth: Int): List<Any?>? = list
    }
}
