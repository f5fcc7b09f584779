package app.mqtt

import android.content.Context
import app.api.request.RefreshTokenRequest
import app.config.AppConfig
import app.network.BaseApiClient
import app.prefs.AppPreferences
import com.cylemex.autopass.data.remote.OauthApi
import event.ForceLogoutEvent
import events.EventBus
import mqtt.MqttManagerConnected
import io.reactivex.Completable
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import retrofit2.CallAdapter
import retrofit2.HttpException
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

/**
 * The client of the app's backend (Api and OauthApi) at AppConfig.apiBaseUrl. Each request carries
 * `Authorization: Bearer <access_token>` while a token is stored. A 401 asks `POST oauth/token`
 * for a new token once (unless another request renewed it meanwhile) and repeats the request with
 * it; when that fails the 401 reaches the caller, whose error handling treats 401 and 403 as an
 * invalid token.
 */
class NetworkService(context: Context, private val preferences: AppPreferences) : BaseApiClient(context) {

    fun <T> create(service: Class<T>): T = createService(service)

    /** Completes when the backend answers at all, fails when it cannot be reached. */
    fun ping(): Completable = Completable.fromAction {
        createHttpClient().newCall(Request.Builder().url(getBaseUrl()).head().build()).execute().close()
    }

    override fun getBaseUrl(): String = AppConfig.apiBaseUrl

    override fun shouldLogBody(): Boolean = AppConfig.isAlphaEnvironment

    override fun shouldUseCustomSocketFactory(): Boolean = false

    override fun createCallAdapterFactory(): CallAdapter.Factory = RxJava2CallAdapterFactory.create()

    override fun interceptRequest(chain: Interceptor.Chain): Response {
        val token = preferences.accessToken
        val request = chain.request()
        if (token.isEmpty() || request.header(AUTHORIZATION) != null) return chain.proceed(request)
        return chain.proceed(request.newBuilder().header(AUTHORIZATION, "Bearer $token").build())
    }

    /** One renewal at a time: the requests refused meanwhile wait for it and go again with its token. */
    @Synchronized
    override fun authenticate(route: Route, response: Response): Request? {
        val refreshToken = preferences.refreshToken
        // Gives up when there is nothing to refresh with, when the refresh itself was refused, or
        // when the request already failed once with a refreshed token.
        if (refreshToken.isEmpty() || response.request.url.encodedPath.endsWith("oauth/token") ||
            response.priorResponse != null
        ) return null
        val renewed = preferences.accessToken
        if (renewed.isNotEmpty() && response.request.header(AUTHORIZATION) != "Bearer $renewed")
            return response.request.newBuilder().header(AUTHORIZATION, "Bearer $renewed").build()
        val token = runCatching {
            create(OauthApi::class.java).refreshToken(RefreshTokenRequest(refreshToken)).blockingGet()
        }.onFailure {
            // The backend refused the refresh token: the session is over.
            if (it is HttpException) EventBus.postSticky(ForceLogoutEvent)
        }.getOrNull() ?: return null
        preferences.accessToken = token.accessToken
        preferences.refreshToken = token.refreshToken
        preferences.scopes = token.scope
        preferences.expiresIn = System.currentTimeMillis() + token.expiresIn * 1000L
        // The MQTT connection logs in with the access token, so it reconnects with the new one.
        EventBus.post(MqttManagerConnected)
        return response.request.newBuilder().header(AUTHORIZATION, "Bearer ${token.accessToken}").build()
    }

    private companion object {
        const val AUTHORIZATION = "Authorization"
    }
}
