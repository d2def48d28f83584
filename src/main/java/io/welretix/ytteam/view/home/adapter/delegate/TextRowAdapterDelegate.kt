package io.welretix.ytteam.view.home.adapter.delegate

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import io.welretix.ytteam.R

/**
 * Rows of one type T shown as two texts, name and value, in survey_text_item. A click hands the
 * item to onClick.
 */
abstract class TextRowAdapterDelegate<T>(private val type: Class<T>) : AdapterDelegate<List<Any>>() {

    abstract fun name(item: T): CharSequence?

    abstract fun value(item: T): CharSequence?

    open fun onClick(item: T) {}

    override fun isForViewType(items: List<Any>, position: Int) = type.isInstance(items[position])

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder = object : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.survey_text_item, parent, false)
    ) {}

    override fun onBindViewHolder(items: List<Any>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        val item = type.cast(items[position])!!
        holder.itemView.findViewById<TextView>(R.id.textName).text = name(item)
        holder.itemView.findViewById<TextView>(R.id.textValue).text = value(item)
        holder.itemView.setOnClickListener { onClick(item) }
    }
}
