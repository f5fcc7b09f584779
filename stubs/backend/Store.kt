/*
 * Stand-in for the app's backend (see BackendServer): its in-memory state and the small data set it
 * starts with (parking lots, gas stations and chain stores in Taipei, POI collections, banks and card
 * benefits, boards, street-parking bills), built in code. Nothing here reaches outside localhost.
 */
package stubs.backend

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

internal const val DAY = 86_400_000L

internal class User(val id: String, val mobile: String) {
    var email = ""
    var displayName = ""
    var card: Card? = null
    var autoPay = false
    var defaultGas: String? = null
    var defaultDistributor = true
    var taipeiTerms = false
    var frozen = false
    var walletPassword: String? = null
    var receipt: Map<String, Any?> = mapOf("type" to "carrier_member")
    val aiSearches = mutableListOf<Long>()
}

internal class Card(val lastFour: String, val type: String, val bank: Bank?, val category: Category?) {
    var redeem = false
}

internal class Bank(val name: String, val shortName: String, val color: String, val categories: List<Category>)
internal class Category(val id: String, val name: String, val textColor: String, val bg: String, val benefits: List<Map<String, Any?>>)

internal class Session(val access: String, val refresh: String, val userId: String, val scope: String, val expiresAt: Long)
internal class Otp(val code: String, val sentAt: Long)
internal class Plate(val id: String, val userId: String, var number: String, var vehicleType: String, var energy: String) {
    var taipeiState = "init"
    var taipeiUpdatedAt: Long? = null
    var failureReason: String? = null
    var mochipass = false
}

internal class Lot(
    val id: String, val name: String, val lat: Double, val lng: Double, val price: Int, val total: Int,
    val occupied: Int, val address: String, val period: String?, val payTaipei: Boolean, val collections: List<String>,
    val moto: Boolean, val coop: String = "in_cooperated",
) {
    var report: Pair<String, Long>? = null
}

internal class Station(
    val id: String, val name: String, val lat: Double, val lng: Double, val supplier: String, val prices: Map<String, Double?>,
    val address: String, val cells: Map<String, String>, val collections: List<String>, val coop: String = "in_cooperated",
)

internal class ChainStore(val id: String, val name: String, val lat: Double, val lng: Double, val types: List<String>, val address: String, val collections: List<String>)
internal class Place(val id: String, val name: String, val address: String, val lat: Double, val lng: Double)

internal class Bill(val code: String, val city: String, val cityName: String, val plate: String, val amount: Int, val parkedAt: Long, val ticket: String? = null) {
    var orderId: String? = null
}

internal class Order(
    val id: String, val userId: String, val storeName: String, val type: String, val amount: Int, val plate: String,
    val createdAt: Long, val distributor: String, var paymentState: String = "paid",
)

internal class ParkingRecord(val id: String, val userId: String, val lot: Lot, val plate: String, val start: Long)

/** An invoice (chain store) or a refuelling request (attendant), waiting for the user's answer. */
internal class PaymentRequest(
    val id: String, val userId: String, val kind: String, val storeName: String, val type: String, val typeName: String,
    val plate: String, val amount: Int, val deadline: Long, val sku: String? = null, val liters: Double? = null,
) {
    var state = "waiting"
    var paymentState = "pending"
    var orderId: String? = null
}

internal class SelfService(val id: String, val userId: String, val station: Station, val cellId: String) {
    var state = "self_service_waiting"
    var paymentState = "pending"
    var sku: String? = null
    var liters: Double? = null
    var amount = 0
    var reason: String? = null
    var orderId: String? = null
    var ubn: String? = null
    var plate: String? = null
}

internal class CoinTx(val userId: String, val title: String, val amount: Int, val createdAt: Long)
internal class PayToken(val token: String, val userId: String, val expiresAt: Long) {
    var used = false
}

internal class Store {
    private var seq = 0
    fun nextId(prefix: String = "") = prefix + (++seq + 1000)

