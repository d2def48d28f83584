/*
 * Gson-mapped body pairing a token string with a channal_id string.
 */
package io.welretix.ytteam.service.model.auth

import com.google.gson.annotations.SerializedName

data class AuthRequest(
    @SerializedName("token") var token: String,
    @SerializedName("channal_id") var channalId: String,
)
