/*
 * Wraps the single like_cnt count that Gson reads from a JSON response.
 */
package io.welretix.ytteam.service.model.survey

import com.google.gson.annotations.SerializedName

data class LikeResponse(
    @SerializedName("like_cnt") var likeCnt: Int
)
