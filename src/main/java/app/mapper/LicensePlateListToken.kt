/*
 * Gson type token that keeps the LicensePlate list type despite erasure.
 */
package app.mapper

import com.cylemex.autopass.domain.model.LicensePlate
import com.google.gson.reflect.TypeToken

internal class LicensePlateListToken : TypeToken<List<LicensePlate>>()
