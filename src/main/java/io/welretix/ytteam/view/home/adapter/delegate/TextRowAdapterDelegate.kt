package io.welretix.ytteam.view.home.adapter.delegate

import android.view.View
import android.widget.TextView
import io.welretix.ytteam.R

/** Rows of one type T shown as two texts, name and value; a click hands the item to onClick. */
abstract class TextRowAdapterDelegate<T>(type: Class<T>) : RowAdapterDelegate<T>(type, R.layout.survey_text_item) {

    abstract fun name(item: T): CharSequence?

    abstract fun value(item: T): CharSequence?

    open fun onClick(item: T) {}

    override fun bind(view: View, item: T, position: Int) {
        view.findViewById<TextView>(R.id.textName).text = name(item)
        view.findViewById<TextView>(R.id.textValue).text = value(item)
        view.setOnClickListener { onClick(item) }
    }
}
