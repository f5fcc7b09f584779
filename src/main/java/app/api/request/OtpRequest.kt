/*
 * Builds the JSON body that requests a one-time code for a mobile number.
 */
package app.api.request

import com.google.gson.annotations.SerializedName

/**
 * needEmail defaults to false.
 */
data class OtpRequest(@SerializedName("mobile") private val mobile: String,
                      @SerializedName("need_check_email") private val needEmail: Boolean = false)
