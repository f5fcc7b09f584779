/*
 * Operation state: a finished value, or loading with no value.
 */
package app.base

sealed class Result<out T> {
    data class Success<out T>(val result: T) : Result<T>()
    object Loading : Result<Nothing>()
}
