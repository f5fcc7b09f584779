/*
 * Stand-in for the app's backend (see BackendServer): bootstrap, boards, POIs (parking lots, gas
 * stations, chain stores) near a position, place search (gmap), directions, card benefits and the
 * AI search with its quota.
 */
package stubs.backend

import com.google.gson.JsonObject
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.util.Calendar
import javax.imageio.ImageIO

private const val AI_DAILY_QUOTA = 10
private const val AI_HOURLY_LIMIT = 5

private fun streetView(lat: Double, lng: Double) = mapOf("lat" to lat, "lng" to lng, "heading" to 0f, "fov" to 90f, "pitch" to 0f)

/** Opening state at [now] for a period "HH:mm-HH:mm" (null: all day). */
private fun openingTime(period: String?, now: Long): Map<String, Any?> {
    if (period == null) return mapOf("status" to "open", "period" to "00:00-24:00", "all_day_open" to true, "is_all_day_open" to true, "detail" to listOf("全天開放"))
    val (from, to) = period.split('-').map { it.split(':').let { (h, m) -> h.toInt() * 60 + m.toInt() } }
    val c = Calendar.getInstance(TAIPEI).apply { timeInMillis = now }
    val minute = c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE)
    val status = when {
        minute < from || minute >= to -> "closed"
        to - minute <= 30 -> "going_rest"
        else -> "open"
    }
    return mapOf("status" to status, "period" to period, "all_day_open" to false, "is_all_day_open" to false, "detail" to listOf("每日 $period"))
}

internal fun BackendServer.lotJson(lot: Lot, detail: Boolean): Map<String, Any?> {
    val available = maxOf(0, lot.total - lot.occupied - store.records.count { it.lot === lot })
    val report = lot.report?.takeIf { now() - it.second < 30 * 60_000 }
    val status = report?.first ?: when {
        available == 0 -> "full"
        available < lot.total / 10 -> "almost_full"
        else -> "empty"
    }
    return mapOf(
        "id" to lot.id, "name" to lot.name, "cooperation_state" to lot.coop,
        "current_price" to mapOf("price" to lot.price.toString(), "charge_mode" to "per_hour"),
        "lat" to lot.lat, "lng" to lot.lng, "space_status" to status,
        "detail" to if (!detail) null else mapOf(
            "space_information" to mapOf("total_lots" to lot.total, "available_lots" to available),
            "price_detail" to mapOf("current" to listOf("每小時 ${lot.price} 元"), "complete" to listOf("小型車 每小時 ${lot.price} 元", "機車 每次 20 元")),
            "address" to lot.address,
            "space_report" to lot.report?.let { mapOf("status" to it.first, "updated_at" to fmt(it.second)) },
            "opening_time" to openingTime(lot.period, now()), "street_view" to streetView(lot.lat, lot.lng),
            "telephone" to "02-2311-0000", "memos" to emptyList<String>(), "machi_review" to null,
            "credit_card_benefits" to store.banks.flatMap { it.categories }.flatMap { it.benefits }
                .filter { b -> (b["poi_collection_ids"] as List<*>).any { it in lot.collections } },
            "partner_name" to null,
        ),
        "is_pay_taipei" to lot.payTaipei, "collection_ids" to lot.collections, "is_support_moto" to lot.moto,
    )
}

internal fun BackendServer.stationJson(st: Station, detail: Boolean) = mapOf(
    "id" to st.id, "name" to st.name, "cooperation_state" to st.coop, "lat" to st.lat, "lng" to st.lng, "supplier" to st.supplier,
    "collection_ids" to st.collections, "is_support_self_service" to st.cells.isNotEmpty(),
    "is_support_chain_store_self_refueling_payments" to st.cells.isNotEmpty(),
    "is_support_chain_store_refueling_payments" to (st.coop == "in_cooperated"),
    "support_refueling_services" to listOfNotNull("refueling", "self_service_refueling".takeIf { st.cells.isNotEmpty() }),
    "detail" to if (!detail) null else mapOf(
        "gas_pricing" to listOf("gas_92", "gas_95", "gas_98", "diesel").associateWith { mapOf("price" to st.prices[it]?.toString(), "enable" to (st.prices[it] != null)) },
        "address" to st.address, "opening_time" to openingTime(null, now()), "street_view" to streetView(st.lat, st.lng),
        "telephone" to "02-2700-0000", "machi_review" to null,
    ),
    "possible_order_receipt_infos" to mapOf("refueling" to mapOf("is_issuance" to true, "issuer_type" to "gas_station", "vendor_type" to st.supplier, "non_issuance_type" to null)),
)

