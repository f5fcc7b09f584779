package app.api.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * data is nullable, so callers must handle a body without it.
 */
data class BaseResponse<T>(@c_2("data") val data: T?)
