package app.api.model

import com.google.gson.annotations.SerializedName
/**
 * The payload of every Api response, under "data".
 */
data class BaseResponse<T>(@SerializedName("data") val data: T)
