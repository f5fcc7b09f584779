package com.cylemex.autopass.view.map_bottom_sheet

import android.location.Location
import com.cylemex.autopass.domain.model.poi.Poi

/** The user's last location (null when unknown) and the POI the bottom sheet shows. */
data class MapData(val location: Location?, val poi: Poi)
