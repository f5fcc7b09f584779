/*
 * Converts objects to and from JSON with Gson, using one ISO-style date pattern in both
 * directions; each call builds a fresh Gson, and JsonParser forwards to these extensions.
 */
package app.util

import com.google.gson.GsonBuilder
fun Any.toJsonIsoDate(): String {
    return GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create()
        .toJson(this)
}
fun <T> String.fromJsonIsoDate(clazz: Class<T>): T {
    return GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create()
        .fromJson(this,clazz)
}

/** The same conversions for callers that name the parser. */
object JsonParser {
    fun toJson(value: Any): String = value.toJsonIsoDate()

    fun <T> fromJson(json: String, clazz: Class<T>): T = json.fromJsonIsoDate(clazz)
}
