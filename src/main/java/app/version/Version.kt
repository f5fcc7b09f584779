/*
 * Parses a dotted numeric version and orders versions part by part as integers, padding the
 * shorter one with zeros.
 */
package app.version

class Version(version: String) : Comparable<Version> {
    private val value: String

    init {
        // Only digit groups joined by single dots pass, so "1.a" or "1." throws
        // IllegalArgumentException.
        require(version.matches("[0-9]+(\\.[0-9]+)*".toRegex())) { "Invalid version format" }
        value = version
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class.java != this::class.java) return false
        return compareTo(other as Version) == 0
    }

    override fun compareTo(other: Version): Int {
        if (other == null) return 1

        // 將版本號按點分割為個別部分，以進行數字比較。
        val thisParts = toString().split(".")
        val thatParts = other.toString().split(".")
        val length = Math.max(thisParts.size, thatParts.size)
        for (i in 0..length - 1) {
            // Missing parts count as 0, so "1.2" equals "1.2.0", and "1.10" beats "1.9" because 10
            // > 9.
            val thisPart = if (i < thisParts.size) thisParts[i].toInt() else 0
            val thatPart = if (i < thatParts.size) thatParts[i].toInt() else 0
            if (thisPart < thatPart) return -1
            if (thisPart > thatPart) return 1
        }
        return 0
    }

    override fun hashCode(): Int {
        // Trailing zeros are dropped so that "1.2.0" and "1.2" both hash as [1, 2], matching the
        // compareTo-based equals.
        return value.split(".").map { it.toInt() }.dropLastWhile { it == 0 }.hashCode()
    }

    override fun toString(): String {
        return value
    }
}
