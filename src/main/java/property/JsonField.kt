package property

/** One analytics user property: its name and value. */
class JsonField(val key: String, val value: Any)
