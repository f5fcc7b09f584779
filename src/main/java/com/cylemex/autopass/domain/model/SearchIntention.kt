/*
 * Holds the criteria of a station search together with LLM model, timing, token and price data,
 * and renders the criteria as a Chinese text summary whose station-type line comes from
 * getPoiTypeValue.
 */
package com.cylemex.autopass.domain.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.text.DecimalFormat

/**
 * Only searchId has no default; Gson reads poiType, timeDuration, dayOfWeek and freeParking from
 * snake_case keys, and the other fields from keys matching their names.
 */
data class SearchIntention(
    val target: String? = null,                     // 目標地點
    val searchId: String,
    @SerializedName("poi_type") val poiType: String? = null,

    val keyword: String? = null,
    val price: Int? = null,
    @SerializedName("time_duration") val timeDuration: String? = null,
    @SerializedName("day_of_week") val dayOfWeek: Int? = null,
    @SerializedName("free_parking") val freeParking: Boolean? = null,
    val supportScooter: Boolean? = null,           // 提及機車
    val isInCooperated: Boolean? = null,            // 提及車麻吉
    val supportPublicParkingLot: Boolean? = null,   // 提及公有停車場

    val poiScenario: List<String> = emptyList(),     // 支援付款場景
    val paymentMethod: List<String> = emptyList(),   // 支援付款方式
    val gasSupplier: String? = null,

    val llmModel: String? = null,
    val llmApiTime: Long? = null,
    val lat: Double? = null,
    val lng: Double? = null,

    val promptTokens: Int = 0,
    val completionTokens: Int = 0,
    val llmPrice: Float? = null
) : Serializable {
    /**
     * A null or unrecognised poiType falls through to "未知".
     */
    fun getPoiTypeValue(): String =
        when (poiType) {
            "parking_lot"   -> "停車場"
            "gas_station"   -> "加油站"
            "charge_station"-> "充電站"
            else            -> "未知"
        }

    override fun toString(): String {
        // The pattern keeps at most six decimals and drops trailing zeros, so 25.0330000 prints as
        // "25.033"; a null coordinate stays null.
        val formatter = DecimalFormat("#.######")
        val latStr = lat?.let { formatter.format(it) }
        val lngStr = lng?.let { formatter.format(it) }
        val poiTypeStr = getPoiTypeValue()
        val paymentStr = paymentMethod.joinToString(", ")
        val scenarioStr = poiScenario.joinToString(", ")

        // trimMargin cuts each line up to its "|" and drops the blank first and last lines; null
        // values print as "null".
        return """
                    |目標地點: $target
                    |場站類型: $poiTypeStr
                    |免費停車: $freeParking
                    |時間單價: $price
                    |提及時間: $timeDuration
                    |提及週幾: $dayOfWeek
                    |其他關鍵字: $keyword
                    |經緯度: $latStr, $lngStr
                    |支援支付方式: $paymentStr
                    |支援付款場景: $scenarioStr
                    |提及機車: $supportScooter
                    |提及車麻吉: $isInCooperated
                    |提及公有停車場: $supportPublicParkingLot
                """.trimMargin()
    }
}
