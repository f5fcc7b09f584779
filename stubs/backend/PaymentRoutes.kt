/*
 * Stand-in for the app's backend (see BackendServer): card and wallet (binding through the stand-in
 * processor pages, LINE Pay, bonus points), payment barcodes, one-time tokens, coins, payment requests
 * (invoices, refuelling requests) and self-service refuelling; plus the web pages the backend serves
 * (maintenance config, the processor's pages, order receipts).
 */
package stubs.backend


private fun secondsLeft(deadline: Long, now: Long) = maxOf(0L, (deadline - now) / 1000).toInt()

private fun BackendServer.invoiceJson(r: PaymentRequest) = mapOf(
    "id" to r.id, "chain_store_name" to r.storeName, "transaction_type" to r.type, "transaction_type_i18n" to r.typeName,
    "request_description" to null, "plate_number" to r.plate, "state" to r.state, "payment_state" to r.paymentState,
    "item_amount" to r.amount.toString(), "discount_amount" to "0", "amount" to r.amount.toString(),
    "expires_in" to secondsLeft(r.deadline, now()), "mochipay_issue_receipt" to false, "invoice_order_url" to r.orderId?.let { orderUrl(it) },
)

private fun BackendServer.refuelingJson(r: PaymentRequest) = mapOf(
    "id" to r.id, "gas_station_name" to r.storeName, "state" to r.state, "payment" to r.orderId?.let { store.orders.first { o -> o.id == it }.distributor },
    "payment_state" to r.paymentState, "sku" to r.sku, "quantity" to r.liters.toString(), "amount" to r.amount.toString(),
    "discount_amount" to "0", "request_amount" to r.amount.toString(), "refueling_order_id" to r.orderId,
    "expires_in" to secondsLeft(r.deadline, now()), "enable_electronic_receipt" to true, "refueling_order_url" to r.orderId?.let { orderUrl(it) },
    "order_receipt_info" to mapOf("is_issuance" to true, "issuer_type" to "gas_station", "vendor_type" to null, "non_issuance_type" to null),
)

private fun BackendServer.selfServiceJson(r: SelfService) = mapOf(
    "id" to r.id, "state" to r.state, "payment_state" to r.paymentState, "gas_station_name" to r.station.name,
    "amount" to r.amount.toString(), "request_amount" to null, "parking_cell_display_name" to r.station.cells[r.cellId],
    "parking_cell_id" to r.cellId, "plate_number" to r.plate, "quantity" to r.liters?.toString(),
    "self_service_refueling_max_auth_amount" to 3000, "sku" to r.sku, "refueling_order_url" to r.orderId?.let { orderUrl(it) },
    "self_service_interrupted_reason" to r.reason,
)

private fun luhn(pan: String) = pan.reversed().mapIndexed { i, c -> (c - '0').let { if (i % 2 == 1) (it * 2).let { d -> if (d > 9) d - 9 else d } else it } }.sum() % 10 == 0

/** The page the processor shows after its form: it hands the outcome to the app's web bridge (`autopass`). */
private fun bridgePage(text: String, call: String) =
    html("<p>$text</p><script>if (window.autopass) autopass.$call;</script>")

