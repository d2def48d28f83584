package io.welretix.ytteam.service.model.good

import com.google.gson.annotations.SerializedName

/*
در این کلاس مشخصات محصولات موجود در فروشگاه تعریف شده و در قالب کلاسی مشخص به اپلیکیشن ارائه میگردند.
 */
data class GoodsResponse(
    @SerializedName("price_currency") var priceCurrency: Long,
    @SerializedName("cost") var priceVirtual: Long,
    @SerializedName("real_cost") var priceReal: Long,
    @SerializedName("title") var title: String,
    @SerializedName("description") var description: String,
    @SerializedName("image_path") var imagePath: String,
    @SerializedName("id") var id: Int,
)
