/*
 * Wraps one email address as the JSON body {"email": ...}.
 */
package app.api.request

import com.google.gson.annotations.SerializedName

class EmailRequest(@SerializedName("email") private val email: String)
