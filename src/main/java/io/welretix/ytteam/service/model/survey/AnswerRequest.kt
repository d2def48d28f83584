package io.welretix.ytteam.service.model.survey

import com.google.gson.annotations.SerializedName

/**
 * Gson writes questionari_id under the JSON key survey_id; answer keeps its name.
 */
class AnswerRequest(
    @SerializedName("survey_id") var questionari_id: Int,
    @SerializedName("answer") var answer: String
)
