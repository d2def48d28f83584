/*
 * Gson-mapped body with a device_id string; device_type stays 0 unless another value is passed.
 */
package io.welretix.ytteam.service.model.auth

import com.google.gson.annotations.SerializedName

data class DeviceIdRequest(
    @SerializedName("device_id") var deviceId: String,
    @SerializedName("device_type") var deviceType: Int = 0,
)