    val users = mutableMapOf<String, User>()
    val otps = mutableMapOf<String, Otp>()
    val sessions = mutableMapOf<String, Session>()
    val devices = mutableMapOf<String, MutableMap<String, Any?>>()
    /** The app's event log entries as uploaded (`POST event_logs`). */
    val eventLogs = mutableListOf<Map<String, Any?>>()
    val plates = mutableListOf<Plate>()
    val orders = mutableListOf<Order>()
    val records = mutableListOf<ParkingRecord>()
    val closedRecords = mutableMapOf<String, String>()   // record id -> "left" / "canceled"
    val requests = mutableListOf<PaymentRequest>()
    val selfServices = mutableListOf<SelfService>()
    val coins = mutableListOf<CoinTx>()
    val payTokens = mutableMapOf<String, PayToken>()
    val oneTimeTokens = mutableMapOf<String, Pair<String, Long>>()
    val cardValidations = mutableMapOf<String, String>()      // transaction_id -> user id
    val processorTokens = mutableMapOf<String, Pair<String, Card>>()   // token from the processor page -> (transaction, card)
    val aiSearches = mutableMapOf<String, MutableMap<String, Any?>>()
    var maintenance = mutableMapOf<String, Any?>("title" to "", "content" to "", "enabled" to false)

    fun userOf(token: String?, now: Long): User? =
        sessions[token]?.takeIf { it.expiresAt > now }?.let { users[it.userId] }

    fun platesOf(user: User) = plates.filter { it.userId == user.id }
    fun ownerOf(plateNumber: String) = plates.firstOrNull { it.number == plateNumber }?.let { users[it.userId] }
    fun coinBalance(user: User) = coins.filter { it.userId == user.id }.sumOf { it.amount }

    /** Order times are kept distinct per user so that `created_at` works as a paging cursor. */
    fun addOrder(user: User, storeName: String, type: String, amount: Int, plate: String, now: Long, paid: Boolean = true): Order {
        val last = orders.filter { it.userId == user.id }.maxOfOrNull { it.createdAt } ?: 0L
        val at = maxOf(now / 1000 * 1000, last + 1000)
        val order = Order(nextId("o"), user.id, storeName, type, amount, plate, at, if (user.card?.type == "line_pay") "line_pay" else "credit_card",
            if (paid) "paid" else "unpaid")
        orders += order
        if (paid && amount >= 100) coins += CoinTx(user.id, "$storeName 消費回饋", amount / 100, at)
        return order
    }

    // ---- the seeded catalogue ----

    val collections = listOf(
        mapOf("id" to "11", "id_description" to "parkinglot_mochipay", "name" to "行動支付停車場", "pin_title" to "付", "pin_subtitle" to null, "bg_color" to "#1E88E5"),
        mapOf("id" to "12", "id_description" to "gas_station_pass", "name" to "免下車加油", "pin_title" to "油", "pin_subtitle" to null, "bg_color" to "#43A047"),
        mapOf("id" to "13", "id_description" to "gas_station_mochipay", "name" to "行動支付加油站", "pin_title" to "付", "pin_subtitle" to null, "bg_color" to "#FB8C00"),
        mapOf("id" to "14", "id_description" to "barcode_payment_all", "name" to "條碼支付", "pin_title" to "碼", "pin_subtitle" to null, "bg_color" to "#8E24AA"),
        mapOf("id" to "15", "id_description" to "taipei-city-public-parking", "name" to "北市公有停車場", "pin_title" to "公", "pin_subtitle" to null, "bg_color" to "#00897B"),
        mapOf("id" to "16", "id_description" to "gas_station_all", "name" to "加油支援點", "pin_title" to "油", "pin_subtitle" to null, "bg_color" to "#43A047"),
        mapOf("id" to "17", "id_description" to "cpc", "name" to "中油加油站", "pin_title" to "中", "pin_subtitle" to null, "bg_color" to "#1565C0"),
        mapOf("id" to "18", "id_description" to "formosaoil", "name" to "台塑加油站", "pin_title" to "塑", "pin_subtitle" to null, "bg_color" to "#C62828"),
    ) + BRANDS.mapIndexed { i, (key, name) ->
        mapOf("id" to "${21 + i}", "id_description" to key, "name" to name, "pin_title" to name.take(1), "pin_subtitle" to null, "bg_color" to "#5D4037")
    }

