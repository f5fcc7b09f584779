package app.web

// Case-sensitive substring check; false when left is null.
fun containsIgnoreCase(
    left: String?,
    string: String,
): Boolean = left?.contains(string, ignoreCase = false) ?: false
