/*
 * Binds the time-and-like row against a fixed time given at construction rather than the device
 * clock.
 */
package io.welretix.ytteam.view.home.adapter.delegate

import android.view.View
import android.widget.Button
import android.widget.TextView
import io.welretix.ytteam.R
import io.welretix.ytteam.utils.getDateDiffString
import io.welretix.ytteam.view.model.TimeAndLike
import java.util.Date

/** Time left against the server time, or that the survey is over; the like count and control. */
class SurveyTimeAndLikeAdapterDelegate(
    private val likeClickListener: (Boolean) -> Unit,
    private val time: Long
) : RowAdapterDelegate<TimeAndLike>(TimeAndLike::class.java, R.layout.survey_time_like_item) {

    override fun bind(view: View, item: TimeAndLike, position: Int) {
        // time is milliseconds since the epoch; the text shows this moment and does not tick on
        // its own.
        val now = Date(time)
        // An ended survey shows survey_over. An active one with remainsTime 1565 minutes ahead
        // shows "1 д. 2 ч. 5 мин.". An active one already past its end shows nothing.
        view.findViewById<TextView>(R.id.textTimeRemain).text = when {
            !item.isActiveSurvey -> view.context.getString(R.string.survey_over)
            item.remainsTime.after(now) -> getDateDiffString(item.remainsTime, now)
            else -> ""
        }
        view.findViewById<TextView>(R.id.textLikeCnt).text = item.likesCount.toString()
        val likeButton = view.findViewById<Button>(R.id.likeBtn)
        likeButton.setText(if (item.isLiked) R.string.unlike else R.string.like)
        // The listener gets the current liked state, so it can choose between like and unlike.
        likeButton.setOnClickListener { likeClickListener(item.isLiked) }
    }
}
