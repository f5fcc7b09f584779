/*
 * Stand-in for the app's backend (see BackendServer): parking records, street-parking bills and their
 * payment, the order history (paged by `end_at`) and the consumption summary.
 */
package stubs.backend

import java.util.Calendar

internal fun BackendServer.orderUrl(id: String) = "${webUrl}orders/$id"

internal fun BackendServer.orderJson(o: Order) = mapOf(
    "id" to o.id, "store_name" to o.storeName,
    "distributor" to mapOf("name" to if (o.distributor == "line_pay") "LINE Pay" else "信用卡", "uid" to o.distributor),
    "type" to o.type, "amount" to o.amount.toString(), "payment_state" to o.paymentState, "is_prepaid" to false,
    "plate_number" to o.plate, "paid_at" to if (o.paymentState == "paid") fmt(o.createdAt) else "", "created_at" to fmt(o.createdAt),
    "refund_state" to "no_refund", "refunded_amount" to "0", "transaction_type" to o.type, "url" to orderUrl(o.id),
)

private fun billJson(b: Bill) = mapOf(
    "code" to b.code, "city" to b.city, "city_name" to b.cityName, "amount" to b.amount.toString(), "plate_number" to b.plate,
    "parking_date" to fmt(b.parkedAt), "expires_date" to fmt(b.parkedAt + 15 * DAY),
)

/** Parking fee so far: every started hour at the lot's hourly price. */
private fun fee(r: ParkingRecord, now: Long) = maxOf(1L, (now - r.start + 3_599_999) / 3_600_000).toInt() * r.lot.price

/**
 * Items older than [cursor]. A cursor that is no item's time ([keys]) and not before the current second
 * asks for the first page and takes everything (order times are kept distinct, so may run ahead of the clock).
 */
internal fun BackendServer.before(createdAt: Long, cursor: Long?, keys: Collection<Long>) =
    cursor == null || (cursor >= now() / 1000 * 1000 && cursor !in keys) || createdAt < cursor

/** Refuses to charge a user who has no card or whose payments are frozen. */
internal fun checkCanPay(u: User, multiple: Boolean = false) {
    if (u.frozen) throw ApiError(422, "user_payment_frozen", "付款功能已凍結", multiple)
    if (u.card == null) throw ApiError(422, "user_has_no_credit_card", "請先綁定信用卡", multiple)
}

