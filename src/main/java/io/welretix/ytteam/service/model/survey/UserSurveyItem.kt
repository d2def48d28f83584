/*
 * Gson model of a user entry with its completed_at time; the keys nickname and id bind to the
 * properties nick and Id.
 */
package io.welretix.ytteam.service.model.survey

import com.google.gson.annotations.SerializedName

import java.util.Date

data class UserSurveyItem (
    @SerializedName("nickname")
    var nick: String,
    @SerializedName("completed_at")
    var completed_at: Date,
    @SerializedName("id")
    var Id: Int,
    @SerializedName("name")
    val name: String,
    @SerializedName("surname")
    val surname: String
)
