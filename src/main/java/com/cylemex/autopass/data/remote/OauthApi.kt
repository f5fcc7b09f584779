/*
 * Declares a single Retrofit call that posts a refresh-token request and returns the reply
 * unwrapped.
 */
package com.cylemex.autopass.data.remote

import app.api.ApiRefreshToken

import app.api.request.RefreshTokenRequest

import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.POST

interface OauthApi {
    @POST("oauth/token")
    fun refreshToken(
        @Body body: RefreshTokenRequest
    ): Single<ApiRefreshToken>
}
