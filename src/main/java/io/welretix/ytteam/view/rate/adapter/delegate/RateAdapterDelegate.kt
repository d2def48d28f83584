package io.welretix.ytteam.view.rate.adapter.delegate

import android.view.View
import android.widget.TextView
import io.welretix.ytteam.R
import io.welretix.ytteam.service.model.profile.UserResponse
import io.welretix.ytteam.view.home.adapter.delegate.RowAdapterDelegate

/**
 * A user in the rating. The header row sits at position 0, so a user's place is its position.
 */
class RateAdapterDelegate(private val clickListener: (UserResponse) -> Unit) :
    RowAdapterDelegate<UserResponse>(UserResponse::class.java, R.layout.rate_item) {

    override fun bind(view: View, item: UserResponse, position: Int) {
        view.findViewById<TextView>(R.id.txtPlace).text = position.toString()
        view.findViewById<TextView>(R.id.txtName).text = item.nick ?: listOfNotNull(item.name, item.surname).joinToString(" ")
        view.findViewById<TextView>(R.id.txtScore).text = item.balance.toString()
        view.setOnClickListener { clickListener(item) }
    }
}
