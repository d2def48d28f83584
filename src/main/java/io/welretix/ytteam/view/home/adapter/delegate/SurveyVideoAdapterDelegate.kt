package io.welretix.ytteam.view.home.adapter.delegate

import io.welretix.ytteam.model.VideoModel

/** A video link; a click hands the link to the listener. */
class SurveyVideoAdapterDelegate(private val commentClickListener: (String) -> Unit) :
    TextRowAdapterDelegate<VideoModel>(VideoModel::class.java) {
    override fun name(item: VideoModel) = "Видео"
    override fun value(item: VideoModel) = item.videoUrl
    override fun onClick(item: VideoModel) = commentClickListener(item.videoUrl)
}
