/*
 * Gson type token that keeps the GasStation list type despite erasure.
 */
package app.mapper

import com.cylemex.autopass.domain.model.poi.GasStation
import com.google.gson.reflect.TypeToken

class GasStationListToken : TypeToken<List<GasStation>>()