    val lots = listOf(
        Lot("1001", "台北車站地下停車場", 25.0478, 121.5170, 50, 420, 300, "臺北市中正區北平西路3號", null, true, listOf("11", "14", "15"), true),
        Lot("1002", "華山文創園區停車場", 25.0441, 121.5294, 40, 180, 175, "臺北市中正區八德路一段1號", "07:00-23:00", false, listOf("11"), false),
        Lot("1003", "大安森林公園地下停車場", 25.0300, 121.5355, 30, 560, 200, "臺北市大安區新生南路二段1號", null, true, listOf("11", "15"), true),
        Lot("1004", "信義廣場地下停車場", 25.0336, 121.5646, 60, 350, 350, "臺北市信義區松壽路11號", "06:00-24:00", false, listOf("14"), false),
        Lot("1005", "西門町峨嵋停車場", 25.0436, 121.5063, 40, 420, 100, "臺北市萬華區峨眉街83號", null, true, listOf("15"), true, "not_in_cooperated"),
        Lot("1006", "松山機場停車場", 25.0630, 121.5519, 30, 900, 450, "臺北市松山區敦化北路340號", null, false, listOf("11"), true),
        // One lot of each chain brand (BRANDS: collections 21-26), 2-3 km from 台北車站.
        Lot("1007", "詮營 圓山停車場", 25.0712, 121.5203, 40, 120, 60, "臺北市中山區中山北路三段2號", null, false, listOf("21"), false),
        Lot("1008", "嘟嘟房 大龍峒站", 25.0700, 121.5130, 40, 80, 30, "臺北市大同區哈密街50號", null, false, listOf("22"), true),
        Lot("1009", "台灣聯通 民權西路站", 25.0690, 121.5250, 50, 150, 149, "臺北市中山區民權西路20號", null, false, listOf("23"), false),
        Lot("1010", "24TPS永固 大稻埕站", 25.0680, 121.5095, 30, 60, 20, "臺北市大同區迪化街一段200號", null, false, listOf("24"), true),
        Lot("1011", "VIVI PARK 長安東路站", 25.0560, 121.5430, 40, 90, 45, "臺北市中山區長安東路二段50號", null, false, listOf("25"), false),
        Lot("1012", "城市車旅 松江站", 25.0630, 121.5380, 50, 100, 70, "臺北市中山區松江路200號", null, false, listOf("26"), true),
    )

    val stations = listOf(
        Station("2001", "中油 忠孝東路站", 25.0418, 121.5432, "CPC", mapOf("gas_92" to 29.6, "gas_95" to 31.1, "gas_98" to 33.1, "diesel" to 27.6),
            "臺北市大安區忠孝東路三段300號", mapOf("2001-1" to "1號島", "2001-2" to "2號島"), listOf("12", "13", "16", "17")),
        Station("2002", "台塑 基隆路站", 25.0330, 121.5530, "FPC", mapOf("gas_92" to 29.5, "gas_95" to 31.0, "gas_98" to 33.0, "diesel" to null),
            "臺北市信義區基隆路二段100號", emptyMap(), listOf("13", "16", "18")),
        Station("2003", "全國 民權東路站", 25.0628, 121.5330, "NPC", mapOf("gas_92" to 29.4, "gas_95" to 30.9, "gas_98" to 32.9, "diesel" to 27.4),
            "臺北市中山區民權東路二段50號", emptyMap(), emptyList(), "not_in_cooperated"),
    )

    val chainStores = listOf(
        ChainStore("3001", "信義充電站", 25.0350, 121.5660, listOf("charging"), "臺北市信義區松高路19號", listOf("14")),
        ChainStore("3002", "大安洗車場", 25.0290, 121.5400, listOf("wash_car", "vehicle_maintenance"), "臺北市大安區和平東路二段96號", emptyList()),
    )

