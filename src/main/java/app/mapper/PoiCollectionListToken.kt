/*
 * Gson type token that keeps the PoiCollection list type despite erasure.
 */
package app.mapper

import com.cylemex.autopass.domain.model.poi.PoiCollection
import com.google.gson.reflect.TypeToken

class PoiCollectionListToken : TypeToken<List<PoiCollection>>()
