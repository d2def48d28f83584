/*
 * Gson request body that sends a single nickname under the JSON key nick.
 */
package io.welretix.ytteam.service.model.profile

import com.google.gson.annotations.SerializedName

data class NickRequest(

    @SerializedName("nick")
    var nick: String
)
