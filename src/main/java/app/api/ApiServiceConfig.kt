/*
 * Holds two optional platform configurations, one under "all" and one under "android"; either may
 * be null, and equality and hashing treat null as a value.
 */
package app.api

import com.google.gson.annotations.SerializedName

class ApiServiceConfig {
    @SerializedName("all")
    var all: PlatformConfig? = null

    @SerializedName("android")
    var android: PlatformConfig? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ApiServiceConfig) return false

        if (all != other.all) return false
        if (android != other.android) return false

        return true
    }

    override fun hashCode(): Int {
        // A missing platform adds 0, so with both null the hash is 0.
        var result = all?.hashCode() ?: 0
        result = 31 * result + (android?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ServiceConfig(all=$all, android=$android)"
    }
}
