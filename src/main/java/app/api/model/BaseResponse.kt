package app.api.model

import E6.c_2

/**
 * data is nullable, so callers must handle a body without it.
 */
data class BaseResponse<T>(@c_2("data") val data: T?)
