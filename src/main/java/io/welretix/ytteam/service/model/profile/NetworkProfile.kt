/*
 * Gson data model for one social network entry, read from the JSON keys title, link and id.
 */
package io.welretix.ytteam.service.model.profile

import com.google.gson.annotations.SerializedName

data class NetworkProfile(

    @SerializedName("title")
    var title: String,

    @SerializedName("link")
    var link: String,

    @SerializedName("id")
    var Id: Int
)
