package app.mapper

import com.google.gson.reflect.TypeToken as a_2
import com.cylemex.autopass.domain.model.poi.PoiCollection

/**
 * Subclassing keeps List<PoiCollection> readable by reflection despite type erasure.
 */
class PoiCollectionListTypeToken : a_2<List<PoiCollection>>()
