/*
 * Closed set of failure kinds: transport, auth and HTTP status outcomes, plus ready-made user
 * messages holding either text or a string resource id.
 */
package app.base

import androidx.annotation.StringRes

sealed class ApiError {
    object NetworkError : ApiError()
    object TokenInvalidError : ApiError()
    data class Network4xxError(val statusCode: Int) : ApiError()
    data class Network5xxError(val statusCode: Int) : ApiError()
    data class UnknownError(val throwable: Throwable) : ApiError()
    data class UnprocessedError(val code: String, val message: String) : ApiError()

    /**
     * These two carry display content directly instead of describing where a failure came from.
     */
    data class ErrorMessage(val message: String) : ApiError()
    data class ErrorToast(@StringRes val redId: Int) : ApiError()
}
