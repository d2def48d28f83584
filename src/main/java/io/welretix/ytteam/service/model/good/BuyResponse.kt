/*
 * Gson-parsed reply whose only field is the "msg" string.
 */
package io.welretix.ytteam.service.model.good

import com.google.gson.annotations.SerializedName

data class BuyResponse(
    @SerializedName("msg") var msg: String
)
