/*
 * Models one survey question whose text, answer, id and answered and error flags Gson fills from
 * JSON keys.
 */
package io.welretix.ytteam.service.model.survey

import com.google.gson.annotations.SerializedName

/**
 * activeSurvey has no SerializedName key, unlike every other field here.
 */
data class Questianary(
    @SerializedName("question") val Question: String,
    @SerializedName("answer") var rightAnswer: String,
    @SerializedName("id") val id: Int,
    @SerializedName("is_answered") val isAnswered: Boolean,
    @SerializedName("is_error_answer") val isErrorAnswer: Boolean,
    var activeSurvey: Boolean
)
