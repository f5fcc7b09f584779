/*
 * Enumerates the kinds of request event that the constant comments describe.
 */
package com.cylemex.autopass.domain.model

enum class RequestType {
    /**
     * 無請求事件
     */
    NONE,

    /**
     * 付款請求
     */
    PAYMENT,

    /**
     * 加油機自助刷卡加油請求
     */
    SELF_SERVICE_REFUELING
}
