/*
 * Holds two link strings and an id, which Gson fills from snake_case JSON keys.
 */
package io.welretix.ytteam.service.model.survey

import com.google.gson.annotations.SerializedName

data class AdditionalInfo(
    @SerializedName("link_to_site") var linkToSite: String,
    @SerializedName("link_to_video") var linkToVideo: String,
    @SerializedName("id") var Id: Int
)
