/*
 * Gson-mapped body sending a refresh_token string with an integer user_id.
 */
package io.welretix.ytteam.service.model.auth

import com.google.gson.annotations.SerializedName

data class RefreshTokenRequest(
    @SerializedName("refresh_token")
    var refreshToken: String,
    @SerializedName("user_id")
    var UserId: Int,
)
