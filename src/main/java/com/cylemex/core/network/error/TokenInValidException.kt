package com.cylemex.core.network.error

/** The backend no longer accepts the session's token; the screens send the user to log in again. */
class TokenInValidException(message: String? = null) : RuntimeException(message)
