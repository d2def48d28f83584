/*
 * Holds the views of one survey card and sets its click handling. textParticipants and likesText
 * may be null, for layouts that lack those views. Clicks are debounced and are ignored for
 * finished surveys, which have id -1.
 */
package io.welretix.ytteam.view.home.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import io.welretix.ytteam.R
import io.welretix.ytteam.service.model.survey.SurveyItem

class SurveyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val textParticipants: TextView? = view.findViewById(R.id.textParticipants)
    val textTitle = view.findViewById<TextView>(R.id.textTitle)
    val textDescription = view.findViewById<TextView>(R.id.textDescription)
    val textRemainTime = view.findViewById<TextView>(R.id.textTimeRemain)
    val likesText: TextView? = view.findViewById(R.id.textLikeCnt)
    val scoreText = view.findViewById<TextView>(R.id.textScore)

    /**
     * Starts at construction time, so a tap within 300 ms of the holder being created is ignored.
     */
    private var mLastClickTime = System.currentTimeMillis()
    private val CLICK_TIME_INTERVAL: Long = 300

    fun bind(part: SurveyItem, clickListener: (SurveyItem) -> Unit) {
        itemView.setOnClickListener {
            val now = System.currentTimeMillis()
            if (now - mLastClickTime > CLICK_TIME_INTERVAL && part.id != -1) {
                clickListener(part)
            }
            // Updated on every tap, including ignored ones. With taps at 0, 200 and 400 ms, only
            // the first gets through, because each later tap is only 200 ms after the previous
            // one.
            mLastClickTime = now
        }

    }
}
