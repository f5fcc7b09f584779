package app.api.model

import E6.c_2

/**
 * data and meta are nullable and may be null independently.
 */
data class BaseResponseWithMetadata<D, M>(@c_2("data") val data: D?,
                                          @c_2("meta") val meta: M?)
