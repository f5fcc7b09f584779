/*
 * Lock categories that Context.lockType derives from biometric checks.
 */
package app.permission

enum class ScreenLockType {
    None,
    Fingerprint,
    Other
}
