/*
 * Converts a deserialized access token into the domain AccessToken, copying each field unchanged.
 */
package app.api

import com.cylemex.autopass.domain.model.AccessToken

fun ApiAccessToken.toAccessToken(): AccessToken {
    return AccessToken(
        accessToken = accessToken,
        refreshToken = refreshToken,
        expiresIn = expiresIn,
        scopes = scopes,
    )
}
