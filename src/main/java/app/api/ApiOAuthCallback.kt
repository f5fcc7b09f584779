/*
 * Token and state strings read from an OAuth callback body; both must be present.
 */
package app.api

import com.google.gson.annotations.SerializedName

/**
 * {
 *   "token": "string",
 *   "state": "string"
 * }
 */
class ApiOAuthCallback {
    @SerializedName("token")
    lateinit var token: String

    @SerializedName("state")
    lateinit var state: String
}
