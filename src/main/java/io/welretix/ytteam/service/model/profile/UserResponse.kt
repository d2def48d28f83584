/*
 * Describes one user record as Gson decodes it from JSON, holding profile details, ban state,
 * score and id.
 */
package io.welretix.ytteam.service.model.profile

import com.google.gson.annotations.SerializedName

import java.util.Date

data class UserResponse(
            @SerializedName("nickname")
            var nick: String,
            @SerializedName("name")
            var name: String,
            @SerializedName("surname")
            var surname: String,
            @SerializedName("avatar_path")
            var avatarPath: String,
            @SerializedName("email")
            var email: String,
            @SerializedName("registred_at")
            var registredAt: Date,
            @SerializedName("is_banned")
            var isBanned: Long,
            @SerializedName("ban_started_at")
            var banStartedAt: Date,
            @SerializedName("ban_fineshed_at")
            var banFineshedAt: Date,
            @SerializedName("score")
            var balance: Int,
            @SerializedName("id")
            var id: Int,
            var order: Int
    )
