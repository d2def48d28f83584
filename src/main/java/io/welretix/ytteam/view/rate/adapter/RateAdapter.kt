/*
 * Shows a RecyclerView list that mixes RateTopItem header rows with UserResponse rows, and passes
 * each row to an adapter delegate that picks its view type, creates its holder and binds it. The
 * adapter keeps its own mutable copy of the rows. setData either appends rows or replaces them
 * all, then applies the change by diffing a snapshot of the old list against the new one.
 */
package io.welretix.ytteam.view.rate.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter

import io.welretix.ytteam.model.rate.RateTopItem
import io.welretix.ytteam.service.model.profile.UserResponse
import io.welretix.ytteam.view.rate.adapter.delegate.HeaderAdapterDelegate
import io.welretix.ytteam.view.rate.adapter.delegate.RateAdapterDelegate

class RateAdapter(val list : ArrayList<Any> , var clickListener: (UserResponse) -> Unit) :
    ListDelegationAdapter<List<Any>>() {

    init {
        // Copies the passed list into a mutable list, which setData later casts and changes in
        // place.
        items = list.toMutableList()
        delegatesManager = AdapterDelegatesManager()
        delegatesManager.addDelegate(HeaderAdapterDelegate())
        delegatesManager.addDelegate(RateAdapterDelegate(clickListener))
    }

    override fun getItemViewType(position: Int): Int {
        return delegatesManager.getItemViewType(items, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
       return delegatesManager.onCreateViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        delegatesManager.onBindViewHolder(items, position, holder)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any?>
    ) {
        delegatesManager.onBindViewHolder(items, position, holder, payloads)
    }

    override fun getItemCount(): Int {
       return items.size
    }

    /**
     * The constructor takes the new list first, then the old one, and setData passes them in that
     * order.
     */
    private class DiffCallback(private val newItems: List<Any>,
                               private val oldItems: List<Any>)
        : DiffUtil.Callback() {
        override fun getOldListSize(): Int =  oldItems.size
        override fun getNewListSize(): Int = newItems.size
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // Two headers match by id, two non-header rows are cast to UserResponse and match by
            // id, and a header never matches a user row.
            return if (oldItems[oldItemPosition] is RateTopItem && newItems[newItemPosition]is RateTopItem) {
                (oldItems[oldItemPosition] as RateTopItem).id == (newItems[newItemPosition] as RateTopItem).id
            } else {
                if (oldItems[oldItemPosition] !is RateTopItem && newItems[newItemPosition] !is RateTopItem) {
                    (oldItems[oldItemPosition] as UserResponse).id == (newItems[newItemPosition] as UserResponse).id
                } else {
                   false
                }
            }
        }
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // Rows already matched are compared whole with equals() to decide whether they need
            // rebinding.
            return if (oldItems[oldItemPosition] is RateTopItem && newItems[newItemPosition]is RateTopItem) {
                (oldItems[oldItemPosition] as RateTopItem) == (newItems[newItemPosition] as RateTopItem)
            } else {
                if (oldItems[oldItemPosition] !is RateTopItem && newItems[newItemPosition] !is RateTopItem) {
                    (oldItems[oldItemPosition] as UserResponse) == (newItems[newItemPosition] as UserResponse)
                } else {
                    false
                }
            }
        }
    }

    fun setData(rate: ArrayList<Any>, refresh: Boolean = false) {
        // The snapshot is taken before items is changed in place; without it the diff would
        // compare the list with itself.
        val oldList = items.toList()

        if (refresh) {
            (items as MutableList<Any>).clear()
            // old user rows get a placeholder id so they never match the new ones
            oldList.forEach{
                // For example, old user ids 5 and 6 become -10, so new rows with ids 5 and 6 are
                // removed and inserted rather than rebound.
                when(it){
                    is UserResponse -> it.id = -10
                }
            }
        }
        (items as MutableList<Any>).addAll(rate)
        // Moves are not detected, so a row that changes place shows as a removal plus an
        // insertion; without refresh, adding 2 rows to 3 gives insertions at 3 and 4.
        DiffUtil.calculateDiff(DiffCallback(items, oldList), false).dispatchUpdatesTo(this)
    }
}
