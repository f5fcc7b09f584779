/*
 * Wraps one answer string as the JSON body {"answer": ...}.
 */
package app.api.request

import com.google.gson.annotations.SerializedName

data class ApiRefuelingRequest(@SerializedName("answer") private val answer: String)