private fun chainStoreJson(c: ChainStore) = mapOf(
    "id" to c.id, "name" to c.name, "cooperation_state" to "in_cooperated", "lat" to c.lat, "lng" to c.lng,
    "transaction_types" to c.types, "transaction_types_i18n" to c.types.map { t -> mapOf("charging" to "充電", "wash_car" to "洗車", "vehicle_maintenance" to "保養")[t] ?: t },
    "store_types" to c.types, "collection_ids" to c.collections, "opening_time" to null, "street_view" to streetView(c.lat, c.lng),
    "homepage_url" to null, "telephone" to null, "address" to c.address, "city" to "臺北市",
)

/** Payment methods (bootstrap `poi_support_payment_methods`) a POI takes, from its collections. */
private fun methods(collections: List<String>) = collections.flatMap { if (it == "14") listOf("1", "2") else if (it == "11" || it == "13") listOf("1") else emptyList() }

private fun JsonObject.strings(name: String) = get(name)?.takeIf { it.isJsonArray }?.asJsonArray?.map { it.asString }.orEmpty()

internal fun Store.places() = landmarks + lots.map { Place(it.id, it.name, it.address, it.lat, it.lng) } +
    stations.map { Place(it.id, it.name, it.address, it.lat, it.lng) } + chainStores.map { Place(it.id, it.name, it.address, it.lat, it.lng) }

private fun latLng(s: String?, name: String): Pair<Double, Double> =
    s?.split(',')?.mapNotNull { it.trim().toDoubleOrNull() }?.takeIf { it.size == 2 }?.let { it[0] to it[1] }
        ?: throw ApiError(422, "invalid_parameter", "$name 須為 lat,lng")

