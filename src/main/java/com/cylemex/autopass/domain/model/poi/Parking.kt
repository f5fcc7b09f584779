/*
 * Parking record with coordinates, plate number and record id, typed as a Poi.
 */
package com.cylemex.autopass.domain.model.poi

data class Parking(val id: String, val lat: Double, val lng: Double, val plateNumber: String, val parkingRecordId: String) : Poi()
