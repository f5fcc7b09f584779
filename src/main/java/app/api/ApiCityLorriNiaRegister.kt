package app.api

import com.google.gson.annotations.SerializedName
import com.cylemex.autopass.domain.model.CityLorriNiaRegister

/** Wire element: per-city street-parking registration. */
data class ApiCityLorriNiaRegister(
    @SerializedName("city_id") val cityId: String,
    @SerializedName("city_name") val cityName: String,
    @SerializedName("state") val state: String,
) {
    /**
     * The three wire fields are passed by position, so their order must match the domain
     * constructor.
     */
    fun toDomain(): CityLorriNiaRegister = CityLorriNiaRegister(cityId, cityName, state)
}
