/*
 * A third TypeToken subclass that captures the same List<String> type for Gson.
 */
package app.mapper

import com.google.gson.reflect.TypeToken
class StringListTypeToken3 : TypeToken<List<String>>()
