/*
 * Stand-in for the app's backend, for runs and tests here: the server behind the Retrofit interfaces
 * com.cylemex.autopass.data.remote.Api and OauthApi, which has no server of its own in this project.
 * A small HTTP server on localhost (JDK's com.sun.net.httpserver, Gson) that keeps its state in memory
 * and does the endpoints' work: OTP and tokens, users, devices, plates, card and wallet, POIs near a
 * position, boards, bootstrap, parking records, street-parking bills, orders, payment requests,
 * payment tokens, coins, self-service refuelling, one-time tokens, AI search, gmap place search. It also
 * serves the maintenance config and the payment processor's card/LINE Pay pages that complete a
 * binding. Events the real backend pushes over MQTT go to [BackendServer.events].
 *
 * Start: `val server = BackendServer(0).start()`; point the app's base URL at `server.baseUrl`
 * (the maintenance config at `server.maintenanceConfigUrl`); `server.stop()` at the end.
 */
package stubs.backend

import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.SecureRandom
import java.util.UUID

/** Where the backend's push events go: MQTT topic `/user/v1/{userId}`, payload as `app.api.MqttAction` reads it. */
fun interface EventSink {
    fun publish(topic: String, payload: String)
}

/** An error answer: `{"error": {...}}`, or `{"errors": [...]}` when [multiple] (street-parking bills). */
class ApiError(
    val status: Int, val code: String, message: String,
    val multiple: Boolean = false, val orderId: String? = null, val orderUrl: String? = null,
) : RuntimeException(message)

class Reply(val status: Int, val body: ByteArray, val type: String = "application/json; charset=utf-8")

class Call internal constructor(
    val method: String, val path: String, val query: Map<String, String>, authorization: String?, val body: String,
    private val server: BackendServer,
) {
    val token: String? = authorization?.removePrefix("Bearer")?.trim()?.ifEmpty { null }
    val json: JsonObject by lazy {
        if (body.isBlank()) JsonObject()
        else runCatching { JsonParser.parseString(body).asJsonObject }.getOrElse { throw ApiError(422, "invalid_body", "內容格式錯誤") }
    }
    val form: Map<String, String> by lazy { parseQuery(body) }

    internal val user: User get() = server.store.userOf(token, server.now()) ?: throw ApiError(401, "unauthorized", "請重新登入")
    internal val userOrNull: User? get() = server.store.userOf(token, server.now())

    fun str(name: String): String? = json.get(name)?.takeUnless { it.isJsonNull }?.let { if (it.isJsonPrimitive) it.asString else it.toString() }
    fun bool(name: String): Boolean? = json.get(name)?.takeUnless { it.isJsonNull }?.asBoolean
    fun need(name: String, value: String? = str(name)): String =
        value?.takeIf { it.isNotBlank() } ?: throw ApiError(422, "invalid_parameter", "缺少 $name")
}

internal class Router {
    private class Route(val method: String, val regex: Regex, val handler: Call.(List<String>) -> Any?)

    private val routes = mutableListOf<Route>()

    fun on(method: String, path: String, handler: Call.(List<String>) -> Any?) {
        routes += Route(method, Regex(path.replace(Regex("\\{\\w+}"), "([^/]+)")), handler)
    }

    fun dispatch(call: Call): Any? {
        for (r in routes) {
            val m = r.regex.matchEntire(call.path) ?: continue
            if (r.method == call.method) return r.handler(call, m.groupValues.drop(1).map { URLDecoder.decode(it, "UTF-8") })
        }
        throw ApiError(if (routes.any { it.regex.matches(call.path) }) 405 else 404, "not_found", "找不到 ${call.method} ${call.path}")
    }
}

internal val gson = GsonBuilder().serializeNulls().create()

internal fun json(value: Any?, status: Int = 200) = Reply(status, gson.toJson(value).toByteArray())
internal fun html(text: String) = Reply(200, "<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body>$text</body></html>".toByteArray(), "text/html; charset=utf-8")

internal fun parseQuery(raw: String?): Map<String, String> =
    raw.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
        val (k, v) = (it.split('=', limit = 2) + "").take(2)
        URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8")
    }

