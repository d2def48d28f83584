/*
 * Carries a leaderboard reply: the caller's place and score, plus a list of users decoded as
 * UserResponse.
 */
package io.welretix.ytteam.service.model.rate

import com.google.gson.annotations.SerializedName

import io.welretix.ytteam.service.model.profile.UserResponse

import java.util.ArrayList

/**
 * id is nullable, so a reply without it decodes to null.
 */
data class RateResponse(
        @SerializedName("user_place")
        var userPlace: Int,
        @SerializedName("user_score")
        var userScore:Int,
        @SerializedName("users")
        var users: ArrayList<UserResponse>,
        @SerializedName("id")
        var id: Int?
    )
