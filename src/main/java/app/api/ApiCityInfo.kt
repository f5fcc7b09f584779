/*
 * Wraps the parkinglot terms status stored under the taipei_city key.
 */
package app.api

import com.google.gson.annotations.SerializedName

class ApiCityInfo(
    @SerializedName("taipei_city")
    val taipeiCity: ApiParkinglotTerms,
)