    val landmarks = listOf(
        Place("pl-taipei-main", "台北車站", "臺北市中正區北平西路3號", 25.0478, 121.5170),
        Place("pl-taipei-101", "台北101", "臺北市信義區信義路五段7號", 25.0339, 121.5645),
        Place("pl-ximen", "西門町", "臺北市萬華區漢中街", 25.0422, 121.5079),
        Place("pl-songshan", "松山機場", "臺北市松山區敦化北路340號", 25.0697, 121.5525),
        Place("pl-daan-park", "大安森林公園", "臺北市大安區新生南路二段1號", 25.0300, 121.5355),
    )

    val banks = listOf(
        Bank("國泰世華銀行", "國泰", "#00A29A", listOf(Category("51", "CUBE 卡", "#FFFFFF", "#2B2B2B",
            listOf(benefit("61", "停車回饋 3%", listOf("11"))))) ),
        Bank("台新銀行", "台新", "#D6001C", listOf(Category("52", "玫瑰卡", "#FFFFFF", "#C2185B",
            listOf(benefit("62", "加油每公升折 1 元", listOf("13"))))) ),
    )

    private fun benefit(id: String, title: String, collections: List<String>) = mapOf(
        "id" to id, "benefit_type" to "cashback", "start_at" to fmt(T0), "end_at" to fmt(T0 + 365 * DAY), "title" to title,
        "content" to title, "conditions" to listOf("每月上限 200 元"), "poi_collection_ids" to collections, "is_support_mochipay" to true,
    )

    val bills = mutableListOf(
        Bill("TPE0001", "taipei_city", "臺北市", "ABC-1234", 40, T0 - 3 * DAY),
        Bill("TPE0002", "taipei_city", "臺北市", "ABC-1234", 60, T0 - 2 * DAY),
        Bill("TPE0003", "taipei_city", "臺北市", "XYZ-5678", 30, T0 - DAY),
        Bill("TYN0001", "taoyuan_city", "桃園市", "ABC-1234", 50, T0 - 4 * DAY, ticket = "T12345678"),
    )

    fun boards(web: String) = mapOf(
        "map_carousel_board" to listOf(board(web, "71", "新增車牌，自動繳停車費", "open_link")),
        "dashboard_board" to listOf(board(web, "72", "綁定信用卡享停車回饋", "manage_credit_card")),
        "sidebar_list" to listOf(board(web, "73", "路邊停車費查詢", "street_parking_payment")),
        "release_note" to listOf(board(web, "74", "新版本上線：語音找車位", "message_box")),
    )

    private fun board(web: String, id: String, title: String, type: String) = mapOf(
        "id" to id, "sort" to 1,
        "action" to mapOf(
            "type" to type, "need_login" to (type != "open_link" && type != "message_box"),
            "open_link" to mapOf("open_method" to "in_app", "uri" to "${web}events/$id"),
            "message_box" to mapOf("title" to title, "message" to title, "positive_button" to "知道了", "image" to null),
        ),
        "attributes" to mapOf("title" to title, "title_color" to "#212121", "subtitle" to null, "subtitle_color" to "#616161",
            "button_text" to "查看", "button_text_color" to "#FFFFFF", "button_background_color" to "#1E88E5",
            "background_color" to "#FFFFFF", "image_url" to null, "city_id" to null),
    )

    val cities = listOf(
        mapOf("id" to "taipei_city", "name" to "臺北市", "source" to "autopass", "pay_in_full" to false),
        mapOf("id" to "taoyuan_city", "name" to "桃園市", "source" to "pi", "pay_in_full" to true),
    )

    val orderTypes = listOf("parking" to "停車場", "on_street_parking" to "路邊停車", "refueling" to "加油",
        "charging" to "充電", "wash_car" to "洗車", "vehicle_maintenance" to "保養", "barcode_payment" to "條碼支付")

