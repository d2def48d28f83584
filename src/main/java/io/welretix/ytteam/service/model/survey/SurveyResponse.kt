/*
 * A list of SurveyItem entries with their count; time has no SerializedName, so Gson reads it from
 * the key time.
 */
package io.welretix.ytteam.service.model.survey

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class SurveyResponse (
    @SerializedName("count")
    var cnt: Int,
    @SerializedName("items")
    var items: ArrayList<SurveyItem>,
    var time: Long
)
