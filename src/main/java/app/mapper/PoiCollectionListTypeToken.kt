/*
 * Preserves List<PoiCollection> as a runtime type for Gson deserialization.
 */
package app.mapper

import com.google.gson.reflect.TypeToken
import com.cylemex.autopass.domain.model.poi.PoiCollection

class PoiCollectionListTypeToken : TypeToken<List<PoiCollection>>()