    fun bootstrap(web: String) = mapOf(
        "version_limits" to "1.0.0", "our_story_url" to "${web}about", "privacy_url" to "${web}privacy",
        "term_of_service_url" to "${web}terms", "pay_taipei_cardless_parking_terms_url" to "${web}pay_taipei_terms",
        "event_promotion_url" to "${web}events", "event_gas_station_partner_url" to "${web}events/gas",
        "event_refueling_promotion_url" to "${web}events/refueling", "event_parkinglot_partner_url" to "${web}events/parking",
        "event_parkinglot_promotion_url" to "${web}events/parking_promo", "event_on_street_parking_partner_url" to "${web}events/street",
        "search_street_parking_bills_cities" to cities, "scan_street_parking_bills_cities" to cities,
        "auto_pay_street_parking_bills_cities" to cities.take(1), "enable_on_street_parking_bills" to true,
        "boards" to mapOf("refueling_promotion_infos" to listOf(mapOf("description" to "每公升現折 1 元"))),
        "is_receipt_enabled" to true, "is_support_moto_refueling" to true, "is_line_pay_enabled" to true,
        "order_transaction_types" to orderTypes.map { mapOf("key" to it.first, "name" to it.second) },
        "event_vehicle_maintenance_partner_url" to "${web}events/maintenance", "event_vehicle_maintenance_stores_url" to "${web}stores",
        "event_gas_stations_url" to "${web}gas_stations", "event_parkinglots_url" to "${web}parkinglots",
        "poi_support_payment_methods" to listOf(mapOf("id" to "1", "name" to "mochipay"), mapOf("id" to "2", "name" to "line_pay")),
        "payment_token_enable_line_pay" to false,
        "vehicle_types_group_by_energy_source" to listOf(
            mapOf("group_key" to "fuel", "group_name" to "燃油", "vehicle_types" to listOf(mapOf("key" to "car", "name" to "汽車"), mapOf("key" to "moto", "name" to "機車"))),
            mapOf("group_key" to "electric", "group_name" to "電動", "vehicle_types" to listOf(mapOf("key" to "car", "name" to "汽車"), mapOf("key" to "micro_electric_bike", "name" to "微型電動二輪車"))),
            mapOf("group_key" to "fuel_electric", "group_name" to "油電混合", "vehicle_types" to listOf(mapOf("key" to "car", "name" to "汽車"), mapOf("key" to "moto", "name" to "機車"))),
        ),
    )

    companion object {
        /** The chain parking brands (collection key, name) the car's brand picker lists. */
        val BRANDS = listOf("parkinsys" to "詮營", "dodohome" to "嘟嘟房", "taiwan-parking" to "台灣聯通", "24tps" to "24TPS永固",
            "ViVi-PARK" to "VIVI PARK", "city-parking" to "城市車旅")

        /** The data set's reference time: bills and benefits are dated from it. */
        val T0 = System.currentTimeMillis()
    }
}

internal val TAIPEI: TimeZone = TimeZone.getTimeZone("Asia/Taipei")

/** The client's Gson date pattern. */
internal fun fmt(ms: Long): String = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US).apply { timeZone = TAIPEI }.format(ms)

internal fun parseDate(s: String?): Long? {
    if (s.isNullOrBlank()) return null
    s.toLongOrNull()?.let { return it }
    for (p in listOf("yyyy-MM-dd'T'HH:mm:ssZ", "yyyy-MM-dd'T'HH:mm:ssXXX", "yyyy-MM-dd'T'HH:mm:ss.SSSXXX", "yyyy-MM-dd HH:mm:ss", "yyyy/MM/dd HH:mm:ss")) {
        runCatching { return SimpleDateFormat(p, Locale.US).apply { timeZone = TAIPEI }.parse(s)!!.time }
    }
    return null
}

/** Great-circle distance in metres. */
internal fun distance(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Double {
    fun rad(d: Double) = Math.toRadians(d)
    val a = sin(rad(lat2 - lat1) / 2).pow(2) + cos(rad(lat1)) * cos(rad(lat2)) * sin(rad(lng2 - lng1) / 2).pow(2)
    return 2 * 6_371_000 * asin(sqrt(a))
}
