/*
 * Base for Retrofit API clients: a subclass supplies the base URL, call adapter, authentication,
 * request interception and trusted certificates. The constructor builds one OkHttp client and one
 * Retrofit instance from these, and every createService call reuses them. Each request passes
 * through a logging interceptor, then the subclass interceptor, then a timeout interceptor that
 * applies per-request timeout headers. Authentication challenges are handled one at a time.
 */
package app.network

import android.content.Context
import com.google.gson.GsonBuilder
import java.security.KeyStore
import java.security.cert.Certificate
import java.security.cert.CertificateFactory
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.CallAdapter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

abstract class BaseApiClient(
    private val context: Context
) {

    /**
     * This is built during base construction, so every abstract or open hook runs before the
     * subclass's own properties are initialised, and overrides must not depend on them.
     */
    private val retrofit = createRetrofit()

    protected abstract fun shouldLogBody(): Boolean

    abstract fun getBaseUrl() : String

    protected abstract fun authenticate(route: Route, response: Response): Request?

    protected abstract fun interceptRequest(chain: Interceptor.Chain): Response

    protected open fun configureKeyStore(keyStore: KeyStore) {}

    protected open fun shouldUseCustomSocketFactory(): Boolean = true

    protected abstract fun createCallAdapterFactory(): CallAdapter.Factory

    /**
     * Serialises authenticate on this client, so parallel requests challenged at the same moment
     * refresh credentials one after another rather than concurrently.
     */
    @Synchronized
    private fun authenticateSynchronized(route: Route, response: Response): Request? {
        return authenticate(route, response)
    }

    // Lets a request override the client timeouts (milliseconds) through headers, which are removed before sending
    private fun timeoutInterceptor() = Interceptor { chain ->
        val original = chain.request()
        // These start from the chain's current values, which are the builder's 60 000 ms unless
        // something earlier in the chain changed them.
        var connectTimeout = chain.connectTimeoutMillis()
        var readTimeout = chain.readTimeoutMillis()
        var writeTimeout = chain.writeTimeoutMillis()
        val connectNew = original.header(CONNECT_TIMEOUT).orEmpty()
        val readNew = original.header(READ_TIMEOUT).orEmpty()
        val writeNew = original.header(WRITE_TIMEOUT).orEmpty()
        // A header such as READ_TIMEOUT: 5000 sets a 5-second read timeout for this call only; a
        // non-numeric value makes toInt throw, and the call fails.
        if (!connectNew.isEmpty()) connectTimeout = connectNew.toInt()
        if (!readNew.isEmpty()) readTimeout = readNew.toInt()
        if (!writeNew.isEmpty()) writeTimeout = writeNew.toInt()
        // The headers are stripped so they never reach the server; because this interceptor is
        // added last, earlier interceptors still see them.
        val request = original.newBuilder()
        request.removeHeader(CONNECT_TIMEOUT)
        request.removeHeader(READ_TIMEOUT)
        request.removeHeader(WRITE_TIMEOUT)
        chain
            .withConnectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
            .withReadTimeout(readTimeout, TimeUnit.MILLISECONDS)
            .withWriteTimeout(writeTimeout, TimeUnit.MILLISECONDS)
            .proceed(request.build())
    }

    fun <T> createService(serviceClass: Class<T>): T = this.retrofit.create(serviceClass)

    protected open fun createHttpClient(): OkHttpClient {
        // The store starts empty, and only certificates added in configureKeyStore become trust
        // anchors; with the default custom socket factory, a subclass that adds none trusts no
        // server.
        val keyStore = createEmptyKeyStore()
        configureKeyStore(keyStore)
        val trustManagerFactory = createTrustManagerFactory(keyStore)
        val sslContext = SSLContext.getInstance("TLS")
        // No key managers means no client certificate is offered, and a null random source lets
        // the provider pick its default.
        sslContext.init(null, trustManagerFactory.trustManagers, null)
        val httpClientBuilder = OkHttpClient.Builder()
            .connectTimeout(60L, TimeUnit.SECONDS)
            .readTimeout(60L, TimeUnit.SECONDS)
            .writeTimeout(60L, TimeUnit.SECONDS)
            .authenticator { route, response ->
                authenticateSynchronized(route!!, response)
            }
            .addInterceptor(HttpLoggingInterceptor().setLevel(loggingLevel()))
            .addInterceptor { chain -> interceptRequest(chain) }
            .addInterceptor(timeoutInterceptor())
        // When false, OkHttp keeps the platform's default trust and the keystore built above has
        // no effect.
        if (shouldUseCustomSocketFactory()) {
            httpClientBuilder.sslSocketFactory(
                sslContext.socketFactory, trustManagerFactory.trustManagers[0] as X509TrustManager)
        }
        return httpClientBuilder.build()
    }

    /**
     * Retrofit asks converters in order, so TextConverterFactory takes String bodies before Gson,
     * which would claim every type. The date pattern expects a numeric zone offset such as +0800.
     */
    protected fun createRetrofit(baseUrl: String = getBaseUrl()): Retrofit = Retrofit.Builder()
        .addCallAdapterFactory(createCallAdapterFactory())
        .addConverterFactory(TextConverterFactory())
        .addConverterFactory(
            GsonConverterFactory.create(
                GsonBuilder()
                    .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                    .create()
            )
        )
        .baseUrl(baseUrl)
        .client(createHttpClient())
        .build()

    protected fun createEmptyKeyStore(): KeyStore =
      KeyStore.getInstance(KeyStore.getDefaultType()).apply { load(null, null) }

    /**
     * Opens the named asset and parses one X.509 certificate from it; use closes the stream, and a
     * missing file or malformed data throws.
     */
    protected fun loadCertificate(fileName: String): Certificate? {
        val certificateFactory = CertificateFactory.getInstance("X.509")
        return context.assets.open(fileName)
            .buffered().use { certificateFactory.generateCertificate(it) }
    }

    protected fun createTrustManagerFactory(keyStore: KeyStore): TrustManagerFactory {
        val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        factory.init(keyStore)
        return factory
    }

    /**
     * BODY logs full headers and bodies for each call, while NONE logs nothing.
     */
    protected fun loggingLevel(): HttpLoggingInterceptor.Level =
        if (shouldLogBody()) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE

    companion object {

        /**
         * Header names whose values are millisecond timeouts written as decimal integers.
         */
        const val CONNECT_TIMEOUT = "CONNECT_TIMEOUT"
        const val READ_TIMEOUT = "READ_TIMEOUT"
        const val WRITE_TIMEOUT = "WRITE_TIMEOUT"

    }

}
