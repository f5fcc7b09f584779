package app.api.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * data and meta are nullable and may be null independently.
 */
data class BaseResponseWithMetadata<D, M>(@c_2("data") val data: D?,
                                          @c_2("meta") val meta: M?)
