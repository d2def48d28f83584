package io.welretix.ytteam.service.model.survey

import com.google.gson.annotations.SerializedName

data class Questianary(
    @SerializedName("question") val Question: String,
    @SerializedName("answer") var RightAnswer: String,
    @SerializedName("id") val Id: Int,
    @SerializedName("is_answered") val isAnswered: Boolean,
    @SerializedName("is_error_answer") val isErrorAnswer: Boolean,
    var isActiveSurvey: Boolean
)
