/*
 * Reads a one-time token and its expiry time as strings, converts them to the domain OneTimeToken,
 * and compares by both values.
 */
package app.api

import com.google.gson.annotations.SerializedName
import com.cylemex.autopass.domain.model.OneTimeToken

class ApiOneTimeToken {
    @SerializedName("one_time_token")
    lateinit var oneTimeToken: String

    @SerializedName("expired_at")
    lateinit var expiredAt: String

    /**
     * expiredAt goes across as text, unparsed, so the domain model receives the response's format
     * unchanged.
     */
    fun toOneTimeToken(): OneTimeToken {
        return OneTimeToken(
            token = oneTimeToken,
            expiredAt = expiredAt
        )
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ApiOneTimeToken) return false

        if (oneTimeToken != other.oneTimeToken) return false
        if (expiredAt != other.expiredAt) return false

        return true
    }

    override fun hashCode(): Int {
        // Mixes the two strings with the 31 multiplier, matching the fields equals checks.
        var result = oneTimeToken.hashCode()
        result = 31 * result + expiredAt.hashCode()
        return result
    }

    override fun toString(): String {
        return "ApiOneTimeToken(token=$oneTimeToken, expiredAt=$expiredAt)"
    }
}