internal fun Router.mapRoutes(b: BackendServer) {
    val s = b.store

    on("GET", "bootstraps") { s.bootstrap(b.webUrl) }
    on("GET", "bulletin_boards") {
        val boards = s.boards(b.webUrl)
        need("codes", query["codes"]).split(',').associateWith { boards[it].orEmpty() }
    }
    on("GET", "poi_collections") { s.collections }

    on("POST", "pois/experimental") {
        val box = str("bounding_box")?.split(',')?.map { it.trim().toDoubleOrNull() ?: throw ApiError(422, "invalid_parameter", "bounding_box 格式錯誤") }
        val circle = json.get("circle")?.takeIf { it.isJsonObject }?.asJsonObject
        if ((box == null) == (circle == null)) throw ApiError(422, "invalid_parameter", "bounding_box, circle require one")
        if (box != null && box.size != 4) throw ApiError(422, "invalid_parameter", "bounding_box 格式錯誤")
        val (cLat, cLng) = box?.let { (it[0] + it[2]) / 2 to (it[1] + it[3]) / 2 } ?: (circle!!.get("lat").asDouble to circle.get("lng").asDouble)
        val radius = circle?.get("radius")?.takeUnless { it.isJsonNull }?.asDouble ?: 3000.0
        val ignore = str("ignore_ids").orEmpty().split(',').toSet()
        val collections = json.strings("collection_ids")
        val payments = json.strings("payment_method_ids")
        val types = str("types")?.split(',')?.toSet()
        val chainTypes = str("chain_stores_transaction_types")?.split(',')
        val lotStates = str("parkinglot_cooperation_states") ?: "all"
        val gasStates = str("gas_station_cooperation_states") ?: "in_cooperated"
        val limit = json.get("limit")?.takeUnless { it.isJsonNull }?.asInt ?: 50
        val detail = bool("with_detail") ?: false
        fun keep(type: String, id: String, lat: Double, lng: Double, cols: List<String>, coop: String, states: String) =
            (types == null || type in types) && id !in ignore && (states == "all" || coop in states.split(',')) &&
                (if (box != null) lat in box[0]..box[2] && lng in box[1]..box[3] else distance(cLat, cLng, lat, lng) <= radius) &&
                (collections.isEmpty() || cols.any { it in collections }) && (payments.isEmpty() || methods(cols).any { it in payments })
        fun d(lat: Double, lng: Double) = distance(cLat, cLng, lat, lng)
        mapOf(
            "parkinglots" to s.lots.filter { keep("Parkinglot", it.id, it.lat, it.lng, it.collections, it.coop, lotStates) }
                .sortedBy { d(it.lat, it.lng) }.take(limit).map { b.lotJson(it, detail) },
            "gas_stations" to s.stations.filter { keep("GasStation", it.id, it.lat, it.lng, it.collections, it.coop, gasStates) }
                .sortedBy { d(it.lat, it.lng) }.take(limit).map { b.stationJson(it, detail) },
            "chain_stores" to s.chainStores.filter { keep("ChainStore", it.id, it.lat, it.lng, it.collections, "in_cooperated", "all") && (chainTypes == null || it.types.any { t -> t in chainTypes }) }
                .sortedBy { d(it.lat, it.lng) }.take(limit).map(::chainStoreJson),
        )
    }
    on("GET", "pois/{id}") { (id) ->
        when {
            s.lots.any { it.id == id } -> mapOf("id" to id, "type" to "Parkinglot")
            s.stations.any { it.id == id } -> mapOf("id" to id, "type" to "GasStation")
            else -> throw ApiError(404, "poi_not_found", "找不到地點")
        }
    }
    on("GET", "parkinglots/{id}") { (id) -> b.lotJson(s.lots.firstOrNull { it.id == id } ?: throw ApiError(404, "poi_not_found", "找不到停車場"), true) }
    on("GET", "gas_stations/list") {
        val states = query["cooperation_states"] ?: "in_cooperated"
        s.stations.filter { states == "all" || it.coop in states.split(',') }.map { b.stationJson(it, true) }
    }
    on("GET", "gas_stations/parking_cells/{id}") { (id) ->
        val st = s.stations.firstOrNull { id in it.cells } ?: throw ApiError(404, "parking_cell_not_found", "找不到加油島")
        mapOf("id" to id, "display_name" to st.cells[id], "gas_station" to b.stationJson(st, true))
    }
    on("GET", "gas_stations/{id}") { (id) -> b.stationJson(s.stations.firstOrNull { it.id == id } ?: throw ApiError(404, "poi_not_found", "找不到加油站"), true) }
    on("POST", "reports/parkinglot_available_lots_status") {
        val lot = s.lots.firstOrNull { it.id == str("parkinglot_id") } ?: throw ApiError(404, "poi_not_found", "找不到停車場")
        val status = need("available_lots_status")
        if (status !in setOf("full", "almost_full", "empty")) throw ApiError(422, "invalid_parameter", "狀態錯誤")
        lot.report = status to b.now()
        Unit
    }

    on("GET", "banks/credit_card_categories") {
        s.banks.map { bank ->
            mapOf("name" to bank.name, "short_name" to bank.shortName, "color" to bank.color, "logo_image" to null,
                "credit_card_categories" to bank.categories.map { mapOf("id" to it.id, "name" to it.name, "image_url" to null, "text_color" to it.textColor, "background_color" to it.bg) })
        }
    }
    on("GET", "credit_card_categories/{id}/benefits") { (id) ->
        val bank = s.banks.firstOrNull { bk -> bk.categories.any { it.id == id } } ?: throw ApiError(404, "category_not_found", "找不到卡別")
        val c = bank.categories.first { it.id == id }
        mapOf("id" to c.id, "name" to c.name, "bank_short_name" to bank.shortName, "benefits" to c.benefits)
    }

    // Unlike Place Autocomplete, which searches Google's place data, this matches the input as a
    // plain substring of each known place's name or address, gives no predictions for blank input,
    // orders hits by distance from location and marks only the first match in the name.
    on("GET", "gmap/autocomplete") {
        val (lat, lng) = latLng(query["location"], "location")
        val input = query["input"].orEmpty().trim()
        val hits = if (input.isEmpty()) emptyList() else s.places().filter { input in it.name || input in it.address }
        mapOf("status" to "OK", "predictions" to hits.sortedBy { distance(lat, lng, it.lat, it.lng) }.map {
            mapOf("place_id" to it.id, "description" to "${it.name}, ${it.address}", "structured_formatting" to mapOf(
                "main_text" to it.name, "secondary_text" to it.address,
                "main_text_matched_substrings" to listOfNotNull(it.name.indexOf(input).takeIf { i -> i >= 0 }?.let { i -> mapOf("length" to input.length, "offset" to i) })))
        })
    }
    on("GET", "gmap/place_details/{id}") { (id) ->
        val p = s.places().firstOrNull { it.id == id } ?: throw ApiError(404, "place_not_found", "找不到地點")
        mapOf("status" to "OK", "result" to mapOf("place_id" to p.id, "name" to p.name, "formatted_address" to p.address,
            "geometry" to mapOf("location" to mapOf("lat" to p.lat, "lng" to p.lng))))
    }
    // Unlike a Places search, hits come only from the known places whose name contains the keyword
    // or is contained in it, nearest first, with no status field and no page token.
    on("GET", "gmap/search") {
        val (lat, lng) = latLng(query["location"], "location")
        val keyword = need("keyword", query["keyword"])
        mapOf("results" to s.places().filter { keyword in it.name || it.name in keyword }.sortedBy { distance(lat, lng, it.lat, it.lng) }.map {
            mapOf("place_id" to it.id, "name" to it.name, "vicinity" to it.address, "geometry" to mapOf("location" to mapOf("lat" to it.lat, "lng" to it.lng)))
        })
    }
    on("GET", "poi_coord") {
        val text = need("poi_text", query["poi_text"])
        val p = s.places().filter { it.name in text || text in it.name }.maxByOrNull { it.name.length } ?: throw ApiError(422, "place_not_found", "找不到地點")
        mapOf("lat" to p.lat, "lng" to p.lng)
    }
    // Unlike the Street View Static API, which returns a photograph, this answers a flat
    // single-colour PNG whose hue follows heading (heading 180 gives hue 0.5) at the asked size
    // clamped to 1..640 pixels (default 320 by 240); lat and lng are only checked to parse as
    // numbers.
    on("GET", "gmap/street_view_image") {
        latLng("${query["lat"]},${query["lng"]}", "lat/lng")
        val w = (query["image_width"]?.toIntOrNull() ?: 320).coerceIn(1, 640)
        val h = (query["image_height"]?.toIntOrNull() ?: 240).coerceIn(1, 640)
        val img = BufferedImage(w, h, BufferedImage.TYPE_INT_RGB)
        img.createGraphics().apply { color = Color.getHSBColor((query["heading"]?.toFloatOrNull() ?: 0f) / 360f, 0.3f, 0.8f); fillRect(0, 0, w, h); dispose() }
        Reply(200, ByteArrayOutputStream().also { ImageIO.write(img, "png", it) }.toByteArray(), "image/png")
    }
    // Unlike Google Directions, which measures along a real route, this scales the distance()
    // value by 1.2 for walking or 1.3 otherwise and assumes 1.4 or 8.3 metres a second: a
    // distance() of 1000 gives 1300 metres and 156 seconds by car.
    on("GET", "map/directions") {
        val (oLat, oLng) = latLng(query["origin"], "origin")
        val (dLat, dLng) = latLng(query["destination"], "destination")
        val walking = query["mode"] == "walking"
        val metres = distance(oLat, oLng, dLat, dLng) * (if (walking) 1.2 else 1.3)
        val seconds = metres / (if (walking) 1.4 else 8.3)
        mapOf("routes" to listOf(mapOf("legs" to listOf(mapOf("distance" to metres.toInt().toString(), "duration" to seconds.toInt().toString())))))
    }

    fun Call.aiUse(): Pair<Int, Boolean> {
        val u = user
        u.aiSearches.removeAll { b.now() - it > DAY }
        return AI_DAILY_QUOTA - u.aiSearches.size to (u.aiSearches.count { b.now() - it < 3_600_000 } >= AI_HOURLY_LIMIT)
    }
    on("GET", "ai_package_info") {
        val (left, hourly) = aiUse()
        mapOf("quota_left" to left, "is_user_preordered" to false, "overall_quota_exceeded" to false,
            "hourly_rate_limit_exceeded" to hourly, "obtainable" to (left > 0 && !hourly))
    }
    on("POST", "ai_search/prep") {
        val (left, hourly) = aiUse()
        if (left <= 0 || hourly) throw ApiError(429, "rate_limit_exceeded", "使用次數已達上限")
        user.aiSearches += b.now()
        val id = s.nextId("s")
        s.aiSearches[id] = mutableMapOf("user_id" to user.id)
        mapOf("search_id" to id)
    }
    on("GET", "ai_search/{id}") { (id) ->
        val search = s.aiSearches[id]?.takeIf { it["user_id"] == user.id } ?: throw ApiError(404, "search_not_found", "找不到搜尋")
        val prompt = need("prompt", query["prompt"])
        intention(s, id, prompt).also { search["prompt"] = prompt; search["result"] = it }
    }
    on("POST", "ai_search/{id}/feedback") { (id) ->
        val search = s.aiSearches[id]?.takeIf { it["user_id"] == user.id } ?: throw ApiError(404, "search_not_found", "找不到搜尋")
        search["is_satisfied"] = bool("is_satisfied")
        Unit
    }
}

