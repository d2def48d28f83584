package io.welretix.ytteam.view.rate.adapter.delegate

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import io.welretix.ytteam.R
import io.welretix.ytteam.service.model.profile.UserResponse

/**
 * A user in the rating. The header row sits at position 0, so a user's place is its position.
 */
class RateAdapterDelegate(private val clickListener: (UserResponse) -> Unit) : AdapterDelegate<List<Any>>() {

    override fun isForViewType(items: List<Any>, position: Int) = items[position] is UserResponse

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder = object : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.rate_item, parent, false)
    ) {}

    override fun onBindViewHolder(items: List<Any>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        val item = items[position] as UserResponse
        holder.itemView.findViewById<TextView>(R.id.txtPlace).text = position.toString()
        holder.itemView.findViewById<TextView>(R.id.txtName).text =
            item.nick ?: listOfNotNull(item.name, item.surname).joinToString(" ")
        holder.itemView.findViewById<TextView>(R.id.txtScore).text = item.balance.toString()
        holder.itemView.setOnClickListener { clickListener(item) }
    }
}
