/*
 * Pairs a mobile number with its code for a JSON auth body.
 */
package app.api.request

import com.google.gson.annotations.SerializedName

/**
 * withEmail defaults to false, so callers can omit it.
 */
data class AuthRequest(@SerializedName("mobile") private val mobile: String,
                       @SerializedName("code") private val code: String,
                       @SerializedName("with_email") private val withEmail: Boolean = false)
