/*
 * Sends the user's yes or no satisfaction as JSON key is_satisfied.
 */
package app.api.request

import com.google.gson.annotations.SerializedName

data class ApiFeedbackRequest(@SerializedName("is_satisfied") private val isSatisfied: Boolean)
