/*
 * Enumerates the three token refresh modes a caller can select from.
 */
package app.payment.barcode2

enum class TokenRefreshMode {
    NONE,
    AUTH_BEFORE_REFRESH,
    JUST_REFRESH
}
