/*
 * Captures the generic List<GasStation> type for Gson, which erasure would otherwise hide.
 */
package app.mapper

import com.google.gson.reflect.TypeToken
import com.cylemex.autopass.domain.model.poi.GasStation

class GasStationListTypeToken : TypeToken<List<GasStation>>()
