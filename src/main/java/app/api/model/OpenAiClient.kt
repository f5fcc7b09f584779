/*
 * Configures a BaseApiClient subclass that targets the OpenAI API host and returns RxJava 2 call
 * types. It defers to the base class for the HTTP client and the key store, and it passes each
 * request through unchanged. Its authenticate override rebuilds the failed response's request with
 * an Authorization header, replacing any earlier one.
 */
package app.api.model

import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import android.content.Context
import app.config.AppConfig
import app.network.BaseApiClient
import java.security.KeyStore
import retrofit2.CallAdapter
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

class OpenAiClient(context: Context) : BaseApiClient(context) {
    private val appVersion = "10.25.0"
    private val buildNumber = "2114"
    override fun getBaseUrl(): String = "https://api.openai.com"

    override fun createCallAdapterFactory(): CallAdapter.Factory =
        RxJava2CallAdapterFactory.create()

    override fun createHttpClient(): OkHttpClient = super.createHttpClient()

    override fun interceptRequest(chain: Interceptor.Chain): Response =
        chain.proceed(chain.request())

    override fun configureKeyStore(keyStore: KeyStore) {
        super.configureKeyStore(keyStore)
    }

    /**
     * Body logging is on only when AppConfig reports the alpha environment.
     */
    override fun shouldLogBody(): Boolean = AppConfig.isAlphaEnvironment()

    override fun shouldUseCustomSocketFactory(): Boolean = false

    override fun authenticate(route: Route, response: Response): Request =
        response.request.newBuilder().header("Authorization", "Bearer ").build()

    companion object
}
