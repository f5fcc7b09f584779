/*
 * Gson model of a titled content block with an enabled flag. Equality, hashing and toString cover
 * all three fields.
 */
package app.api

import com.google.gson.annotations.SerializedName

class PlatformConfig {

    @SerializedName("title")
    lateinit var title: String
        private set

    @SerializedName("content")
    lateinit var content: String
        private set

    /**
     * The class has a no-argument constructor, so Gson runs this initializer, and a response
     * without enabled leaves the flag false.
     */
    @SerializedName("enabled")
    var enabled: Boolean = false
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as PlatformConfig

        if (title != other.title) return false
        if (content != other.content) return false
        if (enabled != other.enabled) return false

        return true
    }

    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + content.hashCode()
        // The flag adds 1 or 0 last. For example, two configs that differ only in enabled have
        // hashes one apart.
        result = 31 * result + (if (enabled) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "PlatformConfig(title=$title, content=$content, enabled=$enabled)"
    }
}
