/*
 * Shows goods in a RecyclerView. Each ShopsViewHolder row gets both prices, the title, the
 * description and a Glide image, and a tap on a row goes to clickListener. setData edits items in
 * place, then diffs it against a snapshot taken beforehand so that only the changed rows redraw.
 */
package io.welretix.ytteam.view.good.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import io.welretix.ytteam.R
import io.welretix.ytteam.service.model.good.GoodsResponse

class GoodsAdapter(
    var items: ArrayList<GoodsResponse>,
    val context: Context,
    val clickListener: (GoodsResponse) -> Unit
) :
    RecyclerView.Adapter<ShopsViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShopsViewHolder {
        val v = LayoutInflater.from(context).inflate(R.layout.shop_item, parent, false)
        return ShopsViewHolder(v)
    }

    override fun onBindViewHolder(holder: ShopsViewHolder, position: Int) {
        val item = items[position]

        holder.apply {
            textCost.text = "${item.priceVirtual} "
            textRealCost.text = "${item.priceReal} Р"
            textTitle.text = item.title
            textDescription.text = item.description
            // Glide loads the image for imagePath as a bitmap into the row's avatar.
            Glide
                .with(avatar.context)
                .asBitmap()
                .load("https://images.example/Shop/${item.imagePath}")
                .into(this.avatar)
        }

        holder.bind(item, clickListener)
    }

    override fun getItemCount(): Int = items.size

    fun setData(goods: ArrayList<GoodsResponse>, refresh: Boolean = false) {
        // The copy is taken before any change because items itself is mutated below. Without this
        // snapshot, DiffUtil would compare the new list with itself and report no change.
        val oldList = items.toList()

        if (refresh) {
            items.clear()
        }

        // Without refresh the goods are appended. For example, 20 old rows plus 10 new ones give
        // 10 insertions at positions 20 to 29.
        items.addAll(goods)

        // Moves are not detected. Rows are matched by id, and a row is repainted only when
        // equality on GoodsResponse fails.
        val diffResult =
            DiffUtil.calculateDiff(
                DiffCallback(items, oldList),
                false
            )

        diffResult.dispatchUpdatesTo(this)
    }

    private class DiffCallback(
        private val newItems: List<Any>,
        private val oldItems: List<Any>
    ) : DiffUtil.Callback() {
        override fun getOldListSize() = oldItems.size

        override fun getNewListSize() = newItems.size

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
            (oldItems[oldItemPosition] as GoodsResponse).id == (newItems[newItemPosition] as GoodsResponse).id

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
            newItems[newItemPosition] as GoodsResponse == oldItems[oldItemPosition] as GoodsResponse
    }
}
