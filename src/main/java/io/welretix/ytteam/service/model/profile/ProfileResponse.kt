/*
 * Gson-mapped user profile payload: each property is read from the JSON key named in its
 * annotation, and the network_social array becomes a list of NetworkProfile entries.
 */
package io.welretix.ytteam.service.model.profile

import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * phone has no annotation, so Gson reads it from the key phone, and the Date fields are parsed by
 * Gson's own Date handling.
 */
data class ProfileResponse(

    @SerializedName("id")
    var id: Int,

    @SerializedName("is_banned")
    var isBanned: Boolean,

    @SerializedName("banned_at")
    var atBannedDate: Date,

    @SerializedName("score")
    var score: Long,

    @SerializedName("name")
    var name: String,

    @SerializedName("surname")
    var surname: String,

    @SerializedName("email")
    var email: String,

    @SerializedName("nickname")
    var nick: String,

    @SerializedName("registred_at")
    var registredAt: Date,

    @SerializedName("avatar_path")
    var avatarPath: String,

    @SerializedName("survey_cnt")
    val surveyCnt: Int,

    val phone: String,

    @SerializedName("network_social")
    var socialNetwork: List<NetworkProfile>
)
