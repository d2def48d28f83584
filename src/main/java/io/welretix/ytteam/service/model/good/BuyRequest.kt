/*
 * Gson-mapped body naming one good by its integer id under "id".
 */
package io.welretix.ytteam.service.model.good

import com.google.gson.annotations.SerializedName

data class BuyRequest(
    @SerializedName("id") var id: Int// id good
)
