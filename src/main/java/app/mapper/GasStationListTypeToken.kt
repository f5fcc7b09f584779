package app.mapper

import com.google.gson.reflect.TypeToken as a_2
import com.cylemex.autopass.domain.model.poi.GasStation

/**
 * Subclassing keeps List<GasStation> readable by reflection despite type erasure.
 */
class GasStationListTypeToken : a_2<List<GasStation>>()
