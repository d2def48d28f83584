/*
 * Holds one goods row. Its child views are looked up once when the holder is created, and bind
 * connects the row tap to the current item.
 */
package io.welretix.ytteam.view.good.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import io.welretix.ytteam.R
import io.welretix.ytteam.service.model.good.GoodsResponse

class ShopsViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val textCost: TextView
    val textRealCost: TextView
    val textTitle: TextView
    val textDescription: TextView
    val avatar: ImageView

    init {
        textCost = view.findViewById(R.id.textMoney)
        textRealCost = view.findViewById(R.id.textRealMoney)
        textTitle = view.findViewById(R.id.textTitle)
        textDescription = view.findViewById(R.id.textDescription)
        avatar = view.findViewById(R.id.imageAvatar)
    }

    fun bind(part: GoodsResponse, clickListener: (GoodsResponse) -> Unit) {
        // This replaces any earlier listener, so a recycled row reports the item it now shows.
        itemView.setOnClickListener { clickListener(part) }
    }
}
