package com.cylemex.autopass.view.map_bottom_sheet

import com.cylemex.autopass.domain.model.map.Position
import com.cylemex.autopass.domain.model.poi.Poi

/** What a POI sheet shows: the POI and the user's position (null when unknown), for the distance. */
data class MapData(val location: Position?, val poi: Poi)
