package app.api

import com.google.gson.annotations.SerializedName

/** Wire data of city parking lots: only `taipei_city`. */
data class ApiCityParkinglots(
    @SerializedName("taipei_city") val taipeiCity: ApiJobStatus,
)
