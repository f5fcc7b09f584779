/*
 * Holds whether the user agreed to the parkinglot service terms.
 */
package app.api

import com.google.gson.annotations.SerializedName

class ApiParkinglotTerms(
    @SerializedName("agree_terms_of_parkinglot_service")
    val isAgreeTermsOfParkinglotService: Boolean,
)
