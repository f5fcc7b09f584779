/*
 * Row types for the city list: either a single city, or a footer that carries a list of cities.
 */
package com.cylemex.autopass.page.street_parking_bills.city

import com.cylemex.autopass.domain.model.LorriNiaBillsCity

sealed class CityListItem {
    data class CityItem(val city: LorriNiaBillsCity) : CityListItem()
    data class FooterItem(val citiesOfPi: List<LorriNiaBillsCity>) : CityListItem()
}
