/*
 * Serializable token holder whose refresh token may be null.
 */
package com.cylemex.autopass.domain.model

import java.io.Serializable

data class AccessToken(val accessToken: String, val refreshToken: String?, val expiresIn: Int, val scopes: String) :
    Serializable