internal fun newToken() = UUID.randomUUID().toString().replace("-", "")

/** java.util's, not kotlin.random's: that one looks up android.os.Build, which breaks Robolectric tests run after. */
internal val random = SecureRandom()

class BackendServer(private val port: Int = 0) {
    internal val store = Store()
    private val router = Router()
    private var server: HttpServer? = null

    /** Receives what the real backend publishes to the MQTT broker; a broker client can be plugged in here. */
    @Volatile
    var events: EventSink = EventSink { _, _ -> }

    /** Seconds an access token lives (tests shorten it to see refresh work). */
    var accessTokenTtl = 3600

    /** The clock the server reads; tests may move it forward. */
    var clock: () -> Long = System::currentTimeMillis
    internal fun now() = clock()

    val host: String get() = "http://127.0.0.1:${server?.address?.port ?: error("not started")}"
    val baseUrl: String get() = "$host/v2/"
    val maintenanceConfigUrl: String get() = "$host/maintenance.json"
    internal val webUrl: String get() = "$host/web/"

    init {
        router.accountRoutes(this)
        router.mapRoutes(this)
        router.parkingRoutes(this)
        router.paymentRoutes(this)
        router.webRoutes(this)
    }

    fun start(): BackendServer {
        val s = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        s.createContext("/") { handle(it) }
        s.start()
        server = s
        return this
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    private fun handle(ex: HttpExchange) {
        val reply = try {
            val path = ex.requestURI.rawPath.removePrefix("/").replace(Regex("^v\\d+/"), "").removeSuffix("/")
            val call = Call(ex.requestMethod, path, parseQuery(ex.requestURI.rawQuery), ex.requestHeaders.getFirst("Authorization"),
                ex.requestBody.readBytes().toString(Charsets.UTF_8), this)
            when (val result = synchronized(store) { router.dispatch(call) }) {
                is Reply -> result
                null, Unit -> Reply(204, ByteArray(0))
                else -> json(mapOf("data" to result))
            }
        } catch (e: ApiError) {
            val detail = mapOf("code" to e.code, "message" to e.message, "details" to e.message)
            json(if (e.multiple) mapOf("errors" to listOf(detail + mapOf("on_street_parking_order_id" to e.orderId, "on_street_parking_order_url" to e.orderUrl)))
                 else mapOf("error" to detail), e.status)
        } catch (e: Exception) {
            json(mapOf("error" to mapOf("code" to "server_error", "message" to e.toString(), "details" to "")), 500)
        }
        ex.responseHeaders.add("Content-Type", reply.type)
        ex.sendResponseHeaders(reply.status, if (reply.body.isEmpty()) -1 else reply.body.size.toLong())
        if (reply.body.isNotEmpty()) ex.responseBody.write(reply.body)
        ex.close()
    }

    internal fun publish(user: User, type: String, action: String, options: Map<String, Any?> = emptyMap()) =
        events.publish("/user/v1/${user.id}", gson.toJson(mapOf("type" to type, "action" to action, "options" to options)))

    // ---- what the other parties do (the SMS gateway, merchants, pumps, parking lots, the city); for tests and runs ----

    /** The code last texted to [mobile]. */
    fun otpOf(mobile: String): String? = synchronized(store) { store.otps[mobile]?.code }

    /** Sets the maintenance notice that `GET maintenance.json` answers. */
    fun setMaintenance(enabled: Boolean, title: String = "", content: String = "") = synchronized(store) {
        store.maintenance = mutableMapOf("title" to title, "content" to content, "enabled" to enabled)
    }

    /** A chain store bills the car with [plateNumber]; the owner is told to approve it. Returns the invoice id. */
    fun createInvoice(plateNumber: String, storeName: String, transactionType: String, amount: Int): String = synchronized(store) {
        val user = store.ownerOf(plateNumber) ?: throw ApiError(422, "plate_not_found", "找不到車牌")
        val typeName = store.orderTypes.firstOrNull { it.first == transactionType }?.second ?: transactionType
        val req = PaymentRequest(store.nextId("i"), user.id, "invoice", storeName, transactionType, typeName, plateNumber, amount, now() + 120_000)
        store.requests += req
        publish(user, "approve_payment_request", "create", mapOf("invoice_id" to req.id))
        req.id
    }

    /** An attendant at [stationId] asks the owner of [plateNumber] to pay for [liters] of [sku]. Returns the request id. */
    fun createRefuelingRequest(plateNumber: String, stationId: String, sku: String, liters: Double): String = synchronized(store) {
        val user = store.ownerOf(plateNumber) ?: throw ApiError(422, "plate_not_found", "找不到車牌")
        val station = store.stations.first { it.id == stationId }
        val price = station.prices[sku] ?: throw ApiError(422, "sku_not_supported", "此油品不供應")
        val req = PaymentRequest(store.nextId("r"), user.id, "refueling", station.name, "refueling", "加油", plateNumber,
            Math.round(price * liters).toInt(), now() + 120_000, sku, liters)
        store.requests += req
        publish(user, "approve_payment_request", "create", mapOf("refueling_request_id" to req.id))
        req.id
    }

    /** The pump moves a pre-authorised self-service refuelling on: unlocked, picked, completed ([liters] of [sku]), captured. */
    fun advanceSelfServiceRefueling(id: String, sku: String = "gas_95", liters: Double = 20.0): String = synchronized(store) {
        val s = store.selfServices.first { it.id == id }
        s.state = when (s.state) {
            "self_service_pre_authorized" -> "self_service_unlocked"
            "self_service_unlocked" -> { s.sku = sku; "self_service_picked" }
            "self_service_picked" -> {
                s.sku = sku; s.liters = liters
                s.amount = Math.round((s.station.prices[sku] ?: 0.0) * liters).toInt()
                publish(store.users.getValue(s.userId), "self_service_refueling_request", "update_amount_and_quantity",
                    mapOf("amount" to s.amount.toString(), "quantity" to liters.toString(), "refueling_request_id" to s.id))
                "self_service_completed"
            }
            "self_service_completed" -> {
                val user = store.users.getValue(s.userId)
                s.orderId = store.addOrder(user, s.station.name, "refueling", s.amount, s.plate ?: "", now()).id
                s.paymentState = "paid"
                "self_service_captured"
            }
            else -> throw ApiError(422, "invalid_state", "目前狀態無法變更")
        }
        publish(store.users.getValue(s.userId), "self_service_refueling_request", "update", mapOf("refueling_request_id" to s.id))
        s.state
    }

    /** The car with [plateNumber] enters parking lot [lotId]; returns the parking record id. */
    fun enterParkingLot(plateNumber: String, lotId: String): String = synchronized(store) {
        val user = store.ownerOf(plateNumber) ?: throw ApiError(422, "plate_not_found", "找不到車牌")
        val lot = store.lots.first { it.id == lotId }
        ParkingRecord(store.nextId("k"), user.id, lot, plateNumber, now()).also { store.records += it }.id
    }

    /** A merchant scans the user's payment barcode and charges [amount]; returns the order id. */
    fun scanPaymentToken(token: String, storeName: String, amount: Int): String = synchronized(store) {
        val t = store.payTokens[token]?.takeIf { !it.used && it.expiresAt > now() } ?: throw ApiError(422, "payment_token_invalid", "條碼已失效")
        t.used = true
        val user = store.users.getValue(t.userId)
        publish(user, "payment_token", "receive", mapOf("payment_token" to token))
        val order = store.addOrder(user, storeName, "barcode_payment", amount, "", now())
        publish(user, "payment_token", "complete", mapOf("payment_token" to token, "status" to "success",
            "data" to mapOf("store_name" to storeName, "amount" to amount.toString(), "discounts" to emptyList<Any>(),
                "invoice_order_id" to order.id, "invoice_order_url" to "${webUrl}orders/${order.id}")))
        order.id
    }
}

/** Runs the stand-in on its own: `stubs.backend.BackendServerKt [port]` (default 8080). */
fun main(args: Array<String>) {
    println(BackendServer(args.firstOrNull()?.toInt() ?: 8080).start().baseUrl)
}
