/*
 * Outcome of an auth attempt: success, pending, or failure carrying a reason.
 */
package app.payment

sealed class AuthResult {
    object Success : AuthResult()
    object Pending : AuthResult()
    data class Failure(val reason: FailureReason) : AuthResult()

    sealed class FailureReason {
        object Unknown : FailureReason()
    }
}
