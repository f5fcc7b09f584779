/*
 * Declares Retrofit calls for chat completions and place lookups. The place methods take a full
 * address through @Url, which bypasses the base URL, and carry their key and field mask on every
 * call. All replies are untyped, so callers parse them.
 */
package com.cylemex.autopass.data.remote

import app.api.request.ApiChatCompletionRequest
import app.api.request.ApiPlaceTextSearchRequest

import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

interface OpenAIApi {
    /**
     * Both chat methods use the host-root path /v1/chat/completions. This one returns the raw
     * Response and fixes Content-Type as a static header.
     */
    @POST("/v1/chat/completions")
    @Headers("Content-Type: application/json")
    fun chatCompletions(@Body request: ApiChatCompletionRequest): Response<Any>

    @POST("/v1/chat/completions")
    fun chatCompletionsWithTools(@Body request: ApiChatCompletionRequest): Single<Any>

    /**
     * Sends the key as a query parameter, whereas the two methods below send it in a header.
     */
    @GET
    fun fetchGeometryByTarget(
        @Url url: String,
        @Query("input") target: String,
        @Query("fields") fields: String,
        @Query("inputtype") inputType: String,
        @Query("key") key: String,
    ): Single<Any>

    @POST
    fun fetchPlaceIdByTarget(
        @Url url: String,
        @Body request: ApiPlaceTextSearchRequest,
        @Header("Content-Type") ContentType: String,
        @Header("X-Goog-FieldMask") fieldMask: String,
        @Header("X-Goog-Api-Key") key: String,
    ): Single<Any>

    @GET
    fun fetchPlaceDetailByPlaceId(
        @Url url: String,
        @Header("Content-Type") ContentType: String,
        @Header("X-Goog-FieldMask") fieldMask: String,
        @Header("X-Goog-Api-Key") key: String,
    ): Single<Any>
}
