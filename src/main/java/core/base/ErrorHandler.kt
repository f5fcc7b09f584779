/*
 * Maps failures from network calls to UI reactions that subclasses supply. onError and onErrorWith
 * log the message when isDebug is true, then pass the throwable to handleThrowable. It sends an
 * IOException to handleNetworkError and a TokenInValidException to handleUnauthorized. An
 * HttpException goes to handleHttpError with its status code and raw error body. Any other
 * throwable gets no reaction.
 */
package core.base

import android.content.Context
import app.network.ErrorResponse
import app.network.HttpErrorResponse
import com.cylemex.core.network.error.TokenInValidException
import com.google.gson.Gson
import com.google.gson.JsonParseException
import retrofit2.HttpException
import java.io.IOException
import resources.Strings
import timber.log.Timber
abstract class ErrorHandler(view: CoreView) {

    private val handlerView = view
    protected abstract val view: CoreView

    protected open fun onError(throwable: Throwable) {
        if (isDebug) Timber.i("errorHandling: %s", throwable.message)

        handleThrowable(throwable, null)
    }

    /**
     * A non-null onBadRequest receives the parsed 422 body in place of the default message
     * handling.
     */
    protected open fun onErrorWith(throwable: Throwable, onBadRequest: ((ErrorResponse) -> Unit)?) {
        if (isDebug) Timber.i("errorHandling: %s", throwable.message)

        handleThrowable(throwable, onBadRequest)
    }


    /**
     * Branch order matters: 401, 403 and 422 are matched before the 400..499 range. For example,
     * 404 goes to handleClientError(404), 503 goes to handleServerError(503), and 302 falls
     * through to the generic message.
     */
    private fun handleHttpError(error: HttpErrorResponse, onBadRequest: ((ErrorResponse) -> Unit)?) {
        when (error.statusCode) {
            HTTP_UNAUTHORIZED, HTTP_FORBIDDEN -> handleUnauthorized()
            HTTP_422 -> {
                val errorResponse = try {
                    // Gson returns null for an empty body and malformed JSON is caught, so both
                    // cases end in handleClientError(422).
                    Gson().fromJson(error.responseJson, ErrorResponse::class.java)
                } catch (e: JsonParseException) {
                    null
                }
                if (errorResponse == null) handleClientError(HTTP_422)
                else if (onBadRequest != null) onBadRequest(errorResponse)
                else {
                    if (errorResponse.error != null) {
                        val message = errorResponse.error!!.message
                        showErrorMessage(message)
                    } else handleClientError(HTTP_422)
                }
            }

            in (400..499) ->
                handleClientError(error.statusCode)

            in (500..599) ->
                handleServerError(error.statusCode)

            else -> view.showMessage(Strings.genericError)
        }
    }

    private fun handleThrowable(throwable: Throwable, onBadRequest: ((ErrorResponse) -> Unit)?) {
        when (throwable) {
            is IOException -> handleNetworkError()
            is TokenInValidException -> handleUnauthorized()

            is HttpException -> {
                val response = throwable.response()
                // The error body is read into a string here; a missing response or body becomes an
                // empty string.
                val json = response?.errorBody()?.string() ?: ""
                val errorResponse = HttpErrorResponse(throwable.code(), json)
                handleHttpError(errorResponse, onBadRequest)
            }
        }
    }

    abstract fun handleUnauthorized()

    protected abstract fun handleNetworkError()

    protected abstract fun handleServerError(code: Int)

    protected abstract fun handleClientError(code: Int)

    protected abstract fun showErrorMessage(message: String)

    abstract val isDebug: Boolean


    /**
     * The context is looked up through view on each access and is not cached.
     */
    protected val context: Context
        get() = view.getViewContext()

    companion object {
        private const val HTTP_UNAUTHORIZED = 401
        private const val HTTP_FORBIDDEN = 403
        private const val HTTP_422 = 422
    }
}
