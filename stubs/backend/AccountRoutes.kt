/*
 * Stand-in for the app's backend (see BackendServer): sign-in (OTP, tokens, refresh), the user, devices,
 * license plates and the wallet password.
 */
package stubs.backend


internal const val MAX_PLATES = 5
private val VEHICLE_TYPES = setOf("car", "moto", "trailer", "heavy_moto", "micro_electric_bike")
private val ENERGY_SOURCES = setOf("fuel", "electric", "fuel_electric")
private val EMAIL = Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")

internal fun BackendServer.issue(user: User): Session {
    val session = Session(newToken(), newToken(), user.id, if (user.email.isBlank()) "update_user_info" else "user", now() + accessTokenTtl * 1000L)
    store.sessions[session.access] = session
    return session
}

private fun BackendServer.tokenJson(s: Session) =
    mapOf("access_token" to s.access, "refresh_token" to s.refresh, "expires_in" to accessTokenTtl, "scopes" to s.scope)

internal fun cardJson(c: Card) = mapOf(
    "last_four_code" to c.lastFour,
    "bank" to c.bank?.let { mapOf("name" to it.name, "short_name" to it.shortName, "color" to it.color) },
    "card_type" to c.type, "last_payment_success" to true,
    "credit_card_category" to c.category?.let { mapOf("id" to it.id, "name" to it.name, "image_url" to null, "text_color" to it.textColor, "background_color" to it.bg) },
    "last_payment_failure_reason" to "",
    "redeem_bonus_points" to c.bank?.let {
        mapOf("enable_credit_point_redeem" to c.redeem, "credit_point_slider_label" to "紅利折抵",
            "credit_point_title" to "使用${it.shortName}紅利", "credit_point_description" to "以信用卡紅利點數折抵消費金額")
    },
    "poi_collection_id" to null,
)

internal fun BackendServer.meJson(u: User): Map<String, Any?> {
    val balance = store.coinBalance(u)
    val expiring = store.coins.filter { it.userId == u.id && it.amount > 0 && it.createdAt + 365 * DAY - now() < 30 * DAY }
    return mapOf(
        "id" to u.id, "mobile" to u.mobile, "email" to u.email, "display_name" to u.displayName,
        "current_credit_card" to u.card?.let(::cardJson),
        "enable_on_street_parking_auto_pay" to u.autoPay, "default_gas" to u.defaultGas,
        "receipt" to listOf("type", "name", "phone", "city", "area", "address", "barcode", "love_code", "ubn", "citizen_digital_number")
            .associateWith { u.receipt[it] ?: u.displayName.takeIf { _ -> it == "name" } },
        "payment_frozen" to u.frozen, "max_vehicle_count" to MAX_PLATES,
        "mochi_coin" to mapOf("balance" to balance.toString(), "expiring_mochi_coin" to expiring.takeIf { it.isNotEmpty() }?.let { l ->
            mapOf("balance" to minOf(balance, l.sumOf { it.amount }).toString(), "end_at" to fmt(l.minOf { it.createdAt } + 365 * DAY))
        }),
        "cities" to mapOf("taipei_city" to mapOf("agree_terms_of_parkinglot_service" to u.taipeiTerms)),
        "default_distributor" to u.defaultDistributor, "wallet_password_enabled" to (u.walletPassword != null),
        "rank_profile" to null, "is_mochi_pass_member" to store.platesOf(u).any { it.mochipass },
    )
}

internal fun BackendServer.plateJson(p: Plate): Map<String, Any?> {
    val user = store.users.getValue(p.userId)
    return mapOf(
        "id" to p.id, "plate_number" to p.number, "vehicle_type" to p.vehicleType, "is_verified" to true,
        "city_parkinglots" to mapOf("taipei_city" to mapOf("state" to p.taipeiState, "updated_at" to p.taipeiUpdatedAt?.let(::fmt), "failure_reason" to p.failureReason)),
        "mochipass_enable" to p.mochipass, "is_rental_car" to false, "vehicle_identity_cross_distributor_binding" to false,
        "on_street_parking_registers" to if (!user.autoPay) emptyList() else store.cities.take(1).map {
            mapOf("city_id" to it["id"], "city_name" to it["name"], "state" to if (user.card != null) "registered" else "register_failed")
        },
        "energy_source" to p.energy,
    )
}

