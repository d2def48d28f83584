/*
 * Gson-parsed category holding an integer id, a position kept as a string, and its goods list.
 */
package io.welretix.ytteam.service.model.good

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class CategoryResponse(
    @SerializedName("id") var id: Int,
    @SerializedName("position") var position: String,
    @SerializedName("goods") var goods: ArrayList<GoodsResponse>,
)