internal fun Router.paymentRoutes(b: BackendServer) {
    val s = b.store

    fun Call.card(): Card = user.card ?: throw ApiError(422, "user_has_no_credit_card", "請先綁定信用卡")
    on("DELETE", "wallets/credit_cards") { card(); user.card = null; Unit }
    on("POST", "wallets/redeem_bonus_points/enable") { card().redeem = true; Unit }
    on("POST", "wallets/redeem_bonus_points/disable") { card().redeem = false; Unit }
    on("POST", "wallets/init_mochipay_validation") {
        val txn = newToken()
        s.cardValidations[txn] = user.id
        mapOf("transaction_id" to txn, "merchant_uid" to "standin-merchant")
    }
    on("POST", "wallets/init_line_pay_validation") {
        val txn = newToken()
        s.cardValidations[txn] = user.id
        val page = "${b.host}/processor/line_pay/$txn"
        mapOf("web" to page, "app" to page)
    }
    on("POST", "wallets/mochipay_wallet") {
        val u = user
        val txn = need("transaction_id")
        if (s.cardValidations[txn] != u.id) throw ApiError(422, "transaction_invalid", "交易已失效，請重新綁定")
        val (tokenTxn, card) = s.processorTokens[need("token")] ?: throw ApiError(422, "token_invalid", "綁定資料錯誤")
        if (tokenTxn != txn) throw ApiError(422, "token_invalid", "綁定資料錯誤")
        s.processorTokens.remove(str("token")); s.cardValidations.remove(txn)
        u.card = card
        bool("default_distributor")?.let { u.defaultDistributor = it }
        mapOf("token" to str("token"), "state" to "bound")
    }

    on("POST", "payment_tokens") {
        val u = user
        checkCanPay(u)
        if (u.card!!.type == "line_pay" && s.bootstrap(b.webUrl)["payment_token_enable_line_pay"] != true)
            throw ApiError(422, "line_pay_not_supported", "條碼支付不支援 LINE Pay")
        val token = (1..18).joinToString("") { random.nextInt(10).toString() }
        s.payTokens[token] = PayToken(token, u.id, b.now() + 60_000)
        mapOf("token" to token, "expired_at" to fmt(b.now() + 60_000), "server_current_time" to fmt(b.now()))
    }
    on("POST", "generate_one_time_token") {
        val token = newToken()
        s.oneTimeTokens[token] = user.id to b.now() + 300_000
        mapOf("one_time_token" to token, "expired_at" to fmt(b.now() + 300_000))
    }
    on("GET", "mochi_coin_transactions") {
        val u = user
        val deposit = when (query["state"]) { "deposit" -> true; "withdraw" -> false; else -> throw ApiError(422, "invalid_parameter", "state 錯誤") }
        val cursor = parseDate(query["max_created_at"])
        val mine = s.coins.filter { it.userId == u.id }
        val keys = mine.map { it.createdAt }
        mine.filter { (it.amount > 0) == deposit && b.before(it.createdAt, cursor, keys) }
            .sortedByDescending { it.createdAt }.take(query["limit"]?.toIntOrNull() ?: 20).map {
                mapOf("title" to it.title, "url" to null, "balance" to it.amount.toString(), "start_at" to fmt(it.createdAt),
                    "end_at" to fmt(it.createdAt + 365 * DAY), "created_at" to fmt(it.createdAt))
            }
    }

    on("GET", "approve_payment_requests/latest") {
        val u = user
        val self = s.selfServices.lastOrNull { it.userId == u.id && it.state != "self_service_captured" && it.state != "self_service_interrupted" }
        val pending = s.requests.lastOrNull { it.userId == u.id && it.state == "waiting" && it.deadline > b.now() }.takeIf { self == null }
        mapOf("invoice" to pending?.takeIf { it.kind == "invoice" }?.let { b.invoiceJson(it) },
            "refueling_request" to pending?.takeIf { it.kind == "refueling" }?.let { b.refuelingJson(it) },
            "self_service_refueling_request" to self?.let { b.selfServiceJson(it) })
    }
    fun Call.answer(id: String, kind: String): PaymentRequest {
        val u = user
        val r = s.requests.firstOrNull { it.id == id && it.kind == kind && it.userId == u.id } ?: throw ApiError(404, "request_not_found", "找不到請款")
        if (r.state != "waiting") throw ApiError(422, "request_answered", "此請款已處理")
        if (r.deadline <= b.now()) throw ApiError(422, "request_expired", "請款已逾時")
        when (need("answer")) {
            "accept" -> {
                checkCanPay(u)
                r.orderId = s.addOrder(u, r.storeName, r.type, r.amount, r.plate, b.now()).id
                r.state = "accepted"; r.paymentState = "paid"
            }
            "reject" -> { r.state = "rejected"; r.paymentState = "unpaid" }
            else -> throw ApiError(422, "invalid_parameter", "answer 須為 accept 或 reject")
        }
        return r
    }
    on("POST", "invoices/{id}") { (id) -> b.invoiceJson(answer(id, "invoice")) }
    on("POST", "refueling_requests/{id}") { (id) -> b.refuelingJson(answer(id, "refueling")) }

    on("POST", "self_service_refueling/init") {
        val u = user
        val cell = need("parking_cell_id", form["parking_cell_id"])
        val station = s.stations.firstOrNull { cell in it.cells } ?: throw ApiError(404, "parking_cell_not_found", "找不到加油島")
        if (s.selfServices.any { it.userId == u.id && it.state !in setOf("self_service_captured", "self_service_interrupted") })
            throw ApiError(422, "self_service_in_progress", "已有進行中的自助加油")
        val r = SelfService(s.nextId("ss"), u.id, station, cell).also { it.plate = s.platesOf(u).firstOrNull()?.number; s.selfServices += it }
        b.publish(u, "self_service_refueling_request", "create", mapOf("refueling_request_id" to r.id))
        b.selfServiceJson(r)
    }
    fun Call.selfService(id: String) = s.selfServices.firstOrNull { it.id == id && it.userId == user.id } ?: throw ApiError(404, "request_not_found", "找不到自助加油")
    on("GET", "self_service_refueling/{id}") { (id) -> b.selfServiceJson(selfService(id)) }
    on("POST", "self_service_refueling/{id}") { (id) ->
        val r = selfService(id)
        if (r.state != "self_service_waiting") throw ApiError(422, "request_answered", "此加油已處理")
        when (need("answer", form["answer"])) {
            "accept" -> { checkCanPay(user); r.state = "self_service_pre_authorized"; r.ubn = form["ubn"] }
            "reject" -> { r.state = "self_service_interrupted"; r.paymentState = "unpaid"; r.reason = "使用者取消" }
            else -> throw ApiError(422, "invalid_parameter", "answer 須為 accept 或 reject")
        }
        b.selfServiceJson(r)
    }
}