internal fun Router.accountRoutes(b: BackendServer) {
    val s = b.store

    on("POST", "otp") {
        val mobile = need("mobile")
        if (!Regex("09\\d{8}").matches(mobile)) throw ApiError(422, "invalid_mobile", "手機號碼格式錯誤")
        s.otps[mobile]?.let { if (b.now() - it.sentAt < 60_000) throw ApiError(422, "create_otp_high_frequency_error", "簡訊發送過於頻繁，請稍後再試") }
        s.otps[mobile] = Otp("%06d".format(random.nextInt(1_000_000)), b.now())
        mapOf("expires_in" to 300, "mobile" to mobile)
    }
    on("POST", "auth") {
        val mobile = need("mobile")
        val otp = s.otps[mobile]
        if (otp == null || otp.code != need("code")) throw ApiError(422, "otp_invalid", "驗證碼錯誤")
        if (b.now() - otp.sentAt > 300_000) throw ApiError(422, "otp_expired", "驗證碼已過期，請重新取得")
        s.otps.remove(mobile)
        val user = s.users.values.firstOrNull { it.mobile == mobile } ?: User(s.nextId("u"), mobile).also { s.users[it.id] = it }
        b.tokenJson(b.issue(user))
    }
    on("POST", "web_auth") {
        val user = user
        val email = need("email")
        if (!EMAIL.matches(email)) throw ApiError(422, "invalid_email", "電子郵件格式錯誤")
        if (s.users.values.any { it !== user && it.email.equals(email, true) }) throw ApiError(422, "email_taken", "此電子郵件已被使用")
        user.email = email
        s.sessions.remove(token)
        b.tokenJson(b.issue(user))
    }
    on("POST", "oauth/token") {
        if (str("grant_type") != "refresh_token") throw ApiError(422, "unsupported_grant_type", "不支援的授權方式")
        val old = s.sessions.values.firstOrNull { it.refresh == str("refresh_token") } ?: throw ApiError(401, "invalid_grant", "請重新登入")
        s.sessions.remove(old.access)
        val new = b.issue(s.users.getValue(old.userId))
        json(mapOf("access_token" to new.access, "token_type" to "bearer", "expires_in" to b.accessTokenTtl, "refresh_token" to new.refresh, "scope" to new.scope))
    }
    on("POST", "logout") {
        user
        s.sessions.remove(token)
        Unit
    }
    on("GET", "me") { b.meJson(user) }
    on("POST", "me") {
        val u = user
        str("email")?.let {
            if (!EMAIL.matches(it)) throw ApiError(422, "invalid_email", "電子郵件格式錯誤")
            u.email = it
        }
        str("display_name")?.let { u.displayName = it }
        if (json.has("default_gas")) u.defaultGas = str("default_gas")
        bool("enable_on_street_parking_auto_pay")?.let { u.autoPay = it }
        bool("default_distributor")?.let { u.defaultDistributor = it }
        (bool("agree_terms_of_parkinglot_service")
            ?: json.getAsJsonObject("cities")?.getAsJsonObject("taipei_city")?.get("agree_terms_of_parkinglot_service")?.asBoolean)?.let { u.taipeiTerms = it }
        json.get("receipt")?.takeIf { it.isJsonObject }?.let { r ->
            u.receipt = r.asJsonObject.entrySet().associate { (k, v) -> k to if (v.isJsonNull) null else v.asString }
        }
        b.meJson(u)
    }
    on("POST", "devices") {
        val deviceId = need("device_id")
        val device = s.devices.getOrPut(deviceId) { mutableMapOf("id" to s.nextId("d"), "uid" to deviceId) }
        device["push_token"] = str("push_token")
        device["os"] = str("os")
        device["os_version"] = str("os_version")
        userOrNull?.let { device["user_id"] = it.id }
        mapOf("id" to device["id"], "uid" to deviceId, "user_id" to device["user_id"])
    }

    on("POST", "event_logs") {
        s.eventLogs += mapOf("tag" to need("tag"), "message" to need("message"), "logged_at" to str("logged_at"), "user_id" to userOrNull?.id)
        Unit
    }

    fun Call.plateBody(except: Plate?): Triple<String, String, String> {
        val number = need("plate_number").trim().uppercase()
        val type = need("vehicle_type")
        if (type !in VEHICLE_TYPES) throw ApiError(422, "invalid_vehicle_type", "車種錯誤")
        // A micro electric bike's plate is two letters and five digits with no hyphen; others have a hyphen.
        val format = if (type == "micro_electric_bike") Regex("[A-Z]{2}[0-9]{5}") else Regex("[A-Z0-9]{2,4}-[A-Z0-9]{2,4}")
        if (!format.matches(number)) throw ApiError(422, "invalid_plate_number", "車牌格式錯誤")
        val energy = str("energy_source") ?: "fuel"
        if (energy !in ENERGY_SOURCES) throw ApiError(422, "invalid_energy_source", "能源類型錯誤")
        s.plates.firstOrNull { it !== except && it.number == number }?.let {
            if (it.userId == user.id) throw ApiError(422, "plate_number_already_exists", "此車牌已在您的車牌清單中")
            throw ApiError(422, "duplicate_plate_number", "此車牌已被其他帳號使用")
        }
        return Triple(number, type, energy)
    }
    fun Call.plate(id: String) = s.plates.firstOrNull { it.id == id && it.userId == user.id } ?: throw ApiError(404, "plate_not_found", "找不到車牌")

    on("GET", "license_plates") {
        s.platesOf(user).map {
            if (it.taipeiState == "processing") {   // the city answers the binding by the next look
                it.taipeiState = if (user.card != null) "bound" else "binding_failed"
                it.failureReason = if (user.card != null) null else "尚未綁定信用卡"
                it.taipeiUpdatedAt = b.now()
            }
            b.plateJson(it)
        }
    }
    on("POST", "license_plates") {
        val u = user
        if (s.platesOf(u).size >= MAX_PLATES) throw ApiError(422, "plate_numbers_already_max", "最多可登錄 $MAX_PLATES 個車牌")
        val (number, type, energy) = plateBody(null)
        b.plateJson(Plate(s.nextId("v"), u.id, number, type, energy).also { s.plates += it })
    }
    on("PUT", "license_plates/{id}") { (id) ->
        val p = plate(id)
        val (number, type, energy) = plateBody(p)
        p.number = number; p.vehicleType = type; p.energy = energy
        b.plateJson(p)
    }
    on("DELETE", "license_plates/{id}") { (id) ->
        val p = plate(id)
        if (p.mochipass) throw ApiError(422, "plate_delete_block_pass_subscribed", "此車牌已訂閱方案，無法刪除")
        s.plates.remove(p)
        b.plateJson(p)
    }
    on("POST", "license_plates/{id}/bind_city_parkinglot") { (id) ->
        val p = plate(id)
        if (!user.taipeiTerms) throw ApiError(422, "terms_not_agreed", "請先同意臺北市停車場代扣服務條款")
        p.taipeiState = "processing"; p.taipeiUpdatedAt = b.now(); p.failureReason = null
        b.plateJson(p)
    }

    fun Call.password(name: String = "password"): String {
        val pw = need(name)
        if (!Regex("\\d{6}").matches(pw)) throw ApiError(422, "invalid_password", "密碼須為 6 位數字")
        return pw
    }
    fun Call.checkPassword() {
        if (user.walletPassword == null) throw ApiError(422, "wallet_password_disabled", "尚未設定支付密碼")
        if (user.walletPassword != need("password")) throw ApiError(422, "wallet_password_not_match", "支付密碼錯誤")
    }
    on("POST", "wallets/password/enable") {
        if (user.walletPassword != null) throw ApiError(422, "wallet_password_enabled", "已設定支付密碼")
        user.walletPassword = password()
        Unit
    }
    on("POST", "wallets/password/disable") {
        checkPassword()
        user.walletPassword = null
        Unit
    }
    on("POST", "wallets/password/auth") { checkPassword(); Unit }
    on("POST", "wallets/password") {
        checkPassword()
        user.walletPassword = password("new_password")
        Unit
    }
}
