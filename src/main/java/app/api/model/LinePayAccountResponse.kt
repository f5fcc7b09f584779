package app.api.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * web and app are non-null, so the response must carry both keys.
 */
data class LinePayAccountResponse(
        @c_2("web") val web: String,
        @c_2("app") val app: String
)
