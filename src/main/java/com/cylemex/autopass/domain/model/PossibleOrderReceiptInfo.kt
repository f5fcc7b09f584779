/*
 * Picks the receipt info to show, which for now is the refueling one.
 */
package com.cylemex.autopass.domain.model

/**
 * 可能的訂單收據資訊，目前只有加油結果
 */
data class PossibleOrderReceiptInfo(
    val refueling: OrderReceiptInfo?,
) {
    /**
     * forceUnknown takes priority; otherwise a null refueling also falls back to UNKNOWN.
     */
    fun getMatchOrderReceiptInfo(forceUnknown: Boolean): OrderReceiptInfo {
        //強制設定結果不存在
        if (forceUnknown) return OrderReceiptInfo.UNKNOWN

        //取得加油結果
        return refueling ?: OrderReceiptInfo.UNKNOWN
    }
}
