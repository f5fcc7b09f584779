/*
 * Represents font style as a plain Int, with Normal as 0 and Italic as 1 exposed as raw Ints
 * rather than FontStyle instances; describe names a value, reporting anything else as "Invalid",
 * and toString reuses it.
 */
package app.font

/**
 * Font style value: normal or italic
 */
@JvmInline
value class FontStyle(val value: Int) {
    companion object {
        val Normal: Int = createValue(0)
        val Italic: Int = createValue(1)
        
        fun createValue(value: Int): Int = value

        fun valuesEqual(first: Int, second: Int): Boolean {
            return first == second
        }

        fun describe(value: Int): String {
            return when {
                valuesEqual(value, Normal) -> "Normal"
                valuesEqual(value, Italic) -> "Italic"
                else -> "Invalid"
            }
        }
    }
    
    override fun toString(): String {
        return describe(value)
    }
}
