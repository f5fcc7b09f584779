/*
 * Access and refresh tokens from a token response whose field names follow OAuth 2.0; expiresIn is
 * an integer lifetime.
 */
package app.api

import com.google.gson.annotations.SerializedName

data class ApiRefreshToken(
    @SerializedName("access_token") var accessToken: String,
    @SerializedName("token_type") var tokenType: String,
    @SerializedName("expires_in") var expiresIn: Int,
    @SerializedName("refresh_token") var refreshToken: String,
    @SerializedName("scope") var scope: String
)
