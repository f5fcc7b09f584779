/*
 * Holds a token response read from JSON; each snake_case key maps to a camelCase property.
 */
package app.api

import com.google.gson.annotations.SerializedName

data class ApiAccessToken(
    @SerializedName("access_token")
    val accessToken: String,
    @SerializedName("refresh_token")
    val refreshToken: String,
    @SerializedName("expires_in")
    val expiresIn: Int,
    @SerializedName("scopes")
    val scopes: String
)
