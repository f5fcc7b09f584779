/*
 * Holds an OTP request result: the mobile number and expiresIn, a Long left at 0 if absent, with
 * value equality over both.
 */
package app.api

import com.google.gson.annotations.SerializedName

class ApiOtp {
    @SerializedName("expires_in")
    var expiresIn: Long = 0L

    @SerializedName("mobile")
    lateinit var mobile: String

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ApiOtp) return false

        if (expiresIn != other.expiresIn) return false
        if (mobile != other.mobile) return false

        return true
    }

    override fun hashCode(): Int {
        // Long.hashCode folds the high and low 32 bits into the seed before mobile is mixed in.
        var result = expiresIn.hashCode()
        result = 31 * result + mobile.hashCode()
        return result
    }

    override fun toString(): String {
        return "ApiOTP(expiresIn=$expiresIn, mobile=$mobile)"
    }
}
