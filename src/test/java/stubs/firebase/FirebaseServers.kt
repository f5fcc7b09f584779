package stubs.firebase

import com.google.gson.Gson
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import okhttp3.tls.HandshakeCertificates
import okhttp3.tls.HeldCertificate
import java.io.IOException
import java.io.InputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy
import java.net.ProxySelector
import java.net.ServerSocket
import java.net.Socket
import java.net.SocketAddress
import java.net.URI
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.zip.GZIPInputStream
import javax.net.ssl.HttpsURLConnection
import kotlin.concurrent.thread

/**
 * Stand-in for Google's Firebase servers that the real Firebase SDKs call over HTTPS and that can't be
 * reached here: Installations (registers an installation, issues its auth tokens) and Remote Config
 * (answers a fetch by an installation with [parameters]). While it runs, this JVM sends requests for
 * those hosts to it as an HTTPS proxy (CONNECT), and trusts the certificate it serves them with;
 * [close] undoes both.
 */
class FirebaseServers(private val parameters: Map<String, String>) : AutoCloseable {
    private val hosts = listOf("firebaseinstallations.googleapis.com", "firebaseremoteconfig.googleapis.com")
    private val root = HeldCertificate.Builder().certificateAuthority(0).build()
    private val certificate = HeldCertificate.Builder().signedBy(root).apply { hosts.forEach { addSubjectAlternativeName(it) } }.build()
    private val gson = Gson()
    private val refreshTokens = ConcurrentHashMap<String, String>() // installation id -> refresh token
    private val authTokens = ConcurrentHashMap.newKeySet<String>()
    private val server = HttpsServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
        httpsConfigurator = HttpsConfigurator(HandshakeCertificates.Builder().heldCertificate(certificate, root.certificate).build().sslContext())
        createContext("/") { exchange -> try { handle(exchange) } finally { exchange.close() } }
        start()
    }
    private val proxy = ServerSocket(0, 50, InetAddress.getLoopbackAddress())
    private val previousProxy = ProxySelector.getDefault()
    private val previousFactory = HttpsURLConnection.getDefaultSSLSocketFactory()

    init {
        thread(isDaemon = true) { while (!proxy.isClosed) runCatching { proxy.accept().let { thread(isDaemon = true) { tunnel(it) } } } }
        ProxySelector.setDefault(object : ProxySelector() {
            override fun select(uri: URI): List<Proxy> =
                if (uri.host in hosts) listOf(Proxy(Proxy.Type.HTTP, proxy.localSocketAddress)) else previousProxy.select(uri)

            override fun connectFailed(uri: URI?, sa: SocketAddress?, ioe: IOException?) = Unit
        })
        HttpsURLConnection.setDefaultSSLSocketFactory(HandshakeCertificates.Builder().addTrustedCertificate(root.certificate).build().sslSocketFactory())
    }

    /** Answers a CONNECT and joins the client to the HTTPS server. */
    private fun tunnel(client: Socket) = client.use {
        val input = client.getInputStream()
        var last = 0
        while (last != 0x0d0a0d0a) last = (last shl 8) or input.read().also { if (it < 0) return }
        client.getOutputStream().apply { write("HTTP/1.1 200 Connection established\r\n\r\n".toByteArray()); flush() }
        Socket(InetAddress.getLoopbackAddress(), server.address.port).use { upstream ->
            val back = thread(isDaemon = true) { runCatching { upstream.getInputStream().copyTo(client.getOutputStream()) } }
            runCatching { input.copyTo(upstream.getOutputStream()) }
            runCatching { upstream.shutdownOutput() }
            back.join()
        }
    }

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path
        val body = exchange.requestBody.let { if (exchange.requestHeaders.getFirst("Content-Encoding") == "gzip") GZIPInputStream(it) else it }
        val (status, reply) = when {
            path.endsWith("/installations") -> register(exchange, body)
            path.endsWith("/authTokens:generate") -> renew(exchange, path.substringBeforeLast("/").substringAfterLast("/"))
            path.endsWith(":fetch") -> fetch(exchange)
            else -> 404 to mapOf("error" to "not found")
        }
        val bytes = gson.toJson(reply).toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    private fun newAuthToken() = mapOf("token" to UUID.randomUUID().toString().also { authTokens += it }, "expiresIn" to "604800s")

    /** Installations: a new installation keeps the id the SDK made and gets a refresh and an auth token. */
    private fun register(exchange: HttpExchange, body: InputStream): Pair<Int, Any> {
        val fid = gson.fromJson(body.reader(), Map::class.java)["fid"] as String
        val refreshToken = UUID.randomUUID().toString().also { refreshTokens[fid] = it }
        return 200 to mapOf("name" to exchange.requestURI.path.removePrefix("/v1/") + "/" + fid, "fid" to fid, "refreshToken" to refreshToken, "authToken" to newAuthToken())
    }

    /** Installations: a new auth token for an installation that shows its refresh token. */
    private fun renew(exchange: HttpExchange, fid: String): Pair<Int, Any> =
        if (exchange.requestHeaders.getFirst("Authorization") == "FIS_v2 ${refreshTokens[fid]}") 200 to newAuthToken()
        else 401 to mapOf("error" to "unauthenticated")

    /** Remote Config: the parameters, for an installation that shows a valid auth token. */
    private fun fetch(exchange: HttpExchange): Pair<Int, Any> =
        if (exchange.requestHeaders.getFirst("X-Goog-Firebase-Installations-Auth") in authTokens)
            200 to mapOf("entries" to parameters, "state" to "UPDATE", "templateVersion" to "1")
        else 401 to mapOf("error" to "unauthenticated")

    override fun close() {
        ProxySelector.setDefault(previousProxy)
        HttpsURLConnection.setDefaultSSLSocketFactory(previousFactory)
        proxy.close()
        server.stop(0)
    }
}
