/*
 * Puts a JsonField's key and value into a JSONObject as one entry.
 */
package app.core

import org.json.JSONObject
import property.JsonField

fun JSONObject.putField(field: JsonField) {
    putFieldValue(field)
}

private fun JSONObject.putFieldValue(field: JsonField) {
    this.put(field.key, field.value)
}
