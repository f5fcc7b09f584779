/*
 * Wraps one answer string as the JSON body {"answer": ...} through Gson.
 */
package app.api.request

import com.google.gson.annotations.SerializedName

class ApiAnswerRequest(@SerializedName("answer") private val answer: String)
