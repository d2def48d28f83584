package io.welretix.ytteam.view.home.adapter.delegate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import io.welretix.ytteam.R
import io.welretix.ytteam.presenter.YoutubePresenter
import io.welretix.ytteam.service.model.survey.SurveyItem

/** The survey row: title, description and, when the survey has a video link, its player. */
class SurveyDetailDescriptionAdapterDelegate(private val youtubePresenter: YoutubePresenter) :
    AdapterDelegate<List<Any>>() {

    override fun isForViewType(items: List<Any>, position: Int) = items[position] is SurveyItem

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder = object : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.survey_description_item, parent, false)
    ) {}

    override fun onBindViewHolder(items: List<Any>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        val item = items[position] as SurveyItem
        val view = holder.itemView
        view.findViewById<TextView>(R.id.textTitle).text = item.title
        view.findViewById<TextView>(R.id.textDescription).text = item.description
        val player = view.findViewById<YouTubePlayerView>(R.id.youtubePlayer)
        player.visibility = if (item.isYoutubeVideo()) View.VISIBLE else View.GONE
        if (item.isYoutubeVideo()) youtubePresenter.initYoutubePlayer(player, item.linkVideo)
    }
}
