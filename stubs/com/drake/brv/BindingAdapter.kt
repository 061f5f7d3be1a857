// Stand-in for the BRV RecyclerView adapter (com.drake.brv), not the library's code; written from the app's calls.
package g4

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/** Adapter: [q] holds the models, [i] gives each model class its layout, [f] binds a row, [g] handles clicks. */
class a_2 : RecyclerView.Adapter<a_2.BindingViewHolder>() {

    /** Model class -> block (model as receiver, position) giving the row's layout id. */
    val i: MutableMap<Class<*>, Any.(Int) -> Int> = LinkedHashMap()

    /** Bind block, run for each bound row. */
    var f: BindingViewHolder.() -> Unit = {}

    /** Ids of views that get a click listener (the Boolean is kept but not used here). */
    val j: MutableMap<Int, Boolean> = LinkedHashMap()

    /** Click block, called with the clicked view's id. */
    var g: BindingViewHolder.(Int) -> Unit = {}

    /** Checked positions. */
    val r: MutableList<Int> = ArrayList()

    /** Models; setting them does not notify. */
    var q: List<Any?>? = null

    /** Flag the caller reads and clears; it does nothing here. */
    var n: Boolean = false

    /** Header count: headers are not supported, so always 0. */
    fun r(): Int = 0

    /** Notifies that the whole list changed. */
    fun f() = notifyDataSetChanged()

    /** Notifies that the whole list changed. */
    fun c() = notifyDataSetChanged()

    override fun getItemCount(): Int = q?.size ?: 0

    /** The view type is the layout id found through [i]. */
    override fun getItemViewType(position: Int): Int {
        val model: Any = q?.get(position) ?: throw IllegalStateException("no model at position $position")
        val block = i[model.javaClass]
            ?: i.entries.firstOrNull { it.key.isInstance(model) }?.value
            ?: throw IllegalStateException("no layout for model class ${model.javaClass.name}")
        return model.block(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder =
        BindingViewHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false))

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        holder.a = q?.get(position)
        f.invoke(holder)
    }

    /** Row holder: [a] is the row's model; clicks on views whose ids are in [j] call [g]. */
    inner class BindingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var a: Any? = null

        init {
            for (id in j.keys) {
                itemView.findViewById<View>(id)?.setOnClickListener { g.invoke(this, id) }
            }
        }
    }

    companion object {
        /** Flattening step: nesting is not supported, so the list comes back as is. */
        @JvmStatic
        fun q(list: List<Any?>?, expand: Boolean?, depth: Int): List<Any?>? = list
    }
}
