/*
 * Carries one survey comment read from JSON, with comment_at parsed into a Date and is_mine
 * exposed as isMyComment.
 */
package io.welretix.ytteam.service.model.survey

import com.google.gson.annotations.SerializedName

import java.util.Date

data class Comment(
    @SerializedName("nick") var nick: String,
    @SerializedName("comment_at") var createdAt: Date,
    @SerializedName("text") var text: String,
    @SerializedName("is_mine") var isMyComment: Boolean,
    @SerializedName("id") var Id: Int
)
