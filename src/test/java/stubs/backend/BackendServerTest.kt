package stubs.backend

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.FormBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class BackendServerTest {
    private val server = BackendServer(0).start()
    private val http = OkHttpClient()

    @After
    fun tearDown() = server.stop()

    private fun call(method: String, path: String, body: Any? = null, token: String? = null): Pair<Int, JsonElement?> {
        val url = if (path.startsWith("/")) server.host + path else server.baseUrl + path
        val request = Request.Builder().url(url).apply {
            token?.let { header("Authorization", "Bearer $it") }
            when (body) {
                is FormBody -> method(method, body)
                null -> method(method, if (method == "GET" || method == "DELETE") null else ByteArray(0).toRequestBody())
                else -> method(method, Gson().toJson(body).toRequestBody("application/json".toMediaType()))
            }
        }.build()
        http.newCall(request).execute().use { r ->
            val text = r.body!!.string()
            return r.code to text.takeIf { it.isNotEmpty() && r.header("Content-Type")!!.startsWith("application/json") }?.let(JsonParser::parseString)
        }
    }

    private fun data(method: String, path: String, body: Any? = null, token: String? = null): JsonElement {
        val (code, json) = call(method, path, body, token)
        assertEquals("$method $path: $json", 200, code)
        return json!!.asJsonObject["data"]
    }

    private fun signIn(mobile: String): JsonObject {
        data("POST", "otp", mapOf("mobile" to mobile, "need_check_email" to false))
        return data("POST", "auth", mapOf("mobile" to mobile, "code" to server.otpOf(mobile), "with_email" to false)).asJsonObject
    }

    @Test
    fun otpSignInGivesTokensForTheUserThatRefresh() {
        assertEquals(422, call("POST", "auth", mapOf("mobile" to "0912345678", "code" to "000000")).first)
        val tokens = signIn("0912345678")
        assertEquals("update_user_info", tokens["scopes"].asString)
        val access = tokens["access_token"].asString
        assertEquals("0912345678", data("GET", "me", token = access).asJsonObject["mobile"].asString)
        assertEquals(401, call("GET", "me", token = "nonsense").first)

        val (_, refreshed) = call("POST", "oauth/token", mapOf("refresh_token" to tokens["refresh_token"].asString, "grant_type" to "refresh_token"))
        val fresh = refreshed!!.asJsonObject["access_token"].asString
        assertEquals(401, call("GET", "me", token = access).first)
        assertEquals("0912345678", data("GET", "me", token = fresh).asJsonObject["mobile"].asString)
    }

    @Test
    fun billsOfAPlateStayUnpaidUntilPaidWithABoundCard() {
        val token = signIn("0987654321")["access_token"].asString
        data("POST", "license_plates", mapOf("plate_number" to "ABC-1234", "vehicle_type" to "car", "energy_source" to "fuel"), token)
        assertEquals("ABC-1234", data("GET", "license_plates", token = token).asJsonArray.single().asJsonObject["plate_number"].asString)

        val bills = { data("GET", "on_street_parking_bills?city=taipei_city&plate_number=ABC-1234").asJsonArray.map { it.asJsonObject["code"].asString } }
        val codes = bills()
        assertEquals(listOf("TPE0001", "TPE0002"), codes)
        val pay = mapOf("city" to "taipei_city", "bill_codes" to codes, "plate_number" to "ABC-1234", "type" to "search")
        val (refused, error) = call("POST", "on_street_parking_bills/pay", pay, token)
        assertEquals(422, refused)
        assertEquals("user_has_no_credit_card", error!!.asJsonObject["errors"].asJsonArray[0].asJsonObject["code"].asString)

        // bind a card through the processor's page, as the app's card web view does
        val txn = data("POST", "wallets/init_mochipay_validation", token = token).asJsonObject["transaction_id"].asString
        val page = http.newCall(Request.Builder().url("${server.host}/processor/card").post(FormBody.Builder()
            .add("pan", "4111111111111111").add("expire_date", "1230").add("cvc", "123").add("transaction_id", txn).build()).build())
            .execute().body!!.string()
        val cardToken = Regex("'credit_card', '(\\w+)'").find(page)!!.groupValues[1]
        data("POST", "wallets/mochipay_wallet", mapOf("token" to cardToken, "transaction_id" to txn, "default_distributor" to true), token)

        val order = data("POST", "on_street_parking_bills/pay", pay, token).asJsonObject
        assertEquals("100", order["amount"].asString)
        assertTrue(bills().isEmpty())
        val orders = data("GET", "orders/simple?generalized_transaction_types=on_street_parking&end_at=&per_page=10", token = token).asJsonArray
        assertEquals(order["id"].asString, orders.single().asJsonObject["id"].asString)
    }
}
