/*
 * Groups a survey's detail with its comments, questionaries and users, each of which Gson reads
 * from its own JSON key.
 */
package io.welretix.ytteam.service.model.survey

import com.google.gson.annotations.SerializedName

/**
 * time is the only field with no SerializedName key.
 */
data class SurveyDetailsResponse(
    @SerializedName("survey_detail") var surveyItem: SurveyItem,
    @SerializedName("comments") var comments: ArrayList<Comment>,
    @SerializedName("questionaries") var questionaries: ArrayList<Questianary>,
    @SerializedName("users") var users: ArrayList<UserSurveyItem>,
    var time: Long
)
