/*
 * Wraps a response's data and meta objects, either of which may be null.
 */
package app.api.model

import com.google.gson.annotations.SerializedName
data class BaseResponseWithMetadata<D, M>(@SerializedName("data") val data: D?,
                                          @SerializedName("meta") val meta: M?)
