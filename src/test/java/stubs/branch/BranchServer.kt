package stubs.branch

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import io.branch.referral.Branch
import okhttp3.tls.HandshakeCertificates
import okhttp3.tls.HeldCertificate
import java.net.InetAddress
import java.net.InetSocketAddress
import java.security.MessageDigest
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import javax.net.ssl.HttpsURLConnection

/**
 * Stand-in for Branch's link API (api2.branch.io), which the real Branch SDK calls over HTTPS and which
 * can't be reached here. While it runs, the SDK's API URL (`Branch.setAPIUrl`, the SDK's own setting) is
 * this HTTPS server on localhost and this JVM trusts the certificate it serves; [close] undoes both.
 * It opens the SDK's sessions (`v1/install`, `v1/open`: a device and session id) and makes short links
 * (`v1/url`): a link on [domain] whose path is drawn from the link's data, the same for the same data, as
 * Branch's are; [links] maps each made link to the request's data (title, description, `uri` ...).
 */
class BranchServer(private val domain: String = "parkapp.app.example") : AutoCloseable {
    private val root = HeldCertificate.Builder().certificateAuthority(0).build()
    private val certificate = HeldCertificate.Builder().signedBy(root).addSubjectAlternativeName("localhost").build()
    private val gson = Gson()
    val links = ConcurrentHashMap<String, JsonObject>()
    private val server = HttpsServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
        httpsConfigurator = HttpsConfigurator(HandshakeCertificates.Builder().heldCertificate(certificate, root.certificate).build().sslContext())
        createContext("/") { exchange -> try { handle(exchange) } finally { exchange.close() } }
        start()
    }
    private val previousFactory = HttpsURLConnection.getDefaultSSLSocketFactory()

    init {
        HttpsURLConnection.setDefaultSSLSocketFactory(HandshakeCertificates.Builder().addTrustedCertificate(root.certificate).addPlatformTrustedCertificates().build().sslSocketFactory())
        Branch.setAPIUrl("https://localhost:${server.address.port}/")
    }

    private fun handle(exchange: HttpExchange) {
        val body = exchange.requestBody.reader().readText().let { if (it.isBlank()) JsonObject() else gson.fromJson(it, JsonObject::class.java) }
        val path = exchange.requestURI.path.removePrefix("/")
        val (status, reply) = when {
            !body.has("branch_key") -> 400 to mapOf("error" to mapOf("code" to 400, "message" to "branch_key is required"))
            path == "v1/install" || path == "v1/open" -> 200 to session(body)
            path == "v1/url" -> 200 to mapOf("url" to shortLink(body))
            else -> 200 to emptyMap<String, Any>()
        }
        val bytes = gson.toJson(reply).toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    /** A session for the device: it keeps the device token it has, a new session id each time. */
    private fun session(body: JsonObject) = mapOf(
        "randomized_device_token" to (body.get("randomized_device_token")?.asString?.takeUnless { it == "bnc_no_value" } ?: UUID.randomUUID().toString()),
        "randomized_bundle_token" to (body.get("randomized_bundle_token")?.asString?.takeUnless { it == "bnc_no_value" } ?: UUID.randomUUID().toString()),
        "session_id" to UUID.randomUUID().toString(),
        "link" to "https://$domain/a/${body.get("branch_key").asString}",
        "data" to gson.toJson(mapOf("+clicked_branch_link" to false, "+is_first_session" to (body.get("randomized_device_token") == null))),
    )

    /** The link's path: a digest of what the link is made of (data, channel, feature ...), so the same request gives the same link. */
    private fun shortLink(body: JsonObject): String {
        val made = JsonObject().apply { body.entrySet().filter { it.key in LINK_FIELDS }.forEach { add(it.key, it.value) } }
        val digest = MessageDigest.getInstance("SHA-256").digest(made.toString().toByteArray())
        val code = digest.take(8).joinToString("") { "%02x".format(it) }
        val data = made.get("data")?.let { if (it.isJsonPrimitive) gson.fromJson(it.asString, JsonObject::class.java) else it.asJsonObject } ?: JsonObject()
        return "https://$domain/$code".also { links[it] = data }
    }

    override fun close() {
        Branch.setAPIUrl(null)
        HttpsURLConnection.setDefaultSSLSocketFactory(previousFactory)
        server.stop(0)
    }

    private companion object {
        val LINK_FIELDS = setOf("data", "channel", "feature", "stage", "campaign", "tags", "alias", "type", "duration")
    }
}
