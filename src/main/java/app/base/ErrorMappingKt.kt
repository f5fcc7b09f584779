/*
 * Turns a thrown exception into an ApiError, then renders any ApiError on a BaseView. toApiError
 * checks the exception type first. For HTTP failures it reads the error body and branches on the
 * status code, parsing a JSON error payload only for 422. showError maps each case either to a
 * short message by resource id or to a bottom message with text.
 */
package app.base

import com.cylemex.autopass.R

import app.network.HttpErrorResponse
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.cylemex.core.network.error.TokenInValidException
import retrofit2.HttpException
import java.io.IOException

fun toApiError(throwable: Throwable): ApiError {
    return when {
        // Type checks run in order, so any IOException subclass becomes NetworkError before the
        // other branches are tried.
        throwable is IOException -> ApiError.NetworkError
        throwable is TokenInValidException -> ApiError.TokenInvalidError
        throwable is HttpException -> {
            // A missing response or error body becomes an empty string here.
            val errorResponse = HttpErrorResponse(throwable.code(), throwable.response()?.errorBody()?.string() ?: "")
            // Example: 404 gives Network4xxError(404), 503 gives Network5xxError(503), and codes
            // outside 400..599 give UnknownError.
            when (errorResponse.statusCode) {
                // These are matched before the 400..499 range below, so 401 and 403 never become
                // Network4xxError.
                401, 403 -> ApiError.TokenInvalidError
                422 -> {
                    val error: app.network.ErrorResponse? = try {
                        Gson().fromJson(errorResponse.responseJson, app.network.ErrorResponse::class.java)
                    } catch (e: JsonParseException) {
                        null
                    }
                    // A body that does not parse, or has no error object, falls back to
                    // Network4xxError(422).
                    error?.error?.let { details ->
                        ApiError.UnprocessedError(details.code, details.message)
                    } ?: ApiError.Network4xxError(422)
                }
                in 400..499 -> ApiError.Network4xxError(errorResponse.statusCode)
                in 500..599 -> ApiError.Network5xxError(errorResponse.statusCode)
                else -> ApiError.UnknownError(throwable)
            }
        }
        else -> ApiError.UnknownError(throwable)
    }
}

fun BaseView.showError(error: ApiError) {
    when(error) {
        // Cases without a code or text show a resource message; cases with a status code or server
        // text use showBottomMessage.
        ApiError.NetworkError -> showMessage(R.string.alert_network)
        ApiError.TokenInvalidError -> showMessage(R.string.alert_auth_token_invalid)
        is ApiError.UnknownError -> showMessage(R.string.alert_unknown_error)
        is ApiError.Network4xxError -> showBottomMessage(context().getString(R.string.alert_4xx_error, error.statusCode.toString()))
        is ApiError.Network5xxError -> showBottomMessage(context().getString(R.string.alert_5xx_error, error.statusCode.toString()))
        is ApiError.UnprocessedError -> showBottomMessage(error.message)
        is ApiError.ErrorMessage -> showBottomMessage(error.message)
        is ApiError.ErrorToast -> showMessage(error.redId)
    }
}
