/*
 * Four singleton payment states, each mapped to its display text. The when in displayName has no
 * else branch, so adding a case without text fails to compile.
 */
package com.cylemex.autopass.domain.model

sealed class PaymentState {

    object Paid : PaymentState()

    object PrePaid : PaymentState()

    object Pending : PaymentState()

    object UnPaid : PaymentState()

    fun displayName(): String {
        return when (this) {
            Paid -> "交易成功"
            UnPaid -> "交易失敗"
            Pending -> "請款中"
            PrePaid -> "待付款"
        }
    }
}
