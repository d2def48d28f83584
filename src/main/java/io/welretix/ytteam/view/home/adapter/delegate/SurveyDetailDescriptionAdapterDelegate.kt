/*
 * Fills the survey description row. When isYoutubeVideo holds, it hands the player view to
 * YoutubePresenter.
 */
package io.welretix.ytteam.view.home.adapter.delegate

import android.view.View
import android.widget.TextView
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import io.welretix.ytteam.R
import io.welretix.ytteam.presenter.YoutubePresenter
import io.welretix.ytteam.service.model.survey.SurveyItem

/** The survey row: title, description and, when the survey has a video link, its player. */
class SurveyDetailDescriptionAdapterDelegate(private val youtubePresenter: YoutubePresenter) :
    RowAdapterDelegate<SurveyItem>(SurveyItem::class.java, R.layout.survey_description_item) {

    override fun bind(view: View, item: SurveyItem, position: Int) {
        view.findViewById<TextView>(R.id.textTitle).text = item.title
        view.findViewById<TextView>(R.id.textDescription).text = item.description
        val player = view.findViewById<YouTubePlayerView>(R.id.youtubePlayer)
        // Visibility is set both ways because a recycled row may still show a player from an
        // earlier item.
        player.visibility = if (item.isYoutubeVideo()) View.VISIBLE else View.GONE
        // Runs on every bind of a video survey, passing linkVideo as the link.
        if (item.isYoutubeVideo()) youtubePresenter.initYoutubePlayer(player, item.linkVideo)
    }
}
