/*
 * Turns RateTopItem rows of the rate list into header views inflated from rate_top_item, showing
 * the user's score and place.
 */
package io.welretix.ytteam.view.rate.adapter.delegate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate

import io.welretix.ytteam.R
import io.welretix.ytteam.model.rate.RateTopItem

import kotlinx.android.synthetic.main.rate_top_item.view.*

class HeaderAdapterDelegate : AdapterDelegate<List<Any>>() {

    override fun isForViewType(items: List<Any>, position: Int): Boolean {
        // Claims only positions whose item is a RateTopItem; any other row is left to other
        // delegates.
        return items[position]is RateTopItem
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.rate_top_item, parent, false)
        )
    }

    // Payloads are ignored, so every bind, partial or full, rewrites both text fields.
    override fun onBindViewHolder(
        items: List<Any>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any>
    ) {
        (holder as ViewHolder).bind(items[position]as RateTopItem)
    }

    private inner class ViewHolder (itemView: View) : RecyclerView.ViewHolder(itemView) {

        private lateinit var rateTopItem: RateTopItem

        fun bind(item: RateTopItem) {
            rateTopItem = item
            // Score and place are shown through toString() with no formatting.
            itemView.txtScore.text = rateTopItem.userScore.toString()
            itemView.txtPlace.text = rateTopItem.userPlace.toString()
        }
    }
}
