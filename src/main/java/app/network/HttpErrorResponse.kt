/*
 * Pairs an HTTP status code with the raw JSON text of the response body.
 */
package app.network

data class HttpErrorResponse(
    val statusCode: Int,
    val responseJson: String
)
