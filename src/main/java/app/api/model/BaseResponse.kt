package app.api.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * The payload of every Api response, under "data".
 */
data class BaseResponse<T>(@c_2("data") val data: T)
