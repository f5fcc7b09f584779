package property

/** One property of a JSON object (see app.core.putField): its key and value. */
data class JsonField(val key: String, val value: Any?)
