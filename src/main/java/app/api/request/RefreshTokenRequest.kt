/*
 * Builds a refresh-token grant body for renewing an access token.
 */
package app.api.request

import com.google.gson.annotations.SerializedName

data class RefreshTokenRequest(@SerializedName("refresh_token") private val refreshToken: String,
                               @SerializedName("grant_type") private val grantType: String = "refresh_token")