/** What the AI search reads from a spoken request: the kind of place, where, and the conditions named. */
private fun intention(s: Store, id: String, prompt: String): Map<String, Any?> {
    val target = s.places().filter { it.name in prompt }.maxByOrNull { it.name.length }
    val poiType = when {
        "加油" in prompt -> "gas_station"
        "充電" in prompt -> "charge_station"
        "停車" in prompt || "車位" in prompt -> "parking_lot"
        else -> null
    }
    val days = "一二三四五六日"
    return mapOf(
        "search_id" to id, "target" to target?.name, "poi_type" to poiType, "keyword" to if (poiType == null) prompt else null,
        "price" to Regex("(\\d+)\\s*元").find(prompt)?.groupValues?.get(1)?.toInt(),
        "time_duration" to Regex("(\\d+)\\s*(小時|分鐘)").find(prompt)?.value,
        "day_of_week" to Regex("(週|星期|禮拜)([一二三四五六日])").find(prompt)?.let { days.indexOf(it.groupValues[2]) + 1 },
        "free_parking" to ("免費" in prompt), "support_scooter" to ("機車" in prompt), "is_in_cooperated" to null,
        "support_public_parking_lot" to ("公有" in prompt), "poi_scenario" to emptyList<String>(),
        "payment_method" to listOfNotNull("line_pay".takeIf { "LINE" in prompt.uppercase() }),
        "gas_supplier" to listOf("中油" to "CPC", "台塑" to "FPC", "全國" to "NPC").firstOrNull { it.first in prompt }?.second,
        "llm_model" to "stand-in", "llm_api_time" to 0, "lat" to target?.lat, "lng" to target?.lng,
        "prompt_tokens" to prompt.length, "completion_tokens" to 0, "llm_price" to 0f,
    )
}