internal fun Router.parkingRoutes(b: BackendServer) {
    val s = b.store

    on("GET", "parking_records") {
        val u = user
        s.records.filter { it.userId == u.id }.map { r ->
            mapOf("id" to r.id, "parkinglot_name" to r.lot.name, "plate_number" to r.plate, "parking_date" to fmt(r.start),
                "parking_amount" to fee(r, b.now()).toString(), "parking_discount" to "0", "is_authorize" to (u.card != null),
                "has_credit_card" to (u.card != null), "is_pay_taipei" to r.lot.payTaipei,
                "parkinglot" to mapOf("id" to r.lot.id, "lat" to r.lot.lat, "lng" to r.lot.lng,
                    "opening_time" to (b.lotJson(r.lot, true)["detail"] as Map<*, *>)["opening_time"], "collection_ids" to r.lot.collections))
        }
    }
    /** An open record; one closed already (left or cancelled, here or at the lot) or unknown is a 422 with the reason. */
    fun Call.record(id: String) = s.records.firstOrNull { it.id == id && it.userId == user.id } ?: when (s.closedRecords[id]) {
        "left" -> throw ApiError(422, "parking_record_left", "此停車紀錄已離場")
        "canceled" -> throw ApiError(422, "parking_record_canceled", "此停車紀錄已取消")
        else -> throw ApiError(422, "parking_record_not_found", "找不到停車紀錄")
    }
    on("POST", "parking_records/{id}/leave") { (id) ->
        val r = record(id)
        s.records.remove(r)
        s.closedRecords[id] = "left"
        s.addOrder(user, r.lot.name, "parking", fee(r, b.now()), r.plate, b.now(), paid = user.card != null && !user.frozen)
        Unit
    }
    on("POST", "parking_records/{id}/cancel") { (id) -> s.records.remove(record(id)); s.closedRecords[id] = "canceled"; Unit }

    fun unpaid(city: String, filter: (Bill) -> Boolean): List<Map<String, Any?>> {
        if (s.cities.none { it["id"] == city }) throw ApiError(422, "city_not_supported", "不支援此縣市", multiple = true)
        return s.bills.filter { it.city == city && it.orderId == null && filter(it) }.map(::billJson)
    }
    on("GET", "on_street_parking_bills") {
        val city = need("city", query["city"])
        val code = query["bill_code"]
        if (code != null) unpaid(city) { it.code == code.trim().uppercase() }
        else need("plate_number", query["plate_number"]).trim().uppercase().let { plate -> unpaid(city) { it.plate == plate } }
    }
    on("GET", "on_street_parking_bills_with_taoyuan_tkt_no") {
        val ticket = s.bills.firstOrNull { it.ticket != null && it.ticket == query["tkt_no"]?.trim() }
            ?: throw ApiError(422, "bill_not_found", "查無此停車單", multiple = true)
        json(mapOf("data" to unpaid(ticket.city) { it.plate == ticket.plate }, "meta" to mapOf("plate_number" to ticket.plate)))
    }
    on("POST", "on_street_parking_bills/pay") {
        val u = user
        val city = need("city")
        val plate = need("plate_number").trim().uppercase()
        val codes = json.get("bill_codes")?.takeIf { it.isJsonArray }?.asJsonArray?.map { it.asString }.orEmpty()
        if (codes.isEmpty()) throw ApiError(422, "invalid_parameter", "請選擇停車單", multiple = true)
        val bills = codes.map { code ->
            val bill = s.bills.firstOrNull { it.code == code && it.city == city && it.plate == plate }
                ?: throw ApiError(422, "bill_not_found", "查無停車單 $code", multiple = true)
            bill.orderId?.let { throw ApiError(422, "bill_paid", "停車單 $code 已繳費", true, it, b.orderUrl(it)) }
            bill
        }
        checkCanPay(u, multiple = true)
        val order = s.addOrder(u, "${bills[0].cityName}路邊停車", "on_street_parking", bills.sumOf { it.amount }, plate, b.now())
        bills.forEach { it.orderId = order.id }
        mapOf("id" to order.id, "amount" to order.amount.toString(), "payment_state" to order.paymentState, "created_at" to fmt(order.createdAt),
            "on_street_parking_order_items" to bills.mapIndexed { i, bill ->
                mapOf("id" to "${order.id}-${i + 1}", "price" to bill.amount.toString(), "refund_state" to "no_refund", "on_street_parking_bill" to billJson(bill))
            },
            "url" to b.orderUrl(order.id))
    }

    on("GET", "orders/simple") {
        val u = user
        val types = need("generalized_transaction_types", query["generalized_transaction_types"]).split(',')
        val cursor = parseDate(query["end_at"])
        val perPage = query["per_page"]?.toIntOrNull() ?: 20
        val mine = s.orders.filter { it.userId == u.id }
        val keys = mine.map { it.createdAt }
        mine.filter { it.type in types && b.before(it.createdAt, cursor, keys) }
            .sortedByDescending { it.createdAt }.take(perPage).map { b.orderJson(it) }
    }
    on("GET", "me/consumption_summary") {
        val u = user
        fun month(offset: Int) = Calendar.getInstance(TAIPEI).apply {
            timeInMillis = b.now(); set(Calendar.DAY_OF_MONTH, 1); set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0); add(Calendar.MONTH, offset)
        }.timeInMillis
        val paid = s.orders.filter { it.userId == u.id && it.paymentState == "paid" }
        val thisMonth = paid.filter { it.createdAt >= month(0) }
        mapOf(
            "summary" to mapOf("last_month_consumption_amount" to "$" + paid.filter { it.createdAt in month(-1) until month(0) }.sumOf { it.amount },
                "this_month_consumption_amount" to "$" + thisMonth.sumOf { it.amount }),
            "card_groups" to listOf(mapOf("title" to "本月消費", "cards" to thisMonth.groupBy { it.type }.map { (type, list) ->
                mapOf("title" to (s.orderTypes.firstOrNull { it.first == type }?.second ?: type), "title_color" to "#212121", "icon_url" to null, "comment" to null,
                    "contents" to listOf(mapOf("title" to "筆數", "subtitle" to list.size.toString()), mapOf("title" to "金額", "subtitle" to "$" + list.sumOf { it.amount })))
            })),
        )
    }
}
