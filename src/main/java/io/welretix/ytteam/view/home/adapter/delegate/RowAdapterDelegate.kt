/*
 * Declares a row type by its item class and layout. isForViewType claims positions that hold a T.
 * onCreateViewHolder inflates the layout into a plain holder. onBindViewHolder casts the item and
 * passes the row's view to the subclass's bind.
 */
package io.welretix.ytteam.view.home.adapter.delegate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate

/** Rows of one type T, each the layout inflated and then bound by bind. */
abstract class RowAdapterDelegate<T>(private val type: Class<T>, private val layout: Int) : AdapterDelegate<List<Any>>() {

    abstract fun bind(view: View, item: T, position: Int)

    /**
     * isInstance also matches subclasses of T.
     */
    override fun isForViewType(items: List<Any>, position: Int) = type.isInstance(items[position])

    /**
     * attachToRoot is false so RecyclerView can add the view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder = object : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(layout, parent, false)
    ) {}

    /**
     * Payloads are ignored, so a partial update rebinds the whole row.
     */
    override fun onBindViewHolder(items: List<Any>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>) =
        bind(holder.itemView, type.cast(items[position])!!, position)
}
