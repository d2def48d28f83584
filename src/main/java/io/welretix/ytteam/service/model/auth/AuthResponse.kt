/*
 * Gson-parsed reply holding access and refresh token strings, an integer status code and
 * user_db_id.
 */
package io.welretix.ytteam.service.model.auth

import com.google.gson.annotations.SerializedName

data class AuthResponse(
    @SerializedName("access_token") var accessToken: String,
    @SerializedName("refresh_token") var refreshToken: String,
    @SerializedName("status_code") var statusCode: Int,
    @SerializedName("user_db_id") var userDbId: Int,

)