internal fun Router.webRoutes(b: BackendServer) {
    val s = b.store

    on("GET", "maintenance.json") { json(mapOf("default" to mapOf("all" to s.maintenance, "android" to s.maintenance))) }

    // The payment processor: the app posts the card form here (CreditCardWebActivity) ...
    on("POST", "processor/card") {
        val txn = form["transaction_id"].orEmpty()
        val pan = form["pan"].orEmpty().filter { it.isDigit() }
        val expiry = form["expire_date"].orEmpty().filter { it.isDigit() }
        val problem = when {
            txn !in s.cardValidations -> "交易已失效"
            pan.length !in 13..19 || !luhn(pan) -> "卡號錯誤"
            expiry.length != 4 || expiry.take(2).toInt() !in 1..12 -> "有效期限錯誤"
            !Regex("\\d{3,4}").matches(form["cvc"].orEmpty()) -> "安全碼錯誤"
            else -> null
        }
        if (problem != null) return@on bridgePage(problem, "onMochipaySettingFail('$problem', 'credit_card')")
        val bank = s.banks[pan.takeLast(4).toInt() % s.banks.size]
        val type = when { pan.startsWith("4") -> "visa"; pan.startsWith("35") -> "jcb"; else -> "master" }
        val token = newToken()
        s.processorTokens[token] = txn to Card(pan.takeLast(4), type, bank, bank.categories.first())
        bridgePage("卡片驗證成功", "onMochipaySettingSuccess('綁定成功', '信用卡已綁定', '完成', 'credit_card', '$token', '$txn')")
    }
    // ... and LINE Pay's consent page, opened from `wallets/init_line_pay_validation`.
    on("GET", "processor/line_pay/{txn}") { (txn) ->
        if (txn !in s.cardValidations) return@on bridgePage("交易已失效", "onMochipaySettingFail('交易已失效', 'line_pay')")
        html("<h3>LINE Pay 綁定</h3><form method=\"post\"><button type=\"submit\">同意綁定</button></form>")
    }
    on("POST", "processor/line_pay/{txn}") { (txn) ->
        if (txn !in s.cardValidations) return@on bridgePage("交易已失效", "onMochipaySettingFail('交易已失效', 'line_pay')")
        val token = newToken()
        s.processorTokens[token] = txn to Card("", "line_pay", null, null)
        bridgePage("LINE Pay 驗證成功", "onMochipaySettingSuccess('綁定成功', 'LINE Pay 已綁定', '完成', 'line_pay', '$token', '$txn')")
    }

    on("GET", "web/orders/{id}") { (id) ->
        val o = s.orders.firstOrNull { it.id == id } ?: throw ApiError(404, "order_not_found", "找不到訂單")
        html("<h3>${o.storeName}</h3><p>金額 $${o.amount}</p><p>${fmt(o.createdAt)}</p><p>${if (o.paymentState == "paid") "付款成功" else "尚未付款"}</p>")
    }
    on("GET", "web/(.+)") { (page) -> html("<h3>$page</h3>") }
}
