/*
 * Holds one survey as parsed by Gson, each field bound to its snake_case JSON key through
 * SerializedName, plus a helper that tells video surveys apart.
 */
package io.welretix.ytteam.service.model.survey

import com.google.gson.annotations.SerializedName

import java.util.Date

data class SurveyItem(
    @SerializedName("id")
    var id: Int,
    @SerializedName("current_cnt")
    var currentCnt: Int,
    @SerializedName("score")
    var score: Int,
    @SerializedName("limit_cnt")
    var limitCnt: Int,
    @SerializedName("title")
    var title: String,
    @SerializedName("description")
    var description: String,
    @SerializedName("like_cnt")
    var likeCnt: Int,
    @SerializedName("time_for_completing")
    var timeForCompletion: Date,
    @SerializedName("time_for_completing_start")
    var timeForCompletionStart: Date,
    @SerializedName("is_liked")
    var isLiked: Boolean,
    @SerializedName("link_video")
    var linkVideo: String?,
    @SerializedName("link")
    var link: String,
    @SerializedName("is_video_watched")
    var isVideoWatched: Boolean = false
) {
    /**
     * True whenever linkVideo is non-null, so an empty string still counts as a video; only a
     * missing or null link_video gives false.
     */
    fun isYoutubeVideo(): Boolean = linkVideo != null
}
