/*
 * Gson type token that keeps the DonateRecipient list type despite erasure.
 */
package app.mapper

import app.api.DonateRecipient
import com.google.gson.reflect.TypeToken

class ProviderListToken : TypeToken<List<DonateRecipient>>()
