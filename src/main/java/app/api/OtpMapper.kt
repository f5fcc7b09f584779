/*
 * Copies expiresIn and mobile from ApiOtp into the domain OTP.
 */
package app.api

import com.cylemex.autopass.domain.model.OTP

internal fun ApiOtp.toOtp(): OTP {
    return OTP(
        expiresIn = this.expiresIn,
        mobile = this.mobile
    )
}
