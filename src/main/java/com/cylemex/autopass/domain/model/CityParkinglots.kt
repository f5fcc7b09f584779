package com.cylemex.autopass.domain.model

import java.io.Serializable

/**
 * 台北市停車場
 */
data class CityParkinglots(
    val taipeiCity: TaipeiCity
) :  Serializable
